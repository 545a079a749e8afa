// Stands for Play services' DataApi: its data listener and the GoogleApiClient way to put a data item.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.internal.WearableLink;

public class DataApi {
    /** What the in-process link delivers put data items to. */
    public interface DataListener {
        void onDataChanged(DataItemBuffer buffer);
    }

    public static final class DataItemResult {
        private final DataItem dataItem;

        DataItemResult(DataItem dataItem) {
            this.dataItem = dataItem;
        }

        public DataItem getDataItem() {
            return dataItem;
        }
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        return new PendingResult<DataItemResult>() {
            @Override
            protected DataItemResult result() {
                return new DataItemResult(WearableLink.put(request));
            }
        };
    }
}

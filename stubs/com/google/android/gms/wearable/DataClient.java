// Stands for Play services' DataClient: puts data items on the in-process device link and reads assets back.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.internal.WearableLink;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DataClient {
    public static class GetFdForAssetResponse {
        private final InputStream inputStream;

        GetFdForAssetResponse(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public InputStream getInputStream() {
            return inputStream;
        }
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        return new Task<>(() -> WearableLink.put(request));
    }

    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        // Reads the asset's in-memory bytes rather than a file descriptor, as Play services does.
        return new Task<>(() -> new GetFdForAssetResponse(new ByteArrayInputStream(asset.data)));
    }
}

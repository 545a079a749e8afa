// Stands for Play services' DataItem: a put item as the link delivers it, at wear:<path>.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    public DataItem(PutDataRequest request) {
        uri = new Uri.Builder().scheme("wear").path(request.path).build();
        dataMap = request.dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}

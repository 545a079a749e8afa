// Stands for Play services' PutDataMapRequest: a DataMap to put at a path.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    /** A copy, so later changes to this request's map are not sent. */
    public PutDataRequest asPutDataRequest() {
        DataMap copy = new DataMap();
        copy.map.putAll(dataMap.map);
        return new PutDataRequest(path, copy);
    }
}

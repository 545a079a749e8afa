// Stands for Play services' PutDataRequest.
package com.google.android.gms.wearable;

public class PutDataRequest {
    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    /** The in-process link delivers every item at once, so urgency changes nothing. */
    public PutDataRequest setUrgent() {
        return this;
    }
}

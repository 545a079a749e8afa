// Stands for Play services' Asset: carries its bytes across the in-process device link.
package com.google.android.gms.wearable;

public final class Asset {
    final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data.clone());
    }
}

// Stands for Play services' node parcelable: a node with its id and its display name zzb.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.Node;

public final class zzhg implements Node {
    private final String id;
    public final String zzb;

    public zzhg(String id, String displayName) {
        this.id = id;
        zzb = displayName;
    }

    @Override
    public String getId() {
        return id;
    }
}

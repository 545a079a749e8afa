// Stands for Play services' data event: its type (1: changed) and its data item.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.DataItem;

public final class zzdj {
    public static final int TYPE_CHANGED = 1;
    private final int type;
    private final DataItem dataItem;

    public zzdj(int type, DataItem dataItem) {
        this.type = type;
        this.dataItem = dataItem;
    }

    public int getType() {
        return type;
    }

    public DataItem getDataItem() {
        return dataItem;
    }
}

// Stands for Play services' listener dispatcher of a listener service (only constructed).
package com.google.android.gms.wearable.internal;

import com.google.android.gms.tasks.zzad;

public final class zzbg {
    public zzbg(zzad executor) {
    }
}

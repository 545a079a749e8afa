// Stands for Play services' send-message result: zza is its status.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Status;

public final class zzgc {
    public final Status zza;

    zzgc(Status status) {
        zza = status;
    }
}

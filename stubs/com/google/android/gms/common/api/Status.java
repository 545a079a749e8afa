// Stands for Play services' Status: zzb is the status code, 0 for success.
package com.google.android.gms.common.api;

public final class Status {
    public final int zzb;

    public Status(int code) {
        zzb = code;
    }
}

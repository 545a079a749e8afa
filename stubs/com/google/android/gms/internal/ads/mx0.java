package com.google.android.gms.internal.ads;

/** Stands for the synthetic marker parameter of a Play Billing builder constructor (always null). */
public final class mx0 {
    private mx0() {
    }
}

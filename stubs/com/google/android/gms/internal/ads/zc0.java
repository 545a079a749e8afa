package com.google.android.gms.internal.ads;

import androidx.appcompat.app.ActionBar;

/** Obfuscated name for AndroidX's {@code ActionBar}: hands on to it. */
public final class zc0 {
    private final ActionBar actionBar;

    public zc0(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** {@code setDisplayHomeAsUpEnabled(true)}. */
    public void y() {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}

package com.google.android.gms.ads;

/** Stands for the ads SDK's callback for a full-screen ad; no ad is ever shown here. */
public abstract class FullScreenContentCallback {
}

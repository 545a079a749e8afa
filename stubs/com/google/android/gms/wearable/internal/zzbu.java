// Stands for Play services' channel implementation (only a parameter type of the channel listener).
package com.google.android.gms.wearable.internal;

public final class zzbu {
}

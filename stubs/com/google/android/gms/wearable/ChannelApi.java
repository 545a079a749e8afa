// Stands for Play services' ChannelApi: its channel listener (the in-process link opens no channels).
package com.google.android.gms.wearable;

import com.google.android.gms.wearable.internal.zzbu;

public interface ChannelApi {
    interface ChannelListener {
        void onChannelOpened(zzbu channel);

        void onChannelClosed(zzbu channel);

        void onInputClosed(zzbu channel);

        void onOutputClosed(zzbu channel);
    }
}

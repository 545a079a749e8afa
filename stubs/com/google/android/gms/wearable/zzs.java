// Stands for Play services' listener-service handler: the thread the in-process link delivers a service's data on.
package com.google.android.gms.wearable;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.wearable.internal.WearableLink;

public class zzs extends Handler {
    private final Service service;

    public zzs(Service service, Looper looper) {
        super(looper);
        this.service = service;
        WearableLink.handle(service, this);
    }

    /** The service leaves the link: no more deliveries, and its node is gone. */
    public void zzd() {
        WearableLink.leave(service);
    }
}

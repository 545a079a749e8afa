// Stands for Play services' listener-service binder: creating it joins the service to the in-process link as a watch node.
package com.google.android.gms.wearable;

import android.app.Service;
import android.os.Binder;
import com.google.android.gms.wearable.internal.WearableLink;

public class zzag extends Binder {
    public <S extends Service & DataApi.DataListener> zzag(S service) {
        WearableLink.join(service);
    }
}

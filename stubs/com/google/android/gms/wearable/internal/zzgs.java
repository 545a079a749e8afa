// Stands for Play services' get-connected-nodes call of NodeApi.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class zzgs extends PendingResult<zzgt> {
    private final GoogleApiClient client;

    public zzgs(GoogleApiClient client) {
        this.client = client;
    }

    @Override
    protected zzgt result() {
        return new zzgt(WearableLink.connectedNodes(client.context));
    }
}

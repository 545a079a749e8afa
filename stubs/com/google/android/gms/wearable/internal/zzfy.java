// Stands for Play services' send-message call of MessageApi: the link records the message and answers.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class zzfy extends PendingResult<zzgc> {
    private final String nodeId;
    private final byte[] data;

    public zzfy(GoogleApiClient client, String nodeId, byte[] data) {
        this.nodeId = nodeId;
        this.data = data;
    }

    @Override
    protected zzgc result() {
        return new zzgc(new Status(WearableLink.send(nodeId, data)));
    }
}

// Stands for Play services' NodeClient: the connected nodes of the in-process device link.
package com.google.android.gms.wearable;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.internal.WearableLink;
import java.util.List;

public class NodeClient {
    private final Context context;

    NodeClient(Context context) {
        this.context = context;
    }

    public Task<List<Node>> getConnectedNodes() {
        return new Task<>(() -> WearableLink.connectedNodes(context));
    }
}

// Stands for Play services' NodeClient: the connected nodes of the in-process device link.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.internal.WearableLink;
import java.util.List;

public class NodeClient {
    public Task<List<Node>> getConnectedNodes() {
        return new Task<>(WearableLink::connectedNodes);
    }
}

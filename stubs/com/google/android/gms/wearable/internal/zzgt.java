// Stands for Play services' get-connected-nodes result.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.Node;
import java.util.List;

public final class zzgt {
    private final List<Node> nodes;

    zzgt(List<Node> nodes) {
        this.nodes = nodes;
    }

    public List<Node> getNodes() {
        return nodes;
    }
}

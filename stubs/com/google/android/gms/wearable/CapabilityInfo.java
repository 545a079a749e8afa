// Stands for Play services' CapabilityInfo.
package com.google.android.gms.wearable;

import java.util.Set;

/**
 * Unlike Play services' CapabilityInfo, an interface that also has getName, this class holds only
 * the nodes.
 */
public final class CapabilityInfo {
    private final Set<Node> nodes;

    public CapabilityInfo(Set<Node> nodes) {
        this.nodes = nodes;
    }

    public Set<Node> getNodes() {
        return nodes;
    }
}

// Stands for Play services' CapabilityClient: nodes advertising a capability in their res/values/wear.xml.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.internal.WearableLink;

public class CapabilityClient {
    public static final int FILTER_REACHABLE = 1;

    /** Every node of the in-process link is reachable, so the filter selects them all. */
    public Task<CapabilityInfo> getCapability(String name, int filter) {
        return new Task<>(() -> new CapabilityInfo(WearableLink.nodesWith(name)));
    }
}

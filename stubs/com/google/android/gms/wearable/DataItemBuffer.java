// Stands for Play services' DataItemBuffer: the data events the in-process device link delivers to a listener.
package com.google.android.gms.wearable;

import com.google.android.gms.wearable.internal.zzdj;
import java.util.Iterator;
import java.util.List;

public class DataItemBuffer implements Iterable<zzdj> {
    private final List<zzdj> events;

    public DataItemBuffer(List<zzdj> events) {
        this.events = events;
    }

    @Override
    public Iterator<zzdj> iterator() {
        return events.iterator();
    }
}

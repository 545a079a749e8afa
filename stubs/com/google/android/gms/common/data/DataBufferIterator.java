// Stands for Play services' DataBufferIterator: iterates a buffer the device link delivered.
package com.google.android.gms.common.data;

import java.util.Iterator;

public class DataBufferIterator<T> implements Iterator<T> {
    private final Iterator<T> items;

    public DataBufferIterator(Iterable<T> buffer) {
        items = buffer.iterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public T next() {
        return items.next();
    }
}

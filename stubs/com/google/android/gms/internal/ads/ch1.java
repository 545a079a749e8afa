package com.google.android.gms.internal.ads;

import java.util.Iterator;

/** Obfuscated name for an {@code Iterator} over an array (Kotlin's {@code ArrayIterator}); hands on to it. */
public final class ch1 implements Iterator<Object> {
    private final Iterator<?> iterator;

    public ch1(Iterator<?> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}

/*
 * Copies every element of a sequence into a list, picking the list form by how many elements one
 * pass over its iterator finds.
 */
package kotlin.sequences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.collections.EmptyList;

public abstract class SequencesKt extends ArraysKt___ArraysKt {
    public static final List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        // A second hasNext check tells a one-element sequence apart without allocating an
        // ArrayList.
        if (!it.hasNext()) {
            List singletonList = Collections.singletonList(next);
            ExceptionsKt.checkNotNullExpressionValue(singletonList, "singletonList(...)");
            return singletonList;
        }
        ArrayList arrayList = new ArrayList();
        // The loop adds the element already read before fetching the next; for three elements it
        // adds, reads, adds, reads, adds, then returns.
        while (true) {
            arrayList.add(next);
            if (!it.hasNext()) {
                return arrayList;
            }
            next = it.next();
        }
    }
}

package collect;

import java.util.Iterator;

/** Stands for Play Billing's internal ImmutableList iterator. */
public final class FixedListIterator {
    private final Iterator<Object> items;

    FixedListIterator(Iterator<Object> items) {
        this.items = items;
    }

    public boolean hasMore() {
        return items.hasNext();
    }

    public Object nextItem() {
        return items.next();
    }
}

package collect;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

/** Stands for Play Billing's internal ImmutableList. */
public final class FixedList extends AbstractCollection<Object> {
    private final List<Object> items;

    FixedList(List<Object> items) {
        this.items = items;
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }

    public FixedListIterator listIterator(int index) {
        return new FixedListIterator(items.listIterator(index));
    }
}

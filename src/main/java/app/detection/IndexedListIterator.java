/*
 * Walks an ImmutableList in both directions as a ListIterator that cannot change the list, since
 * add and set throw. The cursor sits between elements. next reads at the cursor and then advances
 * it, while previous first steps it back and then reads, so next followed by previous returns the
 * same element.
 */
package app.detection;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends collect.ReadOnlyIterator implements ListIterator {
    public final ImmutableList list;
    public final int size;
    public int cursor;

    public IndexedListIterator(final ImmutableList list, final int cursor) {
        super(2);
        final int size = list.size();
        // cursor may equal size, which starts the iterator past the last element; with size 3 and
        // cursor 3, hasNext is false and previous returns the element at index 2.
        if (cursor >= 0 && cursor <= size) {
            this.size = size;
            this.cursor = cursor;
            this.list = list;
        } else {
            throw new IndexOutOfBoundsException(Checks.positionIndexMessage(cursor, size, "index"));
        }
    }

    public final Object elementAt(final int n) {
        return this.list.get(n);
    }

    public final void add(final Object o) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    public final Object next() {
        if (this.hasNext()) {
            return this.elementAt(this.cursor++);
        }
        throw new NoSuchElementException();
    }

    public final int nextIndex() {
        return this.cursor;
    }

    public final Object previous() {
        if (this.hasPrevious()) {
            return this.elementAt(--this.cursor);
        }
        throw new NoSuchElementException();
    }

    public final int previousIndex() {
        return this.cursor - 1;
    }

    public final void set(final Object o) {
        throw new UnsupportedOperationException();
    }
}

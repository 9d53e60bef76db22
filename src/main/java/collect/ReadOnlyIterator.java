/*
 * Base for iterators that cannot remove: subclasses give hasNext and next, and remove always
 * throws UnsupportedOperationException.
 */
package collect;

import java.util.Iterator;

/**
 * Iterator that refuses remove.
 */
public abstract class ReadOnlyIterator implements Iterator {
    public ReadOnlyIterator(int kind) {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

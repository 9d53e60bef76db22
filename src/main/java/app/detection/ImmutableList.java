/*
 * Read-only access to the array it is given, by index from 0 to size minus 1; listIterator can
 * start a cursor at any position from 0 to size.
 */
package app.detection;

/**
 * Fixed elements, read by index.
 */
public final class ImmutableList {
    public final Object[] elements;

    public ImmutableList(Object... elements) {
        // The array is kept as given, not copied.
        this.elements = elements;
    }

    public final int size() {
        return this.elements.length;
    }

    public final Object get(int index) {
        return this.elements[index];
    }

    public final IndexedListIterator listIterator(int index) {
        return new IndexedListIterator(this, index);
    }
}

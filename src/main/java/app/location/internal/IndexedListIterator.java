/*
 * Base for list iterators: it moves a cursor between 0 and a size fixed at construction, and
 * leaves element lookup to get(index).
 */
package app.location.internal;

import java.util.NoSuchElementException;

abstract class IndexedListIterator extends ListIteratorBase {
    /**
     * The cursor sits between elements. next returns get(position) and then advances, while
     * previous steps back and then reads. With size 3 at position 3, hasNext is false and previous
     * returns get(2).
     */
    private int position;
    /**
     * Captured once, so later changes to the backing list's size are not seen by hasNext.
     */
    private final int size;

    protected IndexedListIterator(int size, int position) {
        IndexChecks.checkPositionIndex(position, size, "index");
        this.size = size;
        this.position = position;
    }

    /**
     * next and previous only call this with an index from 0 to size - 1.
     */
    protected abstract Object get(int index);

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int index = this.position;
            this.position = index + 1;
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int index = this.position - 1;
            this.position = index;
            return get(index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }
}

/*
 * Base for read-only collections. add, remove, clear and the bulk mutators are final and throw
 * UnsupportedOperationException. Iteration goes through the subclass's unmodifiableIterator.
 * toArray either copies a slice of a backing array when there is one or fills the target through
 * copyIntoArray.
 */
package app.location.internal;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.annotation.CheckForNull;

public abstract class ReadOnlyCollection extends AbstractCollection implements Serializable {
    /**
     * Seed for toArray(): with size 0 this shared empty array itself is returned, and otherwise a
     * new Object[] of length size() is produced.
     */
    private static final Object[] EMPTY_ARRAY = new Object[0];

    ReadOnlyCollection() {
    }

    int copyIntoArray(Object[] objArr, int offset) {
        throw null;
    }

    abstract boolean isPartialView();

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    int getEndIndex() {
        throw null;
    }

    @CheckForNull
    Object[] getArray() {
        throw null;
    }

    int getStartIndex() {
        throw null;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    public ReadOnlyList asList() {
        throw null;
    }

    public abstract ReadOnlyIterator unmodifiableIterator();

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean remove(@CheckForNull Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    @Deprecated
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        // A null argument throws NullPointerException before anything else runs.
        objArr.getClass();
        int size = size();
        // There are three cases. A too-small array is replaced, either by a slice of getArray() or
        // by a new array of the same component type. A larger array gets null just after the last
        // element, so size 2 into length 4 sets index 2 to null. An exact fit is filled in place.
        if (objArr.length < size) {
            Object[] array = getArray();
            if (array != null) {
                // This path returns at once without calling copyIntoArray, and copyOfRange gives
                // the result the caller's array type.
                return Arrays.copyOfRange(array, getStartIndex(), getEndIndex(), objArr.getClass());
            }
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        } else if (objArr.length > size) {
            objArr[size] = null;
        }
        copyIntoArray(objArr, 0);
        return objArr;
    }
}

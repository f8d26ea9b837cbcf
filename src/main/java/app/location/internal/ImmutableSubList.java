/*
 * Iterator over a ReadOnlyList that starts at a given position and reads each element by index
 * from that list.
 */
package app.location.internal;

final class ImmutableSubList extends IndexedListIterator {
    private final ReadOnlyList list;

    ImmutableSubList(ReadOnlyList list, int position) {
        super(list.size(), position);
        this.list = list;
    }

    @Override // app.location.internal.IndexedListIterator
    protected final Object get(int index) {
        return this.list.get(index);
    }
}

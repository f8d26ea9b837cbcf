/*
 * Captures a copy of a page list with an index and a reversed flag. Equality and hashing use the
 * pages and the flag but not the index. hasPages compares only the list, ignoring both index and
 * direction.
 */
package app.pager;

import java.util.ArrayList;
import java.util.List;

final class PageSnapshot {
    private final List<PageRange> pages;
    private final int index;
    private final boolean reversed;

    PageSnapshot(List<PageRange> orig, int index, boolean reversed) {
        // Copied so later changes to the caller's list do not alter the snapshot's pages.
        pages = new ArrayList<>(orig);
        this.index = index;
        this.reversed = reversed;
    }

    List<PageRange> getPages() {
        return pages;
    }

    int getIndex() {
        return index;
    }

    boolean hasPages(List<PageRange> orig) {
        return pages.equals(orig);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PageSnapshot)) {
            return false;
        }
        final PageSnapshot rhs = ((PageSnapshot)o);
        return (pages.equals(rhs.getPages())) && (reversed == rhs.reversed);
    }

    @Override
    public int hashCode() {
        return (pages.hashCode() ^ Boolean.valueOf(reversed).hashCode());
    }

    @Override
    public String toString() {
        return "{ " + pages + " }";
    }
}

/*
 * Immutable value holding a start and end ItemPosition plus an ItemSection for one page. Any of
 * the three may be null, and a null end is what hasNoEnd reports. equals and hashCode look only at
 * start, end and section through the null-tolerant helpers, so two ranges differing only in the
 * inverted flag count as equal.
 */
package app.pager;

import items.ItemPosition;
import items.ItemSection;

final class PageRange {
    private final ItemPosition start;
    private final ItemPosition end;
    private final ItemSection section;
    private final boolean inverted;

    PageRange(ItemPosition start, ItemPosition end, ItemSection section, boolean inverted) {
        this.start = start;
        this.end = end;
        this.section = section;
        this.inverted = inverted;
    }

    private static boolean equalOrBothNull(Object a, Object b) {
        if (a == null) {
            return (b == null);
        }
        return a.equals(b);
    }

    private static int hashOrZero(Object o) {
        if (o == null) {
            return 0;
        }
        return o.hashCode();
    }

    ItemSection getSection() {
        return section;
    }

    ItemPosition getStart() {
        return start;
    }

    ItemPosition getEnd() {
        return end;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PageRange)) {
            return false;
        }
        final PageRange rhs = ((PageRange)o);
        return equalOrBothNull(start, rhs.start) &&
                equalOrBothNull(end, rhs.end) &&
                equalOrBothNull(section, rhs.section);
    }

    public boolean hasNoEnd() {
        return (end == null);
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes with null counted as zero; leaving inverted out keeps it
        // consistent with equals.
        return (hashOrZero(start) ^
                hashOrZero(end) ^
                hashOrZero(section));
    }

    @Override
    public String toString() {
        return "[ " + start + " , " + end + " : " + (section == null ? "null" : section.getValue()) + " ]";
    }
}

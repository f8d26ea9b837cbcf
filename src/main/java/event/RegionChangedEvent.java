package event;

/**
 * The page of the region pager that is showing.
 */
public class RegionChangedEvent {
    private final int index;

    public RegionChangedEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

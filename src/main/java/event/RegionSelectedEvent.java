/*
 * Carries the chosen Region, fixed at construction, to whoever subscribes to it.
 */
package event;

import legato.com.sasa.membership.Fragment.Location.Region;

/**
 * The region tab that was selected.
 */
public class RegionSelectedEvent {
    private final Region region;

    public RegionSelectedEvent(Region region) {
        this.region = region;
    }

    public Region getRegion() {
        return region;
    }
}

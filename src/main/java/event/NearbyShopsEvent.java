package event;

import java.util.List;

import legato.com.sasa.membership.Model.Store;

/**
 * The shops found near the current location.
 */
public class NearbyShopsEvent {
    private final List<Store> shops;

    public NearbyShopsEvent(List<Store> shops) {
        this.shops = shops;
    }

    public List<Store> getShops() {
        return shops;
    }
}

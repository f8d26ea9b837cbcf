package legato.com.sasa.membership.Model;

import java.util.List;

import coupon.CouponItem;

/**
 * Plain holder. Each list stays null until its setter is called, and the getters return the stored
 * list itself.
 */
public class CouponSelection {
    private List<CouponItem> availableItems;
    private List<CouponItem> usedItems;
    private List<Integer> ids;

    public List<CouponItem> getAvailableItems() {
        return availableItems;
    }

    public List<CouponItem> getUsedItems() {
        return usedItems;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setAvailableItems(List<CouponItem> availableItems) {
        this.availableItems = availableItems;
    }

    public void setUsedItems(List<CouponItem> usedItems) {
        this.usedItems = usedItems;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}

/*
 * Holds a list of available FilterItems, a list of used FilterItems and a list of integer ids. All
 * three are null until their setters run. The getters return the same list objects that were
 * stored, so changes made through them show in this object.
 */
package legato.com.sasa.membership.Model;

import java.util.List;

import filter.FilterItem;

public class CouponSelection {
    private List<FilterItem> availableItems;
    private List<FilterItem> usedItems;
    private List<Integer> ids;

    public List<FilterItem> getAvailableItems() {
        return availableItems;
    }

    public List<FilterItem> getUsedItems() {
        return usedItems;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setAvailableItems(List<FilterItem> availableItems) {
        this.availableItems = availableItems;
    }

    public void setUsedItems(List<FilterItem> usedItems) {
        this.usedItems = usedItems;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}

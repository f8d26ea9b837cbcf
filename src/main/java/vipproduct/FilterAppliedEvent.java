package vipproduct;

import legato.com.sasa.membership.Model.CouponSelection;

/**
 * The filter choices applied in the filter screen.
 */
public class FilterAppliedEvent {
    private final CouponSelection selectedIds;

    public FilterAppliedEvent(CouponSelection selectedIds) {
        this.selectedIds = selectedIds;
    }

    public CouponSelection getSelectedIds() {
        return selectedIds;
    }
}

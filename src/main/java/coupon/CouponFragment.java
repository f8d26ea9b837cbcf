package coupon;

import androidx.fragment.app.Fragment;

import hk.com.sasa.membership.R;

import container.ContainerFragment;
import legato.com.sasa.membership.Fragment.eCoupon.eCouponListFragment;

/**
 * The Coupon tab: hosts eCouponListFragment, whose coupon sync starts from the visibility this
 * host passes on.
 */
public class CouponFragment extends ContainerFragment {

    @Override
    protected int getContainerId() {
        return R.id.root_coupon_container;
    }

    @Override
    protected Fragment createRootFragment() {
        return new eCouponListFragment();
    }
}

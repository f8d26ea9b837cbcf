package vipproduct;

import androidx.fragment.app.Fragment;

import hk.com.sasa.membership.R;

import app.common.FragmentNavigator;
import container.ContainerFragment;
import legato.com.sasa.membership.Fragment.VIPProduct.VIPCampaignFragment;
import legato.com.sasa.membership.Fragment.VIPProduct.VIPListFragment;

/**
 * The VIP product tab: the campaign list, with a campaign's products stacked above it in
 * root_vip_container.
 */
public class VipProductFragment extends ContainerFragment {

    @Override
    protected int getContainerId() {
        return R.id.root_vip_container;
    }

    @Override
    protected Fragment createRootFragment() {
        return new VIPListFragment();
    }

    /** Opens one campaign's products, as a push or inbox message of type 3 asks. */
    public void openCampaign(int campaignId) {
        VIPCampaignFragment fragment = VIPCampaignFragment.newInstance(campaignId);
        FragmentNavigator.getInstance(context, getHostFragmentManager()).replaceFragment(R.id.root_vip_container, fragment, fragment.getClass().getName(), 3, true);
    }
}

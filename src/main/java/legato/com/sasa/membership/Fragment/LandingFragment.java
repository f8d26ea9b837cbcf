/*
 * onCreateView builds the five tab fragments once, binds them and their titles to the TabLayout,
 * and reports each page change to MainActivity. selectTab, selectTabWithSubpage, onBackPressed and
 * setUserVisibleHint all act on the current tab through viewPager, so they depend on onCreateView
 * having run. ShopTab nests the map and the shop list as child fragments and passes visibility on
 * to the list.
 */
package legato.com.sasa.membership.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import hk.com.sasa.membership.R;

import adapter.LandingPagerAdapter;
import app.map.ShopMapFragment;
import base.BaseFragment;
import container.ContainerFragment;
import coupon.CouponFragment;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Fragment.HomePage.HomeFragment;
import legato.com.sasa.membership.Fragment.Location.RootShopFragment;
import vipproduct.VipProductFragment;

/**
 * The main screen's tabs: 0 home, 1 coupons, 2 VIP products, 3 shops, 4 more. Each tab change sets
 * MainActivity.tabIndex and its toolbar; back and visibility go to the current tab.
 */
public class LandingFragment extends BaseFragment {

    /** Set when the main screen comes back after a language change, which opens the More tab. */
    public static boolean openMoreOnStart = false;

    /**
     * Null until onCreateView runs; selectTab and onBackPressed use it.
     */
    private ViewPager viewPager;
    /**
     * Kept when the view is rebuilt, so the same fragment instances are reused. Its order must
     * match the titles list and the tab indices that callers pass.
     */
    private final ArrayList<Fragment> tabs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.landing_fragment, container, false);
        viewPager = rootView.findViewById(R.id.landing_viewpager);
        TabLayout tabLayout = rootView.findViewById(R.id.landing_tabs);
        // Filled only on the first view creation, so a rebuilt view does not add the tabs twice.
        if (tabs.isEmpty()) {
            tabs.addAll(Arrays.asList(new HomeFragment(), new CouponFragment(), new VipProductFragment(), new ShopTab(), new ContainerFragment()));
        }
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(getString(R.string.menu_home), getString(R.string.menu_coupon),
                getString(R.string.toolbar_vip_product), getString(R.string.menu_location), getString(R.string.menu_more)));
        // A limit of the tab count minus one (5 - 1 = 4) keeps every tab alive off screen, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.setAdapter(new LandingPagerAdapter(context, getChildFragmentManager(), tabs, titles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((MainActivity) activity).tabIndex = position;
                ((MainActivity) activity).setDefaultToolbar();
            }
        });
        // Read on every view creation: it is true only when the arguments hold Lang=true, and
        // false otherwise.
        openMoreOnStart = getArguments() != null && getArguments().getBoolean("Lang", false);
        if (openMoreOnStart) {
            selectTab(4);
        }
        return rootView;
    }

    public void selectTab(int index) {
        // Passing false switches tabs without the slide animation.
        viewPager.setCurrentItem(index, false);
    }

    /** Tab 2 with a campaign id opens that campaign's products. */
    public void selectTabWithSubpage(int index, int id) {
        selectTab(index);
        // Only tab 2 opens a subpage, and the cast relies on index 2 holding the
        // VipProductFragment.
        if (index == 2) {
            ((VipProductFragment) tabs.get(2)).openCampaign(id);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns the answer of whichever tab is showing.
        return ((BaseFragment) tabs.get(viewPager.getCurrentItem())).onBackPressed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing is forwarded before the view exists or before the current tab is attached.
        if (viewPager != null && tabs.get(viewPager.getCurrentItem()).isAdded()) {
            tabs.get(viewPager.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * The shops tab: the map above the shop lists, both created with newInstance so that they load
     * the stores.
     */
    public static class ShopTab extends BaseFragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.landing_shop_tab, container, false);
            // The child manager restores its fragments when the view is recreated, so both are
            // added only when the map container is empty. This avoids a second map and a second
            // list.
            if (getChildFragmentManager().findFragmentById(R.id.shop_map_container) == null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.shop_map_container, ShopMapFragment.newInstance(null, null, null, null))
                        .add(R.id.shop_list_container, RootShopFragment.newInstance(null, null, null, null))
                        .commit();
            }
            return rootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Only the shop list hears visibility changes; the map is not told.
            if (isAdded()) {
                Fragment shops = getChildFragmentManager().findFragmentById(R.id.shop_list_container);
                if (shops != null) {
                    shops.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }
}

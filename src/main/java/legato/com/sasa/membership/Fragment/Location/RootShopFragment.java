/*
 * Holds the store list screen in a non-swipeable pager that shows either two region pages (a
 * tabbed Hong Kong page and a Macau list) or a nearby list. onCreateView registers on the
 * ApiServiceHolder event bus, loads four store groups from the database, builds the region pages
 * and installs them through setupViewPager; onDestroyView unregisters. The arrow clicks flip
 * between the two region pages and post a RegionChangedEvent. A ShowAllShopsEvent toggles nearby
 * mode, and a NearbyShopsEvent installs a pager of nearby pages. Leaving nearby mode puts the
 * region adapter back at the saved regionIndex.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import event.NearbyShopsEvent;
import event.RegionChangedEvent;
import event.ShowAllShopsEvent;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.CustomView.InfiniteNonSwipeViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.AnalyticsHelper;
import app.common.ApiServiceHolder;
import app.common.AppLog;

import database.MembershipDatabase;

import adapter.LandingPagerAdapter;

/**
 * This class is for switching between the region shop list pages (HK/Macau) and the nearby shop list page
 */
public class RootShopFragment extends BaseFragment {

    public static final String TAG = AppLog.tagForClass(RootShopFragment.class);

    @BindView(R.id.infinite_viewpager)
    InfiniteNonSwipeViewPager viewPager;

    @BindView(R.id.layout_region)
    LinearLayout regionLayout;

    @BindView(R.id.text)
    TextView regionText;

    /**
     * Both adapters are kept so that leaving nearby mode can reinstall the existing
     * regionPagerAdapter instead of rebuilding the region pages.
     */
    private LandingPagerAdapter regionPagerAdapter;
    private LandingPagerAdapter nearbyPagerAdapter;

    private List<Fragment> tabPages = new ArrayList<>();

    private List<Fragment> nearbyPages = new ArrayList<>();


    private List<Store> hongKongIslandShops;
    private List<Store> kowloonShops;
    private List<Store> newTerritoriesShops;
    private List<Store> macauShops;

    /**
     * Saved when nearby mode starts and used to restore the region page when it ends.
     */
    private int regionIndex;  //hk:0 macau:1
    private boolean nearbyMode = false;


    /**
     * tabPages must already be filled, because the adapter is built over it. The label follows
     * regionIndex: 0 gives the Hong Kong string and any other value gives Macau.
     */
    private void setupViewPager() {

        regionPagerAdapter = new LandingPagerAdapter(getContext(), getChildFragmentManager(), (ArrayList<Fragment>) tabPages);
        viewPager.setAdapter(regionPagerAdapter);
        viewPager.setCurrentItem(regionIndex);

        regionText.setText(regionIndex == 0 ? activity.getString(R.string.location_hongkong) : activity.getString(R.string.location_macau));

    }

    /**
     * The lists passed in are not put in the bundle. Only the empty, non-null arguments object
     * matters: it is what makes onCreateView load the store lists from the database.
     */
    public static RootShopFragment newInstance(List<Store> kowlon, List<Store> hki, List<Store> nt, List<Store> macau) {
        Bundle bundle = new Bundle();

        RootShopFragment fragment = new RootShopFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @OnClick({R.id.left_arrow, R.id.right_arrow})
    public void onChangeViewpager() {
        // Flips the page: from 0 it goes to 1, and from any other index it goes to 0. Both arrows
        // run this same toggle, and regionIndex is read back from the pager so it matches the page
        // shown.
        viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
        regionIndex = viewPager.getCurrentItem();
        regionText.setText(viewPager.getCurrentItem() == 0 ? activity.getString(R.string.location_hongkong) : activity.getString(R.string.location_macau));

        // Other bus subscribers learn the new page index through this event.
        RegionChangedEvent event = new RegionChangedEvent(viewPager.getCurrentItem());

        ApiServiceHolder.getService().post(event);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.root_shop_fragment, container, false);

        ButterKnife.bind(this, rootView);

        // Paired with unregister in onDestroyView: the @Subscribe handlers use bound views, so
        // they must only receive events while the view exists.
        ApiServiceHolder.getService().register(this);

        if (getArguments() != null) {

            // The four queries differ only in their first argument, 0 to 3, and each goes to the
            // field named for that group; the second argument is 1 in every call.
            hongKongIslandShops = MembershipDatabase.getInstance(activity).getStores(new String[]{Integer.toString(0), Integer.toString(1)});
            kowloonShops = MembershipDatabase.getInstance(activity).getStores(new String[]{Integer.toString(1), Integer.toString(1)});
            newTerritoriesShops = MembershipDatabase.getInstance(activity).getStores(new String[]{Integer.toString(2), Integer.toString(1)});
            macauShops = MembershipDatabase.getInstance(activity).getStores(new String[]{Integer.toString(3), Integer.toString(1)});

        }

        // tabPages is a field that outlives the view, so clearing it keeps exactly two pages when
        // the view is rebuilt. Index 0 is the tabbed Hong Kong page and index 1 the Macau list,
        // matching the meaning of regionIndex.
        tabPages.clear();
        // These casts need getStores to return ArrayList instances; any other List type throws
        // ClassCastException here.
        tabPages.add(TabLayoutShopListFragment.newInstance((ArrayList<Store>) hongKongIslandShops, (ArrayList<Store>) kowloonShops, (ArrayList<Store>) newTerritoriesShops));
        tabPages.add(ShopListFragment.newInstance((ArrayList<Store>) macauShops, 0));

        // Every new view starts in region mode with no nearby pages.
        nearbyMode = false;
        nearbyPages.clear();
        setupViewPager();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        ApiServiceHolder.getService().unregister(this);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterClick(ShowAllShopsEvent event) {

        // The first event enters nearby mode: it hides the region bar and saves the page, and the
        // pager itself is replaced only when a NearbyShopsEvent arrives. The next event leaves
        // nearby mode: it drops the nearby pages and adapter, reinstalls the region adapter at the
        // saved index and restores the label.
        if (!nearbyMode) {
            nearbyMode = true;
            regionLayout.setVisibility(View.INVISIBLE);
            regionIndex = viewPager.getCurrentItem();

            AnalyticsHelper.trackScreen(activity,"Map (Near by)", false);

        } else {
            nearbyMode = false;
            regionLayout.setVisibility(View.VISIBLE);
            nearbyPages.clear();
            nearbyPagerAdapter = null;
            viewPager.setAdapter(regionPagerAdapter);
            viewPager.setCurrentItem(regionIndex);

            regionText.setText(regionIndex == 0 ? activity.getString(R.string.location_hongkong) : activity.getString(R.string.location_macau));

            AnalyticsHelper.trackScreen(activity,"Map (HK/KLN/NT/MO)", false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecevieNearbyList(NearbyShopsEvent event) {
        // Each event appends one more page and builds a fresh adapter over the whole nearbyPages
        // list. That list is only emptied when nearby mode ends or the view is recreated.
        nearbyPages.add(ShopListFragment.newInstance(event.getShops(), 1));
        nearbyPagerAdapter = new LandingPagerAdapter(getContext(), getChildFragmentManager(), (ArrayList<Fragment>) nearbyPages);
        viewPager.setAdapter(nearbyPagerAdapter);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The screen name logged depends on nearbyMode, so it matches whichever pager set is
        // showing.
        if (getUserVisibleHint()) {
            /**
             * Track
             */
            if (nearbyMode) {
                AnalyticsHelper.trackScreenView(activity, "Map (Near by)");
            } else {
                AnalyticsHelper.trackScreenView(activity, "Map (HK/KLN/NT/MO)");
            }

        }
    }
}

/*
 * Shows Hong Kong stores as three tabs (Hong Kong Island, Kowloon and New Territories), each a
 * ShopListFragment in region mode. onCreateView reads the three lists that newInstance placed in
 * the arguments and calls setupTabs. setupTabs builds the titles and pages, installs the adapter,
 * links the TabLayout to the pager and posts a RegionSelectedEvent whenever a page is selected.
 * onDestroyView drops the pages and the adapter, and the next onCreateView builds them again.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayout;

import legato.com.sasa.membership.Fragment.Location.Region;
import event.RegionSelectedEvent;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Model.Store;

import app.common.ApiServiceHolder;
import app.common.AppLog;

import adapter.LandingPagerAdapter;

public class TabLayoutShopListFragment extends BaseFragment {

    private static final String TAG = AppLog.tagForClass(TabLayoutShopListFragment.class);

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout_shop)
    TabLayout tabTitle;

    private View rootView;

    private ArrayList<Store> hongKongIslandShops;
    private ArrayList<Store> kowloonShops;
    private ArrayList<Store> newTerritoriesShops;

    private ArrayList<String> tabTitles = new ArrayList<String>();

    private LandingPagerAdapter pagerAdapter;

    private ArrayList<Fragment> pages = null;

    /**
     * Reads the index from the pager's current item and maps 0 to HONGKONGISLAND, 1 to KOWLOON and
     * 2 to NEWTERRITORIES; any other index gives null.
     */
    private Region regionForPosition(int position) {

        int currentPosition = currentPosition();

        switch (currentPosition) {
            case 0:
                return Region.HONGKONGISLAND;
            case 1:
                return Region.KOWLOON;
            case 2:
                return Region.NEWTERRITORIES;
            default:
                return null;

        }


    }

    private int currentPosition() {
        return viewPager.getCurrentItem();
    }

    private void setupTabs() {

        // tabTitles is a field that survives view recreation, so it is cleared first to avoid
        // duplicate titles; its order must match the order of pages below.
        tabTitles.clear();
        tabTitles.add(getResources().getString(R.string.location_honkong_island));
        tabTitles.add(getResources().getString(R.string.location_kowloon));
        tabTitles.add(getResources().getString(R.string.location_new_territories));

        pages = new ArrayList<Fragment>() {
            {
                add(ShopListFragment.newInstance(hongKongIslandShops, 0));
                add(ShopListFragment.newInstance(kowloonShops, 0));
                add(ShopListFragment.newInstance(newTerritoriesShops, 0));
            }
        };

        // TabLayout takes its tab labels from the adapter's page titles, which is why the titles
        // are given to the adapter.
        pagerAdapter = new LandingPagerAdapter(activity, getChildFragmentManager(), pages, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        //link the tab titles to the view pager
        tabTitle.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //post the selected region.
                RegionSelectedEvent event = new RegionSelectedEvent(regionForPosition(position));
                ApiServiceHolder.getService().post(event);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The keys "HKI", "Kowloon" and "NT" must match those read in onCreateView.
     */
    public static TabLayoutShopListFragment newInstance(ArrayList<Store> hongKongIslandShops, ArrayList<Store> kowloonShops, ArrayList<Store> newTerritoriesShops) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("HKI", hongKongIslandShops);
        bundle.putParcelableArrayList("Kowloon", kowloonShops);
        bundle.putParcelableArrayList("NT", newTerritoriesShops);

        TabLayoutShopListFragment fragment = new TabLayoutShopListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tablayout_shop_list_fragment, container, false);

        ButterKnife.bind(this, rootView);

        // Without arguments the three lists stay null and are passed as null to the page
        // fragments.
        if (getArguments() != null) {
            hongKongIslandShops = getArguments().getParcelableArrayList("HKI");
            kowloonShops = getArguments().getParcelableArrayList("Kowloon");
            newTerritoriesShops = getArguments().getParcelableArrayList("NT");

        }

        setupTabs();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The page fragments and adapter are released with the view; setupTabs builds new ones for
        // the next view.
        pages = null;
        pagerAdapter = null;
    }

}

/*
 * Hosts the available and history coupon tabs in a ViewPager and syncs coupons from the server
 * when the fragment becomes visible. setupTabs creates both pages and gives the available page
 * loadCoupons as its update callback. loadCoupons, when logged in, shows progress, calls the API,
 * and on result 1 asks every Refreshable page to reread the local database. setUserVisibleHint and
 * onResume drive the loaded and pendingLoad flags, which decide whether a sync runs at once or
 * waits for onResume.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayout;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import coupon.CouponFragment;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.TabLayoutHelper;

import adapter.LandingPagerAdapter;

import timber.log.Timber;

public class eCouponListFragment extends BaseFragment {
    View rootView;

    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.tablayout)
    TabLayout tableLayout;

    /**
     * setupTabs fills pages and titles in pairs, so the title at each index labels the page at the
     * same index.
     */
    ArrayList<Fragment> pages = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    LandingPagerAdapter pagerAdapter;


    /**
     * loaded means a sync was started for the current visible period. pendingLoad means the
     * fragment became visible before it was resumed, so onResume runs the sync.
     * visibilityChanged means it has been visible at least once.
     */
    private boolean loaded = false;
    private boolean pendingLoad = false;
    private boolean visibilityChanged = false;

    /**
     * Package-private; both child coupon pages implement it so refreshChildren can reload them.
     */
    interface Refreshable {
        public void refresh();
    }

    /**
     * Calls refresh on each page that implements Refreshable and skips the others; each page then
     * checks its own activity state.
     */
    private void refreshChildren() {
        if(pages != null && !pages.isEmpty()) {
            for(int i = 0; i < pages.size(); i ++) {
                Fragment page = pages.get(i);
                if(page instanceof Refreshable) {
                    ((Refreshable) page).refresh();
                }
            }
        }
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Requires the parent to be a CouponFragment; HistoryCouponFragment reaches this through
        // its own parent.
        return((CouponFragment) getParentFragment()).getHostFragmentManager();
    }

    public eCouponListFragment() {
    }


    public void loadCoupons() {
        // When not logged in nothing happens: no progress indicator, no request, no refresh.
        if(AppPreferences.isLoggedIn(context)) {
            AppUtils.showProgress(context);

            ApiClient.getInstance(context).loadCoupons(new ApiCallback() {
                @Override
                public void onResult(int requestCode, int result, String errorMessage) {
                    // Progress is hidden for every outcome, but the children reload only on result
                    // 1, so any other result leaves both lists as they were.
                    AppUtils.hideProgress();

                    if(result == 1) {
                        refreshChildren();
                    }
                }

            });
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ecoupon_list_fragment, container, false);
        ButterKnife.bind(this, rootView);
        Timber.d("OnCreateView Ecoupon");
        // setupTabs clears both lists first, so a repeated onCreateView does not add duplicate
        // tabs.
        setupTabs();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // a load requested before the fragment was resumed runs now
        if(!loaded && pendingLoad) {
            loadCoupons();
        }
    }

    public void setupTabs() {
        titles.clear();
        pages.clear();
        titles.add(getString(R.string.ecoupon_available));
        pages.add(AvailableCouponFragment.newInstance(this::loadCoupons));
        titles.add(getString(R.string.ecoupon_history));
        pages.add(new HistoryCouponFragment());

        // Using the child fragment manager makes the pages children of this fragment, which is why
        // their getParentFragment returns it.
        pagerAdapter = new LandingPagerAdapter(context, getChildFragmentManager(), pages, titles);
        vp.setAdapter(pagerAdapter);
        tableLayout.setupWithViewPager(vp);

        TabLayoutHelper.adjustTabStrip(tableLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visible and resumed syncs now. Visible but not resumed defers the sync to onResume.
        // Hidden after having been visible clears both flags, so the next show syncs again.
        if(isVisibleToUser && isResumed()) {
            loaded = true;
            visibilityChanged = true;
            pendingLoad = false;

            // Before attach context is null, so the flags are updated but no sync runs.
            if(context != null)
                loadCoupons();
        } else if(isVisibleToUser) {
            loaded = false;
            pendingLoad = true;

            visibilityChanged = true;
        } else if(!isVisibleToUser && visibilityChanged) {
            pendingLoad = false;
            loaded = false;
        }
    }

}

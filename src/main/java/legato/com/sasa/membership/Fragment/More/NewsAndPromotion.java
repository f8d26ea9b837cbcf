/*
 * Hosts a two-tab pager, news and promotions, opened from the More menu. onCreateView sets the
 * title and calls loadContent, which requests the news and promotion list from the server and
 * builds the tabs when the callback returns. The child pages then read the saved items from the
 * database. Each child reaches the host fragment manager through getParentFragment and this
 * class's getHostFragmentManager, which in turn goes through this fragment's own ContainerFragment
 * parent.
 */
package legato.com.sasa.membership.Fragment.More;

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

import container.ContainerFragment;

import com.google.android.material.tabs.TabLayout;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Activity.MainActivity;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppUtils;
import app.common.TabLayoutHelper;

import adapter.LandingPagerAdapter;

public class NewsAndPromotion extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout tableLayout;
    @BindView(R.id.viewpager)
    ViewPager vp;
    private LandingPagerAdapter pagerAdapter;
    /**
     * fragments and titles are parallel lists, so the title at index i labels the page at index i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private View rootView;

    @Override
    public FragmentManager getHostFragmentManager() {
        return ((ContainerFragment) getParentFragment()).getHostFragmentManager();
    }

    public void loadContent() {
        AppUtils.showProgress(context);
        ApiClient.getInstance(context).loadNewsPromotionList(new ApiCallback() {
            @Override
            public void onResult(int statusCode, int status, String message) {
                AppUtils.hideProgress();
                // The tabs are built whatever the result codes say, so the pages fall back to
                // whatever the database already holds.
                setupTabs();
            }
        });
    }

    public void setupTabs() {

        // The callback can arrive after the fragment has been detached. getString and
        // getChildFragmentManager would throw then, so the method returns early.
        if (!isAdded()) {
            return;
        }

        // Both lists are cleared first, so every load rebuilds exactly two tabs instead of
        // appending duplicates.
        titles.clear();
        fragments.clear();
        titles.add(getString(R.string.menu_news));
        fragments.add(new NewsFragment());
        titles.add(getString(R.string.promotion_title));
        fragments.add(new PromotionFragment());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new LandingPagerAdapter(context, getChildFragmentManager(), fragments, titles);
        vp.setAdapter(pagerAdapter);

        // setupWithViewPager takes the tab labels from the adapter's page titles, so it has to
        // follow setAdapter.
        tableLayout.setupWithViewPager(vp);
        TabLayoutHelper.adjustTabStrip(tableLayout);

    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_promotion_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MainActivity) context).showTitleWithBack(context.getString(R.string.more_news_promotion));
        loadContent();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the title is restored on becoming visible. The content is not reloaded.
        if (getUserVisibleHint()) {
            ((MainActivity) context).showTitleWithBack(context.getString(R.string.more_news_promotion));
        }
    }
}

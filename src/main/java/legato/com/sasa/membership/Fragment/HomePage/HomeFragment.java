/*
 * Shows the landing news and promotions in a vertical RecyclerView with pull-to-refresh.
 * onCreateView binds the views, fills newsList from MembershipDatabase, sets the host toolbar,
 * then builds the adapter over that same list and registers this fragment as the swipe listener. A
 * swipe runs refreshNews, which starts the spinner and asks ApiClient for the news list. Its
 * callback stops the spinner, rereads the database into newsList and passes the list to the
 * adapter. Visibility changes reapply the toolbar and report the "Landing" screen to analytics.
 */
package legato.com.sasa.membership.Fragment.HomePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import database.MembershipDatabase;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppUtils;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.NewsPromotionAdapter;
import legato.com.sasa.membership.Model.NewsPromotion;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    @BindView(R.id.recycler)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One list instance is shared with the adapter, and loadNews refills it in place rather than
     * replacing it, so the adapter built in setupRecycler keeps seeing current contents.
     */
    private List<NewsPromotion> newsList = new ArrayList<>();
    private NewsPromotionAdapter adapter = null;


    /**
     * Replaces the whole list with the landing news stored in the database; it uses the activity
     * field, so the fragment must be attached when this runs.
     */
    private void loadNews() {
        newsList.clear();
        newsList.addAll(MembershipDatabase.getInstance(activity).getLandingNews(activity));
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout calls this on the pull gesture because setupSwipeRefresh registers
        // this fragment as its listener.
        refreshNews();
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return super.getHostFragmentManager();
    }

    @Override
    public boolean onPopBack() {
        AppUtils.showToast(activity,"Home Page OnPopBack");
        return super.onPopBack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment, container, false);
        // Binding has to come before setupRecycler and setupSwipeRefresh, since rv and
        // swipeRefreshLayout stay null until ButterKnife assigns them.
        ButterKnife.bind(this, rootView);
        /*
         * load the news from database.
         */
        loadNews();

        /**
         * Initialize toolbar.
         */
        ((MainActivity) activity).setDefaultToolbar();

        // The list is loaded before this call, so the adapter is created over rows that are
        // already present.
        setupRecycler();
        setupSwipeRefresh();

        return rootView;
    }

    public void setupRecycler() {

        adapter = new NewsPromotionAdapter((MainActivity) activity, getHostFragmentManager(), newsList, 0);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);

    }

    public void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void refreshNews() {
        swipeRefreshLayout.setRefreshing(true);
        // The callback ignores resultCode and jsonString, so it runs the same steps whether the
        // call succeeded or failed: after a refresh the screen shows whatever the database holds
        // at that moment.
        ApiClient.getInstance(activity).loadNewsPromotionList(new ApiCallback() {
            @Override
            public void onResult(int resultCode, int apiId, String jsonString) {
                swipeRefreshLayout.setRefreshing(false);
                loadNews();
                // adapter is only assigned in setupRecycler, so this check skips the update while
                // it is still null.
                if (adapter != null) {
                    adapter.updateList(newsList);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page becomes visible the default toolbar is reapplied and a "Landing" view is
        // logged; when it is hidden the same screen is logged with false.
        if (getUserVisibleHint()) {
            /**
             * Override the toolbar of Fragment Activity.
             */
            ((MainActivity) activity).setDefaultToolbar();


            /**
             * Track the screen view
             */
            AnalyticsHelper.trackScreenView(activity, "Landing");

        } else {
            /**
             * Track screen disappear.
             */
            AnalyticsHelper.trackScreen(activity, "Landing", false);

        }
    }
}

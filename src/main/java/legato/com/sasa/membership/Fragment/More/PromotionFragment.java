/*
 * Lists promotions, type 1 in the database, in a RecyclerView with pull to refresh, reusing the
 * news_fragment layout. loadPromotions only refills and sorts the shared promotionList in place.
 * onCreateView notifies the adapter itself after the first fill, and the refresh callback passes
 * the list to adapter.updateList. A swipe asks the server for the news and promotion list before
 * the page reloads from the database.
 */
package legato.com.sasa.membership.Fragment.More;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.Adapter.NewsPromotionAdapter;
import legato.com.sasa.membership.Model.NewsPromotion;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;

public class PromotionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView rv;
    private List<NewsPromotion> promotionList = new ArrayList<>();
    private NewsPromotionAdapter adapter;
    private View rootView;

    private void loadPromotions() {
        promotionList.clear();
        // Type 1 selects promotions. NewsFragment makes the same query with 0.
        promotionList.addAll(MembershipDatabase.getInstance(context).getNewsByType(1));
        Collections.sort(promotionList);
    }

    @Override
    public void onRefresh() {
        refreshPromotions();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the news_fragment layout, so the refresh and recycler ids bound here come from
        // that file.
        rootView = inflater.inflate(R.layout.news_fragment, container, false);
        ButterKnife.bind(this, rootView);
        setupAdapter();
        setupSwipeRefresh();
        loadPromotions();
        // Needed here because loadPromotions itself leaves the adapter unnotified.
        adapter.notifyDataSetChanged();
        return rootView;
    }

    public void setupAdapter() {
        // Casts the parent to NewsAndPromotion, so this page works only inside that pager.
        adapter = new NewsPromotionAdapter(context, ((NewsAndPromotion) getParentFragment()).getHostFragmentManager(), promotionList, 1);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void refreshPromotions() {
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getInstance(context).loadNewsPromotionList(new ApiCallback() {
            @Override
            public void onResult(int statusCode, int status, String message) {
                // The spinner is turned off whatever the result, then the list is refilled from
                // the database.
                swipeRefreshLayout.setRefreshing(false);
                loadPromotions();
                if (adapter != null) {
                    adapter.updateList(promotionList);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a "Promotion list" screen view when the page becomes visible, and calls
        // trackScreen with the flag false when it is hidden.
        if (getUserVisibleHint()) {
            AnalyticsHelper.trackScreenView(context, "Promotion list");
        } else {
            AnalyticsHelper.trackScreen(context, "Promotion list", false);
        }
    }
}

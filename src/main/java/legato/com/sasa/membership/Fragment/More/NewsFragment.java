/*
 * Lists news items, type 0 in the database, in a RecyclerView with pull to refresh. The first fill
 * comes straight from the database in onCreateView. A swipe asks the server for the news and
 * promotion list, and the callback reloads from the database and passes the list to the adapter.
 * newsList is shared with NewsPromotionAdapter and refilled in place. setupAdapter must run before
 * loadNews, because loadNews calls notifyDataSetChanged on the adapter.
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

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView rv;
    private List<NewsPromotion> newsList = new ArrayList<>();
    private NewsPromotionAdapter adapter;
    private View rootView;

    private void loadNews() {
        newsList.clear();
        // Type 0 selects news. PromotionFragment makes the same query with 1.
        newsList.addAll(MembershipDatabase.getInstance(context).getNewsByType(0));
        Collections.sort(newsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment, container, false);
        ButterKnife.bind(this, rootView);
        setupAdapter();
        setupSwipeRefresh();
        loadNews();
        return rootView;
    }

    public void setupAdapter() {
        // Casts the parent to NewsAndPromotion, so this page works only inside that pager. The
        // final argument is 1, the same value PromotionFragment passes.
        adapter = new NewsPromotionAdapter(context, ((NewsAndPromotion) getParentFragment()).getHostFragmentManager(), newsList, 1);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void refreshNews() {
        // The spinner is switched on here as well as by the swipe gesture. The callback turns it
        // off whatever the result.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getInstance(context).loadNewsPromotionList(new ApiCallback() {
            @Override
            public void onResult(int statusCode, int status, String message) {
                swipeRefreshLayout.setRefreshing(false);
                loadNews();
                if (adapter != null) {
                    // The list handed over is the same object that loadNews has just refilled and
                    // sorted.
                    adapter.updateList(newsList);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a "News list" screen view each time the page becomes visible.
        if (getUserVisibleHint()) {
            if (context != null) {
                AnalyticsHelper.trackScreenView(context, "News list");
            } else {
                AnalyticsHelper.trackScreen(context, "News list", false);
            }
        }
    }
}

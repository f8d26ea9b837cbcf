/*
 * Shows a purchase history list inside the profile screen. onCreateView binds the recycler, asks
 * the host activity to select a menu entry, and attaches an adapter over a shared list. It then
 * requests the history from the API. When the API answers, the list is refilled from the local
 * database, sorted and redrawn. Stopping and becoming visible report analytics events under the
 * same screen name.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Adapter.TransactionAdapter;
import legato.com.sasa.membership.Model.PointTransaction;

import app.analytics.AnalyticsHelper;
import app.common.AppLog;
import app.common.AppUtils;

import app.api.ApiCallback;
import app.api.ApiClient;

public class TransactionFragment extends BaseFragment {

    private static final String LOG_TAG = AppLog.tagForClass(TransactionFragment.class);

    private View rootView;
    @BindView(R.id.recycler)
    RecyclerView rv;

    private TransactionAdapter adapter;
    /**
     * The adapter receives this same list instance, so loadTransactions must refill it in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private List<PointTransaction> transactions = new ArrayList<>();

    private boolean isFirstLoad = true;

    private void loadTransactions() {
        AppUtils.showProgress(mActivity);

        // A progress indicator is shown before the request and hidden as soon as any result
        // arrives.
        ApiClient.getInstance(mActivity).loadTransactionHistory( new ApiCallback() {
            @Override
            public void onResult(int statusCode, int httpCode, String failMessage) {
                AppUtils.hideProgress();

                // The status, HTTP code and failure message are not checked. After any result, the
                // list is rebuilt from the database and sorted by PointTransaction's natural
                // ordering.
                transactions.clear();

                transactions.addAll(
                        MembershipDatabase.getInstance(mActivity).getTransactionList(1));

                Collections.sort(transactions);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView(){
        adapter = new TransactionAdapter(mActivity, getHostFragmentManager(), transactions);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.transaction_fragment, container, false);
        // Binding fills rv before setupRecyclerView uses it. The cast that follows requires the
        // host to be MyProfileActivity.
        ButterKnife.bind(this, rootView);

        ((MyProfileActivity) mActivity).selectMenu(5);

        // Must run before loadTransactions so the adapter exists when the result callback arrives.
        setupRecyclerView();
        loadTransactions();

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsHelper.trackScreen(mActivity,
                "Purchase history",
                false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A screen view is reported only when the fragment becomes visible; being hidden reports
        // nothing.
        if (getUserVisibleHint()) {
            AnalyticsHelper.trackScreenView(mActivity, "Purchase history");
        }
    }
}

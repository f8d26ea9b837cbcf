/*
 * Lists the member's bonus point transactions in a RecyclerView. onCreateView binds the view and
 * creates the adapter over the fragment's own list. It then asks ApiClient to load the bonus
 * history. When the call returns, the list is refilled from MembershipDatabase, sorted and
 * redrawn. The callback works on that same list instance, emptying and refilling it rather than
 * replacing it.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHelper;

import app.api.ApiCallback;
import app.api.ApiClient;

import app.common.AppLog;
import app.common.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import database.MembershipDatabase;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Adapter.BonusPointAdapter;
import legato.com.sasa.membership.Model.PointTransaction;

public class BonusPointsFragment extends BaseFragment {

    private static final String logTag = AppLog.tagForClass(BonusPointsFragment.class);
    private View rootView;
    private BonusPointAdapter adapter;
    private List<PointTransaction> bonusPoints = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView rv;

    private void fetchBonusPoints() {
        // The progress indicator stays until the callback hides it.
        AppUtils.showProgress(mContext);
        ApiClient.getInstance(mContext).loadBonusHistory(new ApiCallback() {
            @Override
            public void onResult(int apiCode, int completion, String message) {
                AppUtils.hideProgress();
                // The callback does not check completion: on any result the list is rebuilt from
                // what the database holds, and the code is only logged.
                AppLog.info(logTag, message + " result code " + Integer.toString(completion));

                bonusPoints.clear();
                bonusPoints.addAll(MembershipDatabase.getInstance(mContext).getBonusTransactions(2));
                // Sorting uses PointTransaction's natural ordering, so the type must implement
                // Comparable.
                Collections.sort(bonusPoints);

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new BonusPointAdapter(mContext, getHostFragmentManager(), bonusPoints);

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bonus_point_fragment, container, false);
        ButterKnife.bind(this, rootView);

        ((MyProfileActivity) mContext).selectMenu(3);
        // The adapter is created before the fetch starts, so it exists when the callback calls
        // notifyDataSetChanged.
        setupRecyclerView();
        fetchBonusPoints();

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackScreen(mContext, "Bonus point history", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {

            AnalyticsHelper.trackScreenView(mContext, "Bonus point history");
        }

    }
}

/*
 * Lists the member's disabled coupons from the local membership database as the history tab inside
 * eCouponListFragment. onViewCreated builds the adapter over the shared coupons list, then refresh
 * fills it, and later refresh calls from the parent repeat the reload and redraw. A screen view is
 * logged when the tab becomes visible, and onStop reports the screen as left.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import app.analytics.AnalyticsHelper;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.HistoryCouponAdapter;
import legato.com.sasa.membership.Model.Coupon;
import database.MembershipDatabase;

public class HistoryCouponFragment extends BaseFragment implements eCouponListFragment.Refreshable{
    View rootView;

    HistoryCouponAdapter adapter;
    /**
     * The adapter is given this same list object, so reloadCoupons refills it in place.
     */
    ArrayList<Coupon> coupons = new ArrayList<>();

    @BindView(R.id.recycler)
    RecyclerView rv;

    public HistoryCouponFragment() {
    }

    @Override
    public void refresh() {
        Activity activity = getActivity();
        // Skips the reload while detached or finishing, since the database lookup needs context.
        if(activity != null && !activity.isFinishing()) {
            reloadCoupons();
        }
    }

    /**
     * While the adapter is still null the list is only filled; an adapter created later receives
     * the already filled list.
     */
    public void reloadCoupons() {
        coupons.clear();
        coupons.addAll(MembershipDatabase.getInstance(context).getDisabledCoupons());

        if(adapter != null) {
            adapter.setItems(coupons);
            adapter.notifyDataSetChanged();
        }
    }

    public void setupRecyclerView() {
        // Requires the parent to be an eCouponListFragment, which holds this page in its child
        // fragment manager and passes its host fragment manager on to the adapter.
        adapter = new HistoryCouponAdapter(context, ((eCouponListFragment)getParentFragment()).getHostFragmentManager(), coupons);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ecoupon_history_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsHelper.trackScreen(context, "Coupon history", false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before refresh so the first reload redraws the list.
        setupRecyclerView();
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Expects its host, once attached, to be a MainActivity.
        if (getUserVisibleHint()) {
            if(context != null)
                ((MainActivity)context).setDefaultToolbar();

            if(context != null)
                AnalyticsHelper.trackScreenView(context, "Coupon history");
        }
    }
}

/*
 * Shows the product campaign list in a RecyclerView. loadCampaigns asks ApiClient to load
 * campaigns; in the callback it refills the list from MembershipDatabase with the localized title
 * and subtitle columns and redraws the adapter. A load starts from setUserVisibleHint when the
 * page becomes visible while resumed. It also starts from onCreateView when visibility arrived
 * earlier and set pendingLoad.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import database.ColumnNames;
import database.MembershipDatabase;

import base.BaseFragment;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppLog;
import app.common.AppUtils;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import vipproduct.VipProductFragment;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.VIPListAdapter;
import legato.com.sasa.membership.Model.ProductCampaign;

public class VIPListFragment extends BaseFragment {

    private static final String TAG = AppLog.tagForClass(VIPListFragment.class);
    private View rootView;
    @BindView(R.id.recycler) RecyclerView rv;
    private List<ProductCampaign> campaigns = new ArrayList<>();
    private VIPListAdapter adapter;
    /**
     * loaded and pendingLoad decide whether onCreateView starts a load; wasHidden records that
     * visibility arrived before the page was resumed.
     */
    private boolean loaded = false;
    private boolean pendingLoad = false;
    private boolean wasHidden = false;

    private void loadCampaigns(){
        AppUtils.showProgress(context);
        // The progress indicator shown above is hidden at the start of the callback, before the
        // list is rebuilt.
        ApiClient.getInstance(context).loadProductCampaign(new ApiCallback() {
            @Override
            public void onResult(int status, int errorCode, String errorMessage) {
                AppUtils.hideProgress();
                // campaigns is cleared and refilled in place, so the adapter built in
                // setupRecyclerView is notified rather than replaced.
                campaigns.clear();
                campaigns.addAll(MembershipDatabase.getInstance(VIPListFragment.this.context).getCampaigns(new String[] {"product_campaign_id", ColumnNames.localizedTitleColumn(context), ColumnNames.localizedSubtitleColumn(context), "seq"}));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView(){
        // The adapter gets the parent's host fragment manager, so the parent must be a
        // VipProductFragment.
        adapter = new VIPListAdapter(context, getHostFragmentManager(), campaigns);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return ((VipProductFragment) getParentFragment()).getHostFragmentManager();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vip_list_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MainActivity) context).setDefaultToolbar();
        setupRecyclerView();
        // Example: setUserVisibleHint(true) before resume sets pendingLoad, so a load starts here
        // when the view is created; otherwise the list stays empty until a later visible hint.
        if(!loaded){
            if(pendingLoad)
                loadCampaigns();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackScreen(context, "Campaign list", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Three cases: visible and resumed loads now and tracks the screen view; visible but not
        // resumed defers the load to onCreateView; hidden after a deferred show clears the pending
        // load. A hidden hint with wasHidden false changes nothing.
        if(isVisibleToUser && this.isResumed()){
            // With a null context the visible, resumed case does nothing, not even the load.
            if(context!=null){
                ((MainActivity)context).setDefaultToolbar();
                loadCampaigns();
                AnalyticsHelper.trackScreenView(context, "Campaign list");
            }
        }else if(isVisibleToUser){
            loaded = false;
            pendingLoad = true;
            wasHidden = true;
        }else if(!isVisibleToUser && wasHidden) {
            pendingLoad = false;
            loaded = false;
        }
    }
}

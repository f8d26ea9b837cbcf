/*
 * Shows the promotions of one VIP product campaign in a two-column grid, with a total count, tabs
 * for new, brand and price ordering, and a toolbar action that opens the filter screen. Promotions
 * come from the local MembershipDatabase: they are shown from the database as soon as the view is
 * created, then a network load of the campaign detail refreshes them, checks the campaign is still
 * active and gathers the brand and template IDs passed to the filter screen. Filter results and
 * resets come back as events handled on the main thread. The campaigns list backs the adapter, so
 * every reload or sort clears and refills it in place rather than replacing it.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vipproduct.FilterResetEvent;
import vipproduct.FilterAppliedEvent;
import vipproduct.VipProductFragment;

import legato.com.sasa.membership.Activity.FilterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.VIPCampaignAdapter;
import legato.com.sasa.membership.Model.ProductPromotion;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.ApiServiceHolder;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.ModelSorter;

import database.MembershipDatabase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VIPCampaignFragment extends BaseFragment {
    private static final String TAG = AppLog.tagForClass(VIPCampaignFragment.class);
    @BindView(R.id.brand_asc)
    ImageView brand_asc;
    @BindView(R.id.brand_desc)
    ImageView brand_desc;
    private int campaignId;
    private String campaignTitle;
    private View rootView;
    private VIPCampaignAdapter adapter;
    @BindView(R.id.filter_brand)
    TextView filter_brand;
    @BindView(R.id.filter_brand_line)
    View filter_brand_line;
    @BindView(R.id.filter_new)
    TextView filter_new;
    @BindView(R.id.filter_new_line)
    View filter_new_line;
    @BindView(R.id.filter_price)
    TextView filter_price;
    @BindView(R.id.filter_price_line)
    View filter_price_line;
    @BindView(R.id.price_asc)
    ImageView price_asc;
    @BindView(R.id.price_desc)
    ImageView price_desc;
    @BindView(R.id.recycler)
    RecyclerView rv;
    @BindView(R.id.total)
    TextView total;
    /**
     * The adapter is built on this same list object, so it must be changed in place and followed
     * by an adapter notification.
     */
    private List<ProductPromotion> campaigns = new ArrayList();
    /**
     * Filled by collectFilterIds and only ever added to; as sets they drop duplicate IDs from
     * promotions sharing a brand or template.
     */
    private Set<Integer> brandIds = new HashSet();
    private Set<Integer> templateIds = new HashSet();
    /**
     * True when no title came in the arguments, which makes onCreateView read the title from the
     * database; cleared in onStop.
     */
    private boolean pendingBrandFilter = false;
    /**
     * Active tab: 0 new, 1 brand, 2 price, as set in filter and read by updateFilterUi.
     */
    private int filterType = 0;
    /**
     * Sort chosen by updateFilterUi: 0 display order, 1 and 2 name ascending and descending, 3 and
     * 4 price ascending and descending, following the ModelSorter calls in applySort.
     */
    private int sortOrder = 0;

    /**
     * Applies the current sort order to the campaigns list.
     */
    private void applySort() {
        switch (sortOrder) {
            case 1:
                ModelSorter.sortByNameThenId(campaigns);
                return;
            case 2:
                ModelSorter.sortByNameDescending(campaigns);
                return;
            case 3:
                ModelSorter.sortByPriceThenId(campaigns);
                return;
            case 4:
                ModelSorter.sortByPriceDescending(campaigns);
                return;
            // sortForDisplay returns a separate list, so its contents are copied back into
            // campaigns to keep the adapter's list object; without an adapter the list is left as
            // it is.
            case 0:
                if (adapter != null) {
                    final List<ProductPromotion> sorted = ModelSorter.sortForDisplay(campaigns);
                    campaigns.clear();
                    campaigns.addAll(sorted);
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }

    /**
     * Reloads the campaign's promotions from the database and updates the total count.
     */
    private void reloadCampaigns() {
        campaigns.clear();
        // Drops whatever was shown, including any filter result, and shows every stored promotion
        // of the campaign.
        campaigns.addAll(MembershipDatabase.getInstance(context).getPromotionsByCampaign(campaignId));
        adapter.notifyDataSetChanged();
        total.setText(context.getString(R.string.vipproduct_total, campaigns.size()));
    }

    private void fetchPromotions() {
        AppUtils.showProgress(context);
        // The callback ignores its request ID, status code and message and acts on what the
        // database holds after the load.
        ApiClient.getInstance(context).loadProductCampaignDetail(campaignId, new ApiCallback() {
            @Override
            public void onResult(int requestId, int statusCode, String message) {
                // An inactive campaign shows a toast and triggers the activity's back handling.
                if (!MembershipDatabase.getInstance(context).isProductCampaignActive(campaignId)) {
                    AppUtils.showToast(context, getString(R.string.vip_campaign_not_available));
                    ((MainActivity) context).onBackPressed();
                }
                reloadCampaigns();
                AppLog.info(TAG, "The promotion list is " + Integer.toString(campaigns.size()));
                // Gathered after the reload so the IDs come from the promotions just read.
                collectFilterIds();
                AppUtils.hideProgress();
            }
        });
    }

    /** Collects the brand and template IDs used to populate the filter activity. */
    private void collectFilterIds() {
        for (int i = 0; i < campaigns.size(); i++) {
            brandIds.add(campaigns.get(i).getBrandId());
            // For example, three promotions with brands 5, 5 and 8 add only 5 and 8 to brandIds.
            this.templateIds.add(campaigns.get(i).getTemplateId());
        }
    }

    public static VIPCampaignFragment newInstance(int campaignId) {
        VIPCampaignFragment fragment = new VIPCampaignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("campaignId", campaignId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VIPCampaignFragment newInstanceWithTitle(int campaignId, String title) {
        VIPCampaignFragment fragment = new VIPCampaignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("campaignId", campaignId);
        bundle.putString("campaignTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showSearchResults(List<ProductPromotion> promotions) {
        AppLog.info(TAG, "The search list return size is " + promotions.size());
        campaigns.clear();
        campaigns.addAll(promotions);
        adapter.notifyDataSetChanged();
        total.setText(context.getString(R.string.vipproduct_total, campaigns.size()));
        // The adapter is notified first; applySort then reorders the list by the current
        // sortOrder, so filter results keep the chosen tab's ordering.
        applySort();
    }

    public void setupAdapter() {
        this.adapter = new VIPCampaignAdapter(this.context, this.campaigns, getHostFragmentManager(), this.campaignTitle);
        this.rv.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.rv.setAdapter(this.adapter);
    }

    public void setupFilterListener() {
        ((MainActivity) this.context).setToolbarWithAction(this.campaignTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent((MainActivity) context, FilterActivity.class);
                intent.putExtra("brandSet", toArrayList(brandIds));
                intent.putExtra("templateIDList", toArrayList(templateIds));
                AppUtils.startActivityNoAnim(intent, context);
            }
        });
    }

    @OnClick({R.id.filter_price, R.id.filter_brand, R.id.filter_new})
    public void filter(View view) {
        if (view.getId() == R.id.filter_new) {
            this.filterType = 0;
            // Sorts by the promotions' natural order, but updateFilterUi then resets sortOrder to
            // 0, so applySort finally replaces this with the display order.
            Collections.sort(this.campaigns);
            this.adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.filter_brand) {
            this.filterType = 1;
        } else if (view.getId() == R.id.filter_price) {
            this.filterType = 2;
        }
        // Runs for every tab tap; tapping brand or price again toggles its direction inside
        // updateFilterUi.
        updateFilterUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filterReset(FilterResetEvent event) {
        // A reset reloads all of the campaign's promotions from the database, then keeps the
        // current sort.
        showSearchResults(MembershipDatabase.getInstance(context).getPromotionsByCampaign(this.campaignId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFilterResult(FilterAppliedEvent event) {
        // Only promotions matching the IDs chosen in the filter screen are read back.
        showSearchResults(MembershipDatabase.getInstance(context).getFilteredPromotions(this.campaignId, event.getSelectedIds()));
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Casts the parent to VipProductFragment and returns its host manager, which is also what
        // the adapter receives.
        return ((VipProductFragment) getParentFragment()).getHostFragmentManager();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.campaignId = getArguments().getInt("campaignId");
            // An absent title defaults to an empty string, which the check below treats like a
            // missing one.
            this.campaignTitle = getArguments().getString("campaignTitle", "");
        }
        if (AppUtils.isNullOrEmpty(this.campaignTitle)) {
            this.pendingBrandFilter = true;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.vip_campaign_fragment, container, false);
        ButterKnife.bind(this, this.rootView);
        // The title is looked up before the adapter is built, so the detail screen gets it too.
        if (this.pendingBrandFilter) {
            this.campaignTitle = MembershipDatabase.getInstance(this.context).getCampaignTitle(this.campaignId);
        }
        // Order matters: toolbar and adapter use the title, updateFilterUi with filterType 0 sets
        // sortOrder 0, and the database reload fills the list before the network fetch refreshes
        // it.
        setupFilterListener();
        setupAdapter();
        updateFilterUi();
        reloadCampaigns();
        fetchPromotions();
        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop; the object registered is this fragment with
        // its @Subscribe handlers.
        ApiServiceHolder.getService().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.info(TAG, "VIPCampaign onStop");
        this.pendingBrandFilter = false;
        ApiServiceHolder.getService().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.info(TAG, "The current fragment count is " + ((VipProductFragment) getParentFragment()).getHostFragmentManager().getBackStackEntryCount());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // Restores this campaign's toolbar title and filter action whenever the fragment
            // becomes visible again.
            setupFilterListener();
            AppLog.info("Compaign", "Number of fragment in Stack (Compaign)" + getHostFragmentManager().getBackStackEntryCount());
        }
    }

    /**
     * Updates the sort field buttons to reflect the active filterType, then re-applies sort.
     */
    public void updateFilterUi() {
        this.filter_new.setTypeface(null, this.filterType == 0 ? Typeface.BOLD : Typeface.NORMAL);
        this.filter_brand.setTypeface(null, this.filterType == 1 ? Typeface.BOLD : Typeface.NORMAL);
        this.filter_price.setTypeface(null, this.filterType == 2 ? Typeface.BOLD : Typeface.NORMAL);
    
        this.filter_new_line.setVisibility(this.filterType == 0 ? View.VISIBLE : View.INVISIBLE);
        this.filter_brand_line.setVisibility(this.filterType == 1 ? View.VISIBLE : View.INVISIBLE);
        this.filter_price_line.setVisibility(this.filterType == 2 ? View.VISIBLE : View.INVISIBLE);

        // The new tab shows all four arrows, so the next tap on brand or price starts from
        // ascending.
        if (this.filterType == 0) {
            // 'new' tab selected: show all sort arrows and reset to default order
            this.price_asc.setVisibility(View.VISIBLE);
            this.price_desc.setVisibility(View.VISIBLE);
            this.brand_asc.setVisibility(View.VISIBLE);
            this.brand_desc.setVisibility(View.VISIBLE);
            this.sortOrder = 0;
        }

        if (this.filterType == 1) {
            // brand tab: toggle between ascending and descending
            if (this.brand_asc.getVisibility() == View.VISIBLE && this.brand_desc.getVisibility() == View.VISIBLE) {
                this.brand_desc.setVisibility(View.GONE);
                this.sortOrder = 1;
            } else if (this.brand_asc.getVisibility() == View.VISIBLE && this.brand_desc.getVisibility() == View.GONE) {
                this.brand_asc.setVisibility(View.GONE);
                this.brand_desc.setVisibility(View.VISIBLE);
                this.sortOrder = 2;
            } else if (this.brand_desc.getVisibility() == View.VISIBLE && this.brand_asc.getVisibility() == View.GONE) {
                this.brand_desc.setVisibility(View.GONE);
                this.brand_asc.setVisibility(View.VISIBLE);
                this.sortOrder = 1;
            }
            this.adapter.notifyDataSetChanged();
            // Leaving the price tab shows both price arrows, so returning to price starts again at
            // ascending.
            this.price_asc.setVisibility(View.VISIBLE);
            this.price_desc.setVisibility(View.VISIBLE);
        } else if (this.filterType == 2) {
            // price tab: toggle between ascending and descending
            if (this.price_asc.getVisibility() == View.VISIBLE && this.price_desc.getVisibility() == View.VISIBLE) {
                this.price_desc.setVisibility(View.GONE);
                this.sortOrder = 3;
            } else if (this.price_asc.getVisibility() == View.VISIBLE && this.price_desc.getVisibility() == View.GONE) {
                this.price_asc.setVisibility(View.GONE);
                this.price_desc.setVisibility(View.VISIBLE);
                this.sortOrder = 4;
            } else if (this.price_desc.getVisibility() == View.VISIBLE && this.price_asc.getVisibility() == View.GONE) {
                this.price_desc.setVisibility(View.GONE);
                this.price_asc.setVisibility(View.VISIBLE);
                this.sortOrder = 3;
            }
            this.adapter.notifyDataSetChanged();
            this.brand_asc.setVisibility(View.VISIBLE);
            this.brand_desc.setVisibility(View.VISIBLE);
        }
        
        // Runs for every tab, so choosing new applies the display order.
        applySort();
    }

    public ArrayList<Integer> toArrayList(Set<Integer> set) {
        // Converts a set into an ArrayList for intent extras; element order follows the set's
        // iteration order.
        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(set);
        return list;
    }
}

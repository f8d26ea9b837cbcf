/*
 * Shows one list of stores passed in through arguments, in region mode (distance 0) or nearby mode
 * (distance 1). onCreateView reads the list and the mode from the bundle filled by newInstance.
 * updateView then either shows the empty-state panel for that mode or builds the adapter. Footer
 * clicks in the adapter, the all-shops button and the nearby container all post the same
 * ShowAllShopsEvent on the bus, which RootShopFragment handles as a nearby-mode toggle.
 */
package legato.com.sasa.membership.Fragment.Location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import event.ShowAllShopsEvent;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Adapter.LocationShopAdapter;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Util.CustomView.LinearLayoutManagerWithSmoothScroller;

import app.common.ApiServiceHolder;
import app.common.AppLog;

public class ShopListFragment extends BaseFragment implements LocationShopAdapter.OnFooterClickListener {

    private static final String TAG = AppLog.tagForClass(ShopListFragment.class);

    @BindView(R.id.shop_container)
    LinearLayout shopContainerLayout;

    @BindView(R.id.no_shop_list_layout)
    LinearLayout noShopInListLayout;

    @BindView(R.id.no_shop_nearby_layout)
    LinearLayout noShopNearbyLayout;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.noshop_scollView)
    ScrollView noShopScollView;

    @BindView(R.id.btn_all_shop)
    Button btnAllShop;

    private List<Store> shops;

    private LocationShopAdapter adapter;

    private View rootView;

    private int distance; //0: view all shop 1:nearby

    private void setupRecyclerView() {

        // Passing this as the footer listener routes the adapter's footer clicks back to
        // onFooterClick; distance 1 yields true and any other value false.
        adapter = new LocationShopAdapter(activity, getFragmentManager(), shops, distance == 1 ? true : false, this);
        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(0);

    }

    private void updateView() {

        // shops must be non-null, which holds only when arguments were set through newInstance.
        // The two empty cases differ only in which panel appears. An empty list with any other
        // distance value falls through to building an empty adapter.
        if (shops.isEmpty() && distance == 0) {

            recyclerView.setVisibility(View.GONE);
            noShopScollView.setVisibility(View.VISIBLE);
            noShopInListLayout.setVisibility(View.VISIBLE);

        } else if (shops.isEmpty() && distance == 1) {

            recyclerView.setVisibility(View.GONE);
            noShopScollView.setVisibility(View.VISIBLE);
            noShopNearbyLayout.setVisibility(View.VISIBLE);

        } else {
            setupRecyclerView();

        }

    }


    /**
     * The keys "shopList" and "distanceText" must match those read in onCreateView. The cast
     * requires the caller to pass an ArrayList.
     */
    public static ShopListFragment newInstance(List<Store> list, int distance) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("shopList", (ArrayList<Store>) list);
        bundle.putInt("distanceText", distance);

        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The event carries no data; its receiver flips between region and nearby mode on each post,
     * so every call here toggles the mode.
     */
    private void postShowAllEvent() {
        ShowAllShopsEvent event = new ShowAllShopsEvent();
        ApiServiceHolder.getService().post(event);
    }

    @Override
    public void onFooterClick() {
        AppLog.info(TAG, "Footer is called");
        postShowAllEvent();
    }

    /**
     * The all-shops button and the nearby container share this handler, so both post the same
     * toggle event.
     */
    @OnClick({R.id.btn_all_shop, R.id.nearby_btn_container})
    public void onClickAllShopBtn() {
        postShowAllEvent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_list_fragment, container, false);

        ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            shops = getArguments().getParcelableArrayList("shopList");
            distance = getArguments().getInt("distanceText");
        }

        updateView();

        return rootView;
    }


}

/*
 * Shows stores in a RecyclerView followed by one footer button. Positions below items.size() are
 * store rows and the position equal to items.size() is the footer, so getItemCount,
 * getItemViewType and onCreateViewHolder must agree on view types 0 and 1. A store row opens
 * ShopDetailActivity with that Store, and the footer hands its click to the OnFooterClickListener
 * given at construction; showDistance switches both the distance column and the footer's icon and
 * label.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Activity.ShopDetailActivity;
import legato.com.sasa.membership.Model.Store;

import app.common.AppLog;

import app.analytics.AnalyticsHelper;

public class LocationShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = AppLog.tagForClass(LocationShopAdapter.class);
    private Context context;
    private FragmentManager fragmentManager;
    private List<Store> items;
    private boolean showDistance;
    /**
     * Public and called without a null check, so it must be non-null by the time the footer is
     * tapped.
     */
    public OnFooterClickListener footerClickListener;


    /**
     * Lets the host react to the footer button; the adapter does nothing else on that tap.
     */
    public interface OnFooterClickListener{
        void onFooterClick();
    }

    static class LocationShopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_shop_data_row) LinearLayout layoutDataRow;
        @BindView(R.id.text_shop) TextView shopName;
        @BindView(R.id.text_address) TextView addressName;
        @BindView(R.id.text_distance) TextView textDistance;


        public LocationShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class LocationShopFooter extends RecyclerView.ViewHolder{
        @BindView(R.id.nearby_btn_container) LinearLayout layoutBtn;
        @BindView(R.id.img_btn) ImageView btnImg;
        @BindView(R.id.text_btn) TextView textBtn;


        public LocationShopFooter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public LocationShopAdapter(Context context, FragmentManager fragmentManager, List<Store> items, boolean showDistance, OnFooterClickListener listener){
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.items = items;
        this.showDistance = showDistance;
        this.footerClickListener = listener;
    }

    /**
     * Width 0 with a weight lets the parent LinearLayout size the address by its weight share
     * instead of by its text; a fresh LayoutParams replaces any earlier one on each bind.
     */
    private void setAddressWeight(LocationShopViewHolder holder, int weight){

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = 0;
        params.weight = weight;
        holder.addressName.setLayoutParams(params);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is the footer and type 0 a store row, matching getItemViewType.
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_shop_footer, parent, false);
            LocationShopFooter sectionViewHolder = new LocationShopFooter(view);
            return sectionViewHolder;
        }else if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_shop_data_row, parent, false);
            LocationShopViewHolder sectionViewHolder = new LocationShopViewHolder(view);
            return sectionViewHolder;
        }
        return null;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The holder's class, not the position, picks the branch, so a footer holder is never
        // filled with store data.
        if(viewHolder instanceof LocationShopViewHolder) {

            final LocationShopViewHolder holder = (LocationShopViewHolder) viewHolder;
            holder.shopName.setText(items.get(position).getName());
            holder.addressName.setText(items.get(position).getAddress());

            if(showDistance){
                holder.textDistance.setVisibility(View.VISIBLE);
                // One decimal place, so a distance of 1.26 shows as "1.3km"; String.format uses
                // the default locale, so some locales print a comma instead of a point.
                holder.textDistance.setText(String.format("%.1fkm",items.get(position).getDistance()));
                // The address gets weight 8 beside the distance and 10 when the distance is gone.
                setAddressWeight(holder, 8);
            }else {
                holder.textDistance.setVisibility(View.GONE);
                setAddressWeight(holder, 10);
            }

            holder.layoutDataRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.trackStoreClick(context, items.get(position).getStoreId());
                    Intent storeIntent = new Intent(context, ShopDetailActivity.class);
                    // The cast needs Store to implement Parcelable, otherwise it throws
                    // ClassCastException; the store travels in the intent under the key "Shop".
                    storeIntent.putExtra("Shop", (Parcelable) items.get(position));
                    context.startActivity(storeIntent);

                }
            });
        }else if(viewHolder instanceof LocationShopFooter){
            LocationShopFooter footer = (LocationShopFooter) viewHolder;
            // With distances shown the footer switches to the all-shop icon and label; otherwise
            // the layout's own image and text stay.
            if(showDistance){

                footer.btnImg.setImageResource(R.drawable.all_shop_icon);
                footer.textBtn.setText(R.string.location_all_shop);

            }

            footer.layoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    footerClickListener.onFooterClick();
                }
            });

        }

    }

    // The last position holds the footer
    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // One more than the store count for the footer, so an empty list still shows the footer: 3
        // stores give 4 positions, with the footer at position 3.
        return items.size() + 1;
    }
}

/*
 * Shows VIP promotion products as cards with brand, title, image, VIP price with an optional unit,
 * and the suggested price in the old_price view. For each bind, applyPriceLayout first resets the
 * price and unit views to their default positions. It then measures the views and, if the price
 * and the unit fit within half of the screen width minus margins, places the unit right of the
 * price. A tap on the card logs the product's campaign id and opens the product detail screen. The
 * toolbar title and the whole ProductPromotion are passed along to that screen.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.VIPProductDetailActivity;
import legato.com.sasa.membership.Model.ProductPromotion;

import me.grantland.widget.AutofitTextView;

import app.analytics.AnalyticsHelper;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.ImageLoader;

public class VIPCampaignAdapter extends RecyclerView.Adapter<VIPCampaignAdapter.ViewHolder> {

    private static final String TAG = AppLog.tagForClass(VIPCampaignAdapter.class);

    /**
     * inner class of view holder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_eng)
        TextView brand_name;

        @BindView(R.id.title_ch)
        TextView title;

        @BindView(R.id.product_img)
        SelectableRoundedImageView product_img;

        @BindView(R.id.member_price)
        TextView member_price;

        @BindView(R.id.util)
        TextView util;

        @BindView(R.id.util_ll)
        LinearLayout util_ll;

        @BindView(R.id.price)
        AutofitTextView price;

        @BindView(R.id.old_price)
        TextView old_price;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.product_item_rl)
        ConstraintLayout product_item_rl;


        /**
         * build view holder
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private LayoutInflater inflater;
    private List<ProductPromotion> items;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * The toolbar title is stored only so that it can be forwarded to the detail screen on each
     * tap.
     */
    private String toolbarTitle;

    public VIPCampaignAdapter(Context context, List<ProductPromotion> items, FragmentManager fragmentManager, String toolbarTitle) {
        this.context = context;
        this.items = items;
        this.fragmentManager = fragmentManager;
        this.toolbarTitle = toolbarTitle;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        // Each row's id is the product's own id rather than its position in the list.
        return items.get(position).getId();
    }



    /**
     * The position argument is accepted but the method uses only the holder and the two strings.
     */
    public void applyPriceLayout(ViewHolder holder, int position, String price, String util){

        /* Reset to first state */
        RelativeLayout.LayoutParams resetUtilLl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        resetUtilLl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        resetUtilLl.addRule(RelativeLayout.ALIGN_TOP , R.id.price);

        resetUtilLl.addRule(RelativeLayout.ALIGN_BOTTOM , R.id.price);

        resetUtilLl.addRule(RelativeLayout.RIGHT_OF , R.id.price);

        holder.util_ll.setLayoutParams(resetUtilLl);


        // The default price placement is below member_price and aligned to the parent's left edge.
        RelativeLayout.LayoutParams resetPriceParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        resetPriceParam.addRule(RelativeLayout.BELOW, R.id.member_price);

        resetPriceParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        holder.price.setLayoutParams(resetPriceParam);


        holder.util.setGravity(Gravity.CENTER_VERTICAL);

        holder.util.setText(util);

        holder.price.setText(price);

        holder.util.setGravity(Gravity.CENTER_VERTICAL);

        // The text size is set before measuring so that the measured widths match the size that
        // will be drawn.
        holder.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so each view is
        // measured at its natural content size without any parent limit.
        holder.product_item_rl.measure(0,0);

        holder.product_img.measure(0,0);

        holder.member_price.measure(0, 0);

        holder.price.measure(0, 0);

        holder.util.measure(0, 0);

        holder.util_ll.measure(0, 0);


        // Half the screen width after removing two 10dp margins on each side. For example, on a
        // 1080px screen where dpToPx(10) returns 30, this is (1080 - 60 * 2) / 2 = 480. The
        // context must be a MainActivity for this cast to succeed.
        int priceAreaWidth = (AppUtils.getScreenWidth((MainActivity)context) - (AppUtils.dpToPx(10) + AppUtils.dpToPx(10)) * 2)/2;

        // The width the row needs: price plus unit wrapper plus two 10dp gaps. With a price of
        // 250px, a wrapper of 150px and 30px gaps this is 460, which is below 480, so the
        // if-branch runs.
        int price_total = holder.price.getMeasuredWidth() + holder.util_ll.getMeasuredWidth() + AppUtils.dpToPx(10) + AppUtils.dpToPx(10);

        // price and unit fit side by side
        if(price_total < priceAreaWidth){

            // When the row fits, the unit wrapper stays right of the price, with its top and
            // bottom aligned to the price, but without the ALIGN_PARENT_RIGHT rule of the reset
            // params. If the row does not fit, the reset params stay in place.
            RelativeLayout.LayoutParams utilLlRightOfPriceParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

            utilLlRightOfPriceParam.addRule(RelativeLayout.RIGHT_OF, R.id.price);

            utilLlRightOfPriceParam.addRule(RelativeLayout.ALIGN_TOP, R.id.price);
            utilLlRightOfPriceParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.price);

            holder.util_ll.setLayoutParams(utilLlRightOfPriceParam);

            RelativeLayout.LayoutParams priceParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            priceParam.removeRule(RelativeLayout.LEFT_OF);

            priceParam.addRule(RelativeLayout.BELOW, R.id.member_price);

            priceParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            holder.price.setLayoutParams(priceParam);
            holder.util.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.brand_name.setText(items.get(position).getBrandName());

        holder.title.setText(items.get(position).getTitle());

        // An empty unit passes "" so the unit text is cleared. Otherwise the unit is wrapped by
        // the symbol_unit resource. In both cases the price string comes from the VIP price
        // through dollor_sign_without_space.
        if(AppUtils.isNullOrEmpty(items.get(position).getUnit())){
            applyPriceLayout(holder, position, context.getString(R.string.dollor_sign_without_space,
                    AppUtils.formatAmount(items.get(position).getVipPrice())), "");

        } else {
            applyPriceLayout(holder, position, context.getString(R.string.dollor_sign_without_space,
                    AppUtils.formatAmount(items.get(position).getVipPrice())),
                    context.getString(R.string.symbol_unit,
                    items.get(position).getUnit()));
        }

        // The image load starts after the price layout, and the progress bar from the same holder
        // is passed with the image view.
        ImageLoader.loadImage(context, items.get(position).getThumbnail(), holder.product_img, holder.progressBar);

        // old_price is filled from getSuggestedPrice, while the price view gets getVipPrice.
        holder.old_price.setText(context.getString(R.string.dollor_sign_without_space, AppUtils.formatAmount(items.get(position).getSuggestedPrice())));

        holder.product_item_rl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The item is read from the list when the tap happens, using the position captured
                // at bind time.
                ProductPromotion productPromotion = items.get(position);
                AnalyticsHelper.trackProductClick(context, productPromotion.getCampaignId());
                Intent i = new Intent(context, VIPProductDetailActivity.class);
                i.putExtra("toolbarTitle", toolbarTitle);
                // The whole ProductPromotion is put into the intent as an extra, so the detail
                // screen needs no id lookup.
                i.putExtra("shop", productPromotion);
                context.startActivity(i);

            }
        });

    }

    @Override
    public VIPCampaignAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without attaching it to the parent, which RecyclerView requires so
        // that it can add the row itself.
        View view = inflater.inflate(R.layout.vip_product_item, viewGroup, false);
        return new VIPCampaignAdapter.ViewHolder(view);
    }

}

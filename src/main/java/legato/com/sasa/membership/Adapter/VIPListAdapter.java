/*
 * Lists VIP product campaigns as image-and-title rows, reusing the same row layout as the news
 * list. A tap on a row's image logs the campaign, then replaces the content of root_vip_container
 * with a VIPCampaignFragment built from the campaign's id and title. After that it clears the
 * selections in RootFilter. The fragment manager given to the constructor is used only for that
 * navigation.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Fragment.VIPProduct.Filter.RootFilter;
import legato.com.sasa.membership.Fragment.VIPProduct.VIPCampaignFragment;
import legato.com.sasa.membership.Model.ProductCampaign;

import app.analytics.AnalyticsHelper;
import app.common.AppLog;
import app.common.FragmentNavigator;
import app.common.ImageLoader;

public class VIPListAdapter extends RecyclerView.Adapter<VIPListAdapter.ViewHolder> {

    private static final String TAG = AppLog.tagForClass(VIPListAdapter.class);

    /**
     * inner class of view holder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageV_percentage)
        ImageView newsImgV;

        @BindView(R.id.text_message)
        TextView message;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        /**
         * build view holder
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private LayoutInflater inflater;
    private List<ProductCampaign> items;
    private FragmentManager fragmentManager;
    private Context context;

    public VIPListAdapter(Context context, FragmentManager fragmentManager, List<ProductCampaign> items) {

        // The size is logged before the fields are set, so a null list fails here in the
        // constructor.
        AppLog.info(TAG, "The list size is " + Integer.toString(items.size()));
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The title and the image are both set on every bind, because a recycled holder may have
        // shown another campaign before.
        holder.message.setText(items.get(position).getTitle());

        ImageLoader.loadImage(context, items.get(position).getThumbnail(), holder.newsImgV, holder.progressBar);

        holder.newsImgV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The campaign is read from the list when the tap happens, using the position
                // captured at bind time.
                ProductCampaign productCampaign = items.get(position);
                AnalyticsHelper.trackCampaignClick(context, productCampaign.getId(), "Campaign");
                VIPCampaignFragment vipCampaignFragment = VIPCampaignFragment.newInstanceWithTitle(items.get(position).getId(), items.get(position).getTitle());
                // The fragment's class name is used as its tag; the remaining two arguments go to
                // FragmentNavigator unchanged.
                FragmentNavigator.getInstance(context, fragmentManager).replaceFragment(R.id.root_vip_container,
                        vipCampaignFragment, vipCampaignFragment.getClass().getName(), 3, true);

                // The filter selections are cleared only after the new campaign fragment is
                // placed, so they do not carry over into the new campaign's list.
                RootFilter.clearSelections();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.percentage_image_data_row, viewGroup, false);
        return new ViewHolder(view);
    }
}

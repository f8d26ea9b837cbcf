/*
 * Shows news and promotion items as rows with a thumbnail and a title. onCreateViewHolder inflates
 * a row and lets ButterKnife fill the holder's view fields. onBindViewHolder loads the item's
 * thumbnail with its progress bar and sets the title. A tap on the image sends an analytics event
 * and opens the detail screen for that item's id. Every bind, tap and count reads the list most
 * recently set by the constructor or by updateList.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.content.Intent;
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

import app.analytics.AnalyticsHelper;
import app.common.ImageLoader;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Activity.NewsPromotionDetailActivity;
import legato.com.sasa.membership.Model.NewsPromotion;

public class NewsPromotionAdapter extends RecyclerView.Adapter<NewsPromotionAdapter.ViewHolder> {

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

    /**
     * Only the value 0 is reported to analytics as "Landing"; every other value is reported as
     * "News & Promotion".
     */
    private int pageType;
    private LayoutInflater inflater;
    private List<NewsPromotion> items;
    private Context context;
    private FragmentManager fragmentManager;

    /**
     * The inflater is built once from this context and reused for every row, and the same context
     * later starts the detail activity.
     */
    public NewsPromotionAdapter(Context context, FragmentManager fragmentManager, List<NewsPromotion> items, int pageType) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.items = items;
        this.pageType = pageType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public NewsPromotionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.percentage_image_data_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A recycled holder may have shown another item before, so the image and the title are
        // both set on every bind.
        ImageLoader.loadImage(context, items.get(position).getThumbnail(), holder.newsImgV, holder.progressBar);

        holder.message.setText(items.get(position).getTitle());

        holder.newsImgV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The list is read at the bound position when the tap happens, so the tap uses
                // whichever list updateList has installed by then.
                NewsPromotion newsPromotion = items.get(position);
                // page type 0 is the landing page
                AnalyticsHelper.trackNewsClick(context, newsPromotion.getId(), (pageType == 0) ? "Landing" : "News & Promotion");
                Intent newsPromotionIntent = new Intent(context, NewsPromotionDetailActivity.class);
                // The detail screen receives only the item's id, under the "id" key, and not the
                // item itself.
                newsPromotionIntent.putExtra("id", items.get(position).getId());
                context.startActivity(newsPromotionIntent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * update the news and promotion list when data is changed
     * @param items
     */
    public void updateList(List<NewsPromotion> items) {
        // The field takes the new list reference rather than copying its contents.
        // notifyDataSetChanged then makes every visible row rebind and makes getItemCount be read
        // again.
        this.items = items;
        notifyDataSetChanged();
    }

}

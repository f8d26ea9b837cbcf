/*
 * Each page is a plain ImageView. instantiateItem builds it, loads the item's image into it with
 * Glide, adds it to the container and returns it as the page key. destroyItem removes that same
 * view, and isViewFromObject matches a page by identity.
 */
package adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import com.bumptech.glide.Glide;

import legato.com.sasa.membership.Fragment.More.Type;
import legato.com.sasa.membership.Model.Notification;

/**
 * The picture pages of a coupon (type 3) or a news item (type 1). A video page shows its thumbnail
 * and opens the video when tapped.
 */
public class CouponPagerAdapter extends PagerAdapter {
    private final int id;
    private final List<Notification> items;
    private final String title;
    private final int type;

    public CouponPagerAdapter(int id, FragmentManager fm, List<Notification> items, String title, int type) {
        this.id = id;
        this.items = items;
        this.title = title;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Notification item = items.get(position);
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every page gets the same title as its accessibility description.
        image.setContentDescription(title);
        Glide.with(container.getContext()).load(item.getImageUrl()).into(image);
        // Only video items get a click listener; it opens a video page built from the item's video
        // id in any app that handles ACTION_VIEW.
        if (item.getType() == Type.VIDEO) {
            image.setOnClickListener(v -> v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://v.youku.com/v_show/id_" + item.getVideoId() + ".html"))));
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, not just the
        // pages that changed.
        return POSITION_NONE;
    }
}

/*
 * Shows coupons in a RecyclerView, one inflated row per coupon, and passes taps on active coupons
 * to an optional listener. onCreateViewHolder gives the adapter's listener to each holder.
 * onBindViewHolder uses the coupon's status to pick which of the holder's two bind methods fills
 * the row. The adapter keeps a reference to the list it was given, not a copy, and setCoupons
 * swaps in a new list and redraws every row.
 */
package legato.com.sasa.membership.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Model.Coupon;

import app.common.AppUtils;
import app.common.ImageLoader;

public class AvailableCouponAdapter extends RecyclerView.Adapter<AvailableCouponAdapter.ViewHolder> {

    public interface OnCouponClickListener {
        void onCouponClick(Coupon coupon);
    }

    private OnCouponClickListener listener;
    private ArrayList<Coupon> coupons;

    public AvailableCouponAdapter(ArrayList<Coupon> _coupons, OnCouponClickListener _listener) {
        coupons = _coupons;
        listener = _listener;
    }

    @Override
    public int getItemCount() {
        // A null coupon list makes this throw NullPointerException.
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Coupon coupon = coupons.get(position);

        // Status 2 binds the row as active and status 1 as inactive. Any other value binds
        // nothing, so a recycled row keeps the image, visibility and click listener of the coupon
        // it showed before.
        if (coupons.get(position).getStatus() == 2) {
            holder.bindActiveCoupon(coupon);
        }
        else if (coupons.get(position).getStatus() == 1) {
            holder.bindInactiveCoupon(coupon);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.available_coupon_data_row, parent, false);
        return new ViewHolder(view, listener);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageV_coupon)
        ImageView couponImage;

        @BindView(R.id.imageV_cover_image)
        View couponCoverImage;

        @BindView(R.id.text_coming_soon)
        TextView textComingSoon;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        private OnCouponClickListener listener;

        public ViewHolder(View itemView, OnCouponClickListener tempListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            listener = tempListener;
        }

        private void onItemClick(Coupon coupon, View v) {
            if (listener != null) {
                listener.onCouponClick(coupon);
            }
        }

        public void bindActiveCoupon(final Coupon coupon) {
            if (coupon == null)
                return;

            Context context = couponImage.getContext();
            // The cover and the text are hidden because a recycled holder may last have shown an
            // inactive coupon, which made them visible.
            couponCoverImage.setVisibility(View.GONE);
            textComingSoon.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = couponImage.getLayoutParams();
            // The image height is 0.453 of the screen width, truncated to int; for example, 1080
            // px gives 489 px. The context is cast to Activity, so any other context type throws
            // ClassCastException.
            params.height = (int) (AppUtils.getScreenWidth((Activity)context) * 0.453);
            ImageLoader.loadImage(
                context,
                coupon.getThumbnail(),
                couponImage,
                progressBar
            );

            couponImage.setOnClickListener(v -> onItemClick(coupon, v));

        }

        public void bindInactiveCoupon(final Coupon coupon) {
            if (coupon == null)
                return;

            Context context = couponImage.getContext();
            ViewGroup.LayoutParams params = couponImage.getLayoutParams();
            params.height = (int) (AppUtils.getScreenWidth((Activity)context) * 0.453);
            // The listener is removed so a recycled row that last showed an active coupon stops
            // reporting taps.
            couponImage.setOnClickListener(null);
            ImageLoader.loadImage(
                context,
                coupon.getThumbnail(),
                couponImage,
                progressBar
            );
            couponCoverImage.setVisibility(View.VISIBLE);
            textComingSoon.setVisibility(View.VISIBLE);
        }
    }

    public void setCoupons(ArrayList<Coupon> _coupons) {
        coupons = _coupons;
        notifyDataSetChanged();
    }
}

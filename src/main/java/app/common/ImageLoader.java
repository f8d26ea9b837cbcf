/*
 * Loads an image URI into an ImageView with Glide and hides the accompanying progress bar when the
 * request ends, whether it succeeds or fails.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

// Purpose: Wrap Glide image loading with progress bar visibility toggles.
// Key UI: ImageView with ProgressBar placeholder.
public class ImageLoader {
    public static void loadImage(Context context, String imageUri, ImageView imageView, ProgressBar progressBar) {
        // Nothing here makes the bar visible; it is only set to GONE when the request finishes.
        com.bumptech.glide.Glide.with(context).load(imageUri).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its default failure handling, such as
                // showing an error drawable, rather than treating the failure as consumed.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // False again lets Glide put the drawable into the ImageView itself.
                return false;
            }
        }).into(imageView);
    }
}

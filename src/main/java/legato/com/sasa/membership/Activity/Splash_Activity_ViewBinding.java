/*
 * ButterKnife binder that looks up the video_player view in the given source and assigns it to the
 * activity's videoView field. unbind clears that field and the stored target, and a second unbind
 * throws.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.MutedVideoView;

public class Splash_Activity_ViewBinding implements Unbinder {
  private Splash_Activity target;

  @UiThread
  public Splash_Activity_ViewBinding(Splash_Activity target, View source) {
    this.target = target;

    // Fails if the layout has no video_player view of this type.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoView'", MutedVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Splash_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}

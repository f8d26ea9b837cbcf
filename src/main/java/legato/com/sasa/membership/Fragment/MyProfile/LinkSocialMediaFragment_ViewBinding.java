/*
 * Binds LinkSocialMediaFragment's SocialMediaView field to social_group_ll in the inflated layout
 * and nulls it on unbind. The fragment's Facebook and WeChat setup in onViewCreated needs this
 * field to be set first. A missing or wrongly typed view throws during binding, and a second
 * unbind throws IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

public class LinkSocialMediaFragment_ViewBinding implements Unbinder {
  private LinkSocialMediaFragment target;

  @UiThread
  public LinkSocialMediaFragment_ViewBinding(LinkSocialMediaFragment target, View source) {
    this.target = target;

    target.mSocialMediaView = Utils.findRequiredViewAsType(source, R.id.social_group_ll, "field 'mSocialMediaView'", SocialMediaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkSocialMediaFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSocialMediaView = null;
  }
}

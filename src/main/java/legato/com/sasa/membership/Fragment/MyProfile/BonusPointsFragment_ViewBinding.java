/*
 * Binds BonusPointsFragment's RecyclerView field to the recycler view in its layout and nulls it
 * on unbind. A missing or wrongly typed view throws during binding, and unbinding twice throws
 * IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

public class BonusPointsFragment_ViewBinding implements Unbinder {
  private BonusPointsFragment target;

  @UiThread
  public BonusPointsFragment_ViewBinding(BonusPointsFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusPointsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv = null;
  }
}

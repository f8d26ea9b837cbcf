/*
 * Binds a VIPCardSelectFragment's RecyclerView and confirm button from its layout and routes
 * confirm clicks to confirmOnClick through a debouncing listener. unbind clears the fragment's
 * bound fields, detaches the click listener from the stored button view and throws
 * IllegalStateException on a second call.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VIPCardSelectFragment_ViewBinding implements Unbinder {

  private VIPCardSelectFragment target;

  /**
   * The confirm button as found in the layout, held so unbind can remove its click listener.
   */
  private View confirmButtonView;

  @UiThread
  public VIPCardSelectFragment_ViewBinding(
      final VIPCardSelectFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRvVipCard = Utils.findRequiredViewAsType(source, R.id.rv_vip_card, "field 'mRvVipCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'confirmOnClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCardSelectFragment target = this.target;
    // this.target is set to null just below, so a repeated unbind lands here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRvVipCard = null;
    target.mBtnConfirm = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}

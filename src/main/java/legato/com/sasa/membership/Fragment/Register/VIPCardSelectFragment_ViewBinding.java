package legato.com.sasa.membership.Fragment.Register;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import j0.b_2;
import j0.d_2;

/**
 * Binds the card list and the confirm button, and forwards confirm clicks to confirmOnClick.
 */
public class VIPCardSelectFragment_ViewBinding implements Unbinder {

  private VIPCardSelectFragment target;

  private View confirmButtonView;

  @UiThread
  public VIPCardSelectFragment_ViewBinding(
      final VIPCardSelectFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRvVipCard = d_2.e(source, R.id.rv_vip_card, "field 'mRvVipCard'", RecyclerView.class);
    view = d_2.d(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'confirmOnClick'");
    target.mBtnConfirm = d_2.c(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.confirmOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCardSelectFragment target = this.target;
    // Unbinding twice throws, because target is set to null by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRvVipCard = null;
    target.mBtnConfirm = null;

    // Clearing the listener removes the anonymous class's reference to the fragment.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}

/*
 * Fills the seven view fields of a VIP card row holder by looking up ids in the row view, and
 * clears them again on unbind. Each lookup fails with a message naming the field when its id is
 * absent, and the typed lookups also check the view's class. unbind drops its own target reference
 * first, so a repeat call throws IllegalStateException. It then nulls every field so the holder no
 * longer references the views.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class BindVipCardAdapter$BindCardViewHolder_ViewBinding implements Unbinder {
    private BindVipCardAdapter.BindCardViewHolder target;

    @UiThread
    public BindVipCardAdapter$BindCardViewHolder_ViewBinding(BindVipCardAdapter.BindCardViewHolder target, View source) {
        this.target = target;

        target.mLlVipCard = Utils.findRequiredViewAsType(source, R.id.ll_vip_card, "field 'mLlVipCard'", LinearLayout.class);
        target.mCbVipSelect = Utils.findRequiredViewAsType(source, R.id.cb_vip_select, "field 'mCbVipSelect'", CheckBox.class);
        target.mTvVipCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_number, "field 'mTvVipCardNumber'", TextView.class);
        target.mTvBonusPoint = Utils.findRequiredViewAsType(source, R.id.tv_bonuspoint, "field 'mTvBonusPoint'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        // The underline and the click area are bound as plain Views, with no class check.
        target.mUnderLine = Utils.findRequiredView(source, R.id.v_underline, "field 'mUnderLine'");
        target.mBtnClick = Utils.findRequiredView(source, R.id.btn_click, "field 'mBtnClick'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BindVipCardAdapter.BindCardViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlVipCard = null;
        target.mCbVipSelect= null;
        target.mTvVipCardNumber = null;
        target.mTvBonusPoint = null;
        target.mTvDate = null;
        target.mUnderLine = null;
        target.mBtnClick = null;
    }
}

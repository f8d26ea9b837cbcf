/*
 * Fills the five view fields of an InboxAdapter row holder, namely the row container, icon, title,
 * body and date, by looking each one up by id in the inflated row and checking its type. unbind
 * clears all five fields and drops the holder reference, and calling it again throws
 * IllegalStateException. A missing id or a view of another type makes the constructor throw,
 * naming the field in the message.
 */
package legato.com.sasa.membership.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

public class InboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InboxAdapter.ViewHolder target;

  @UiThread
  public InboxAdapter$ViewHolder_ViewBinding(InboxAdapter.ViewHolder target, View source) {
    this.target = target;

    target.inboxContainer = Utils.findRequiredViewAsType(source, R.id.InboxDataRowContainer, "field 'inboxContainer'", LinearLayout.class);
    target.inboxIcon = Utils.findRequiredViewAsType(source, R.id.imgV_inbox_icon, "field 'inboxIcon'", ImageView.class);
    target.inboxTitle = Utils.findRequiredViewAsType(source, R.id.text_inbox_title, "field 'inboxTitle'", TextView.class);
    target.inboxBody = Utils.findRequiredViewAsType(source, R.id.text_inbox_body, "field 'inboxBody'", TextView.class);
    target.inboxDate = Utils.findRequiredViewAsType(source, R.id.text_inbox_date, "field 'inboxDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inboxContainer = null;
    target.inboxIcon = null;
    target.inboxTitle = null;
    target.inboxBody = null;
    target.inboxDate = null;
  }
}

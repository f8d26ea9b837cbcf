/*
 * Fills the eight view fields of NewsPromotionDetailActivity from the source view by id and nulls
 * them all on unbind. Each lookup is required, so a layout that lacks one of these ids, or holds a
 * view of another type, makes construction throw an exception naming the field. The activity's
 * methods read these fields, so binding has to finish before they touch them.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.rd.PageIndicatorView;

import hk.com.sasa.membership.R;

import butterknife.internal.Utils;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsPromotionDetailActivity_ViewBinding implements Unbinder {
  private NewsPromotionDetailActivity target;

  @UiThread
  public NewsPromotionDetailActivity_ViewBinding(NewsPromotionDetailActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'date'", TextView.class);
    target.msgBody = Utils.findRequiredViewAsType(source, R.id.html_text_msg_body, "field 'msgBody'", HtmlTextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    // The indicator is typed as PageIndicatorView from the com.rd library, the same class the
    // activity field declares.
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicator'", PageIndicatorView.class);
    target.viewPagerContainer = Utils.findRequiredViewAsType(source, R.id.view_pager_container, "field 'viewPagerContainer'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPromotionDetailActivity target = this.target;
    // Unbinding twice throws, since the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.date = null;
    target.msgBody = null;
    target.mPager = null;
    target.pageIndicator = null;
    target.viewPagerContainer = null;
    target.contentLayout = null;
  }
}

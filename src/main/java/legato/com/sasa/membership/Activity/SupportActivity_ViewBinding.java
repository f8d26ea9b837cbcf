/*
 * ButterKnife binder for SupportActivity. The constructor finds each required view in the source,
 * assigns it to the activity's fields and attaches debouncing click listeners that call the three
 * language handlers. It keeps its own references to the three clickable views so unbind can detach
 * their listeners after nulling the activity fields. Calling unbind twice throws.
 */
package legato.com.sasa.membership.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  private View tradChineseView;

  private View simpChineseView;

  private View englishView;

  @UiThread
  public SupportActivity_ViewBinding(SupportActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.language_setting_container = Utils.findRequiredViewAsType(source, R.id.language_setting_container, "field 'language_setting_container'", LinearLayout.class);
    target.message_container = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'message_container'", ScrollView.class);
    View view;
    // The view is fetched untyped first, so it can be both cast into the field and given the click
    // listener; a missing id fails here.
    view = Utils.findRequiredView(source, R.id.text_tranditional_chinese, "field 'textTraditionalChinese' and method 'onClickTradChinese'");
    target.textTraditionalChinese = Utils.castView(view, R.id.text_tranditional_chinese, "field 'textTraditionalChinese'", TextView.class);
    tradChineseView = view;
    // DebouncingOnClickListener forwards the click to doClick while filtering rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTradChinese();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_simple_chinese, "field 'textSimpleChinese' and method 'onClickSimpChinese'");
    target.textSimpleChinese = Utils.castView(view, R.id.text_simple_chinese, "field 'textSimpleChinese'", TextView.class);
    simpChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickSimpChinese takes the View, so the clicked view is passed through, while the
        // other two handlers take no arguments.
        target.onClickSimpChinese(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_english, "field 'textEnglish' and method 'onClickEng'");
    target.textEnglish = Utils.castView(view, R.id.text_english, "field 'textEnglish'", TextView.class);
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEng();
      }
    });
    target.message_body = Utils.findRequiredViewAsType(source, R.id.message_body, "field 'message_body'", HtmlTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportActivity target = this.target;
    // target doubles as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.language_setting_container = null;
    target.message_container = null;
    target.textTraditionalChinese = null;
    target.textSimpleChinese = null;
    target.textEnglish = null;
    target.message_body = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // classes that captured it.
    tradChineseView.setOnClickListener(null);
    tradChineseView = null;
    simpChineseView.setOnClickListener(null);
    simpChineseView = null;
    englishView.setOnClickListener(null);
    englishView = null;
  }
}

/*
 * Binds SettingFragment's three view fields and four click handlers to views found in the inflated
 * layout, and clears them again on unbind. The constructor looks up each id in the source view.
 * The clickable views are kept in fields so unbind can remove their listeners later. Each listener
 * only forwards to the matching fragment method, so a handler's behaviour is changed in
 * SettingFragment, not here.
 */
package legato.com.sasa.membership.Fragment.More;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.suke.widget.SwitchButton;

import hk.com.sasa.membership.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View langView;

  private View disclaimerView;

  private View privacyView;

  private View usageView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.toggle_button_notification = Utils.findRequiredViewAsType(source, R.id.toggle_button_notification, "field 'toggle_button_notification'", SwitchButton.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.lang_chocie = Utils.findRequiredViewAsType(source, R.id.text_language_choice, "field 'lang_chocie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lang_ll, "method 'changeLang'");
    langView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the next frame, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLang();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_disclaimer, "method 'onClickDisclaimer'");
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDisclaimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_privacy, "method 'onClickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_usage, "method 'onClickUsage'");
    usageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUsage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toggle_button_notification = null;
    target.version = null;
    target.lang_chocie = null;

    // Removing the listeners means the views no longer call into this fragment.
    langView.setOnClickListener(null);
    langView = null;
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    usageView.setOnClickListener(null);
    usageView = null;
  }
}

/*
 * Connects MoreFragment to its layout. It fills containerLoginRegister and loginR, and attaches a
 * click listener to each of six buttons that calls the matching fragment method. Each button view
 * is kept in a field so that unbind can detach its listener later. The listeners extend
 * DebouncingOnClickListener, which drops a click that arrives too soon after the previous one, so
 * a quick double tap does not open a screen twice. unbind nulls target first, so only the first
 * call succeeds and any later call throws.
 */
package legato.com.sasa.membership.Fragment.More;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import hk.com.sasa.membership.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoreFragment_ViewBinding implements Unbinder {
    private MoreFragment target;

    /**
     * This field and the five below are kept only so that unbind can remove the listeners from
     * these views.
     */
    private View loginButton;

    private View newsPromotionButton;

    private View inboxButton;

    private View settingButton;

    private View tutorialButton;

    private View sasaWebButton;

    @UiThread
    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        target.containerLoginRegister = Utils.findRequiredViewAsType(source, R.id.container_login, "field 'containerLoginRegister'", RelativeLayout.class);
        // The login button is both a bound field and a click target. It is looked up once as a
        // plain View and then cast, and the description names both uses in any error message.
        View loginButtonClick = Utils.findRequiredView(source, R.id.btn_login_register, "field 'loginR' and method 'goLogin'");
        target.loginR = Utils.castView(loginButtonClick, R.id.btn_login_register, "field 'loginR'", Button.class);
        loginButton = loginButtonClick;
        // target is declared final so this anonymous listener can call it. The listener keeps the
        // fragment reachable until unbind removes it.
        loginButtonClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goLogin();
            }
        });
        // The fragment has no field for this button, so only its click is bound. The same holds
        // for the inbox, setting, tutorial and web buttons below.
        View newsPromotionButtonClick = Utils.findRequiredView(source, R.id.btn_news_promotion, "method 'newsAndpromotion'");
        newsPromotionButton = newsPromotionButtonClick;
        newsPromotionButtonClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.newsAndpromotion();
            }
        });
        View inboxButtonClick = Utils.findRequiredView(source, R.id.btn_inbox, "method 'inbox'");
        inboxButton = inboxButtonClick;
        inboxButtonClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.inbox();
            }
        });
        View settingButtonClick = Utils.findRequiredView(source, R.id.btn_setting, "method 'setting'");
        settingButton = settingButtonClick;
        settingButtonClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setting();
            }
        });
        View tutorialButtonClick = Utils.findRequiredView(source, R.id.btn_tutorial, "method 'goTutorial'");
        tutorialButton = tutorialButtonClick;
        tutorialButtonClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goTutorial();
            }
        });
        View sasaWebButtonClick = Utils.findRequiredView(source, R.id.btn_sasa_web, "method 'goSaSaWeb'");
        sasaWebButton = sasaWebButtonClick;
        sasaWebButtonClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goSaSaWeb();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFragment target = this.target;
        // Clearing target at once makes a repeated unbind fail fast before it touches the nulled
        // button fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLoginRegister = null;
        target.loginR = null;

        // Listeners are detached before the references are dropped, so these views can no longer
        // call into a fragment that has been unbound.
        loginButton.setOnClickListener(null);
        loginButton = null;
        newsPromotionButton.setOnClickListener(null);
        newsPromotionButton = null;
        inboxButton.setOnClickListener(null);
        inboxButton = null;
        settingButton.setOnClickListener(null);
        settingButton = null;
        tutorialButton.setOnClickListener(null);
        tutorialButton = null;
        sasaWebButton.setOnClickListener(null);
        sasaWebButton = null;
    }
}

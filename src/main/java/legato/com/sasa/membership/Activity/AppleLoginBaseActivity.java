/*
 * Base activity that wraps its context in the language saved in preferences and applies that
 * locale. During onCreate it stores the fragment manager and the activity itself as context, and
 * on every resume it clears the launcher badge count. Subclasses must call super.onCreate first so
 * that context and fragmentManager are set before they use them. It also offers a share chooser
 * and an Apple sign-in dialog. The dialog's web view client closes the dialog and then hands the
 * token, name and email back through a callback.
 */
package legato.com.sasa.membership.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.UUID;

import legato.com.sasa.membership.Util.CustomView.CustomIntent;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.common.AppPreferences;
import app.common.LocaleContextWrapper;
import app.common.LocaleUtils;

import callback.AppleAuthCallback;
import applelogin.AppleAuthWebViewClient;

import listener.ShareListener;

public class AppleLoginBaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and null before then, so subclasses and onResume may read
     * it only after super.onCreate.
     */
    public Context context;

    private WebView webView;
    private Dialog loginDialog;
    public FragmentManager fragmentManager;

    public FragmentManager getCachedFragmentManager() {
        return fragmentManager;
    }

    /**
     * The chooser is shown only when targetId is 0 and the intent reports share targets; otherwise
     * it is built and never shown.
     */
    protected void showCustomIntent(int place, String title, int targetMeta, int targetId, ShareListener listener) {
        CustomIntent intent = new CustomIntent(this, place, title, targetMeta, targetId, listener);
        if (targetId == 0 && intent.hasShareTargets()) {
            intent.show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showAppleLogin(AppleAuthCallback callback) {
        // The state parameter gets a new random UUID on each call, so every opening of the dialog
        // sends a different value.
        String redirectUrl = "https://appleid.apple.com/auth/authorize?response_type=code+id_token&v=1.1.6&response_mode=form_post&client_id=YOUR_APPLE_SERVICE_ID&scope=name%20email&state=" + UUID.randomUUID().toString() + "&redirect_uri=https://web.membership.example/member/registration_android_redirect";
        loginDialog = new Dialog(this);
        webView = new WebView(this);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The wrapping callback dismisses the dialog before passing the result on, so callers
        // never have to close it themselves.
        webView.setWebViewClient(new AppleAuthWebViewClient(new AppleAuthCallback() {
            @Override
            public void onResult(String token, String name, String email) {
                loginDialog.dismiss();
                callback.onResult(token, name, email);
            }
        }));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(redirectUrl);
        loginDialog.setContentView(webView);

        // Resize dialog
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first means only width and height change, making the
        // dialog fill the screen.
        lp.copyFrom(loginDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        loginDialog.getWindow().setAttributes(lp);
        loginDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is wrapped before super runs, so every resource this activity loads resolves
        // in the saved language.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppPreferences.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.apply(this);
        fragmentManager = getSupportFragmentManager();
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShortcutBadger.removeCount(context);
    }

}

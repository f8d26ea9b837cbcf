package applelogin;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callback.AppleAuthCallback;

/**
 * Watches the Apple sign-in page for the app's redirect. The sign-in answer is posted to the
 * server (form_post), which redirects once more with the result in the query: the callback gets
 * (token, name, email), once.
 */
public class AppleAuthWebViewClient extends WebViewClient {
    static final String REDIRECT = "https://web.membership.example/member/registration_android_redirect";

    private AppleAuthCallback callback;

    public AppleAuthWebViewClient(AppleAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(REDIRECT) && callback != null) {
            Uri uri = Uri.parse(url);
            AppleAuthCallback target = callback;
            callback = null;
            target.onResult(uri.getQueryParameter("token"), uri.getQueryParameter("name"), uri.getQueryParameter("email"));
            return true;
        }
        return false;
    }
}

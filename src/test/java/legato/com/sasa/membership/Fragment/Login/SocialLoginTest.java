/*
 * Checks that each social login button logs in a member the backend knows by that account. The
 * service's reply is fed in at the point the app receives it: a redirect URL in a WebView, an
 * activity result with a Facebook token, or a WeChat response delivered to WXEntryActivity.
 * start() opens the social login panel before every test, and assertLoggedInAs then requires
 * MainActivity to start and the stored user to carry the expected social type. GraphServer shadows
 * Facebook's GraphRequest for the whole class, so the profile lookup after a token answers at
 * once.
 */
package legato.com.sasa.membership.Fragment.Login;

import static legato.com.sasa.membership.Activity.StartApp.next;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.click;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.openLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import database.MembershipDatabase;
import hk.com.sasa.membership.R;
import hk.com.sasa.membership.wxapi.WXEntryActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.StartApp;

/**
 * Social logins from the login screen: each service's answer is handed in where the service
 * gives it, and the member the backend stand-in knows by that account is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialLoginTest.GraphServer.class)
public class SocialLoginTest {

    /** Facebook's Graph server: answers the "me" request with the user's name and email. */
    @Implements(GraphRequest.class)
    public static class GraphServer {
        @RealObject
        GraphRequest request;

        /**
         * Replaces the network call: the request's own callback gets a fixed profile body
         * synchronously. Returning null means no async task exists, so callers must not rely on
         * the returned object.
         */
        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws Exception {
            JSONObject me = new JSONObject().put("id", "10001").put("name", "Chan Tai Man").put("email", "chan@example.com");
            // The GraphResponse carries both the raw string and the parsed JSONObject, so code
            // reading either form sees id 10001, the name and the email.
            request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me));
            return null;
        }
    }

    @Rule
    public final TestRule backend = StartApp.backend();

    Activity login;

    @Before
    public void start() throws Exception {
        login = openLoginScreen();
        click(login, SubLoginFragment.class, R.id.btn_social);
        // Opening the panel can queue started intents; draining them keeps getNextStartedActivity
        // and getNextStartedActivityForResult in the tests pointed at the login button's own
        // launch.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the start's leftover permission request
        }
    }

    /**
     * next(login, false) must give MainActivity, and MembershipDatabase's stored user must have
     * the given social type, so both navigation and persistence are checked.
     */
    void assertLoggedInAs(int socialType) throws Exception {
        assertEquals(MainActivity.class, next(login, false).getClass());
        assertEquals(socialType, MembershipDatabase.getInstance(login).getUser().getSocialType());
    }

    @Test
    public void appleRedirectLogsIn() throws Exception {
        click(login, SubLoginFragment.class, R.id.btn_four);
        // The button shows a dialog whose content view holds the WebView as its first child; the
        // test reaches it there rather than by id.
        WebView web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Calling shouldOverrideUrlLoading stands in for the page navigating to the redirect; the
        // app reads token, name and the URL-encoded email (ho%40example.com) from its query.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://web.membership.example/member/registration_android_redirect?token=apple-token-1&name=Ho&email=ho%40example.com");
        assertLoggedInAs(6);
    }

    @Test
    public void facebookResultLogsIn() throws Exception {
        click(login, SubLoginFragment.class, R.id.btn_one);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The Facebook login intent carries its LoginClient.Request in a bundle; the token result
        // is built from that same request so the SDK accepts it as the answer to its own call.
        LoginClient.Request request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "10001", Collections.singleton("email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token));
        // receiveResult delivers RESULT_OK to the login activity's onActivityResult, as the
        // Facebook app would on success.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertLoggedInAs(1);
    }

    @Test
    public void weChatAnswerLogsIn() throws Exception {
        click(login, SubLoginFragment.class, R.id.btn_two);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        // The response is written into a bundle in the SDK's wire format, and wx_token_key is
        // added the way the WeChat app sends it.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp?appid=";
        args.bundle = bundle;
        // MMessageActV2.send starts an activity on the application for the target package; the
        // test picks up that intent instead of a real WeChat app.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent must resolve through the package manager, so the manifest really declares an
        // activity for it.
        assertNotNull(login.getPackageManager().resolveActivity(answer, 0));
        // Building WXEntryActivity with the intent runs its create path, which handles the auth
        // code and logs in with code 2 expected below.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertLoggedInAs(2);
    }
}

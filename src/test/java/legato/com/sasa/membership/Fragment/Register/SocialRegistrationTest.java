/*
 * Checks that a Google account unknown to the backend is turned away on the login tab but can
 * register from the register tab, arriving at a basic info form with the name filled in and no
 * password row. googleAnswers plays the part of Google's sign-in screen by answering the app's
 * pending activity-for-result with a built account, and RegisterFlowTest reuses it. It must be
 * called right after the app has started the sign-in, because it takes the next activity started
 * for a result.
 */
package legato.com.sasa.membership.Fragment.Register;

import static legato.com.sasa.membership.Activity.StartApp.idle;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.click;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.openLoginScreen;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.StartApp;
import legato.com.sasa.membership.Fragment.Login.SubLoginFragment;
import legato.com.sasa.membership.Fragment.Login.SubRegisterFragment;

@RunWith(RobolectricTestRunner.class)
public class SocialRegistrationTest {

    /**
     * Every test runs inside the rule from StartApp.backend(), which the login and register checks
     * here call through.
     */
    @Rule
    public final TestRule backend = StartApp.backend();

    /** Google's sign-in screen answers request 1001 with the account. */
    public static void googleAnswers(Activity host, String name) {
        // Takes the sign-in request the app has just started for a result.
        ShadowActivity.IntentForResult signIn = shadowOf(host).getNextStartedActivityForResult();
        // Builds an account with the given display name and a fixed id, token and email.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g2", "google-token-2", "tam@example.com", name,
                null, null, null, 0L, "g2", Collections.emptySet());
        // The account goes back in the googleSignInAccount extra of a RESULT_OK result for the
        // same request intent.
        shadowOf(host).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    /**
     * A Google account the backend doesn't know is refused at login (social_registration); on the
     * register tab it passes check_social_login and fills the basic info, without a password.
     */
    @Test
    public void unknownGoogleAccountRegisters() throws Exception {
        Activity login = openLoginScreen();
        click(login, SubLoginFragment.class, R.id.btn_social);
        click(login, SubLoginFragment.class, R.id.btn_three);
        googleAnswers(login, "Tam Siu Fai");
        // The login tab refuses the account with a toast that asks the user to register first.
        idle(50);
        assertEquals("Please register first.", ShadowToast.getTextOfLatestToast());
        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle(20);
        click(login, SubRegisterFragment.class, R.id.btn_new_user);
        click(login, UserRegistrationFragment.class, R.id.btn_three);
        googleAnswers(login, "Tam Siu Fai");
        // Polls with up to 300 idle(1) calls until check_social_login is answered and the basic
        // info form appears.
        for (int i = 0; i < 300 && StartApp.fragment(login, BasicInfoFragment.class) == null; i++) {
            idle(1);
        }
        assertEquals("Tam Siu Fai", ((TextView) view(login, BasicInfoFragment.class, R.id.name_edit)).getText().toString());
        // The password row is GONE, not just invisible.
        assertEquals(View.GONE, view(login, BasicInfoFragment.class, R.id.root_password).getVisibility());
    }
}

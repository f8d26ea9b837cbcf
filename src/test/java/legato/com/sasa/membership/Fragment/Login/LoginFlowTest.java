/*
 * Drives the login screen end to end under Robolectric. openLoginScreen reaches the screen from
 * the app's start, and type, select and click act on one fragment's views by id. Each helper then
 * runs queued main-thread work, so the next step sees the result. loginWithMobileAndPassword
 * checks a refused and an accepted login. forgotPasswordSetsANewOne walks the forgot-password,
 * verification and new-password fragments in the order the app shows them, then confirms the new
 * password with a direct ApiClient login.
 */
package legato.com.sasa.membership.Fragment.Login;

import static legato.com.sasa.membership.Activity.StartApp.fragment;
import static legato.com.sasa.membership.Activity.StartApp.idle;
import static legato.com.sasa.membership.Activity.StartApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import app.common.AppPreferences;
import backend.MembershipBackend;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.StartApp;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The rule from StartApp.backend() wraps every test here and in the helpers' callers; the
     * users, passwords and verification codes the tests rely on come from it.
     */
    @Rule
    public final TestRule backend = StartApp.backend();

    /** Follows a new user from the launcher through the tutorial to the login screen. */
    public static Activity openLoginScreen() throws Exception {
        Activity login = StartApp.followToLogin(false);
        // getNextStartedActivity removes the intent it returns, so the empty loop drains the
        // queue; later assertions on started activities then see only intents the test itself
        // causes.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the splash's permission request is left over
        }
        return login;
    }

    public static void type(Activity activity, Class<?> screen, int id, String text) throws Exception {
        ((TextView) view(activity, screen, id)).setText(text);
        idle(5);
    }

    /**
     * Looks the view up inside the fragment of the given class, so two fragments with the same ids
     * (phone_edit, btn_next) stay apart; it needs the fragment's view to exist already.
     */
    public static View view(Activity activity, Class<?> screen, int id) {
        return ((androidx.fragment.app.Fragment) fragment(activity, screen)).getView().findViewById(id);
    }

    public static void select(Activity activity, Class<?> screen, int position) throws Exception {
        ((Spinner) view(activity, screen, R.id.code_spinner)).setSelection(position);
        // Runs the main looper for 100 ms of clock time so the spinner's selection callback and
        // any field reset it causes are applied before the caller reads the fields.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    public static void click(Activity activity, Class<?> screen, int id) throws Exception {
        View button = view(activity, screen, id);
        // performClick calls the listener even on a hidden or disabled view, so without this check
        // a test could press a button a user never could.
        assertTrue(button.isShown() && button.isEnabled());
        button.performClick();
        idle(50);
    }

    @Test
    public void loginWithMobileAndPassword() throws Exception {
        Activity login = openLoginScreen();
        assertTrue(login instanceof LoginRegisterActivity);
        type(login, SubLoginFragment.class, R.id.phone_edit, "91234567");
        type(login, SubLoginFragment.class, R.id.password_edit, "wrong123");
        click(login, SubLoginFragment.class, R.id.btn_login);
        assertEquals("Wrong mobile number or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppPreferences.isLoggedIn(login));

        type(login, SubLoginFragment.class, R.id.password_edit, "abc12345");
        click(login, SubLoginFragment.class, R.id.btn_login);
        assertTrue(AppPreferences.isLoggedIn(login));
        // next(login, false) returns the activity the login screen started; a successful login
        // both opens MainActivity and finishes the login screen.
        assertTrue(next(login, false) instanceof MainActivity);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        Activity login = openLoginScreen();
        click(login, SubLoginFragment.class, R.id.btn_forgot);
        // Spinner position 2 picks a country code whose numbers are 11 digits long: the 8-digit
        // 91234567 leaves Next disabled, while 13912345678 enables it.
        select(login, ForgotPasswordFragment.class, 2);
        type(login, ForgotPasswordFragment.class, R.id.phone_edit, "91234567");
        assertFalse(view(login, ForgotPasswordFragment.class, R.id.btn_next).isEnabled());
        type(login, ForgotPasswordFragment.class, R.id.phone_edit, "13912345678");
        assertTrue(view(login, ForgotPasswordFragment.class, R.id.btn_next).isEnabled());
        // Switching back to position 0 must clear the phone field, so a number typed for one code
        // cannot be sent with another.
        select(login, ForgotPasswordFragment.class, 0);
        assertEquals("", ((TextView) view(login, ForgotPasswordFragment.class, R.id.phone_edit)).getText().toString());
        type(login, ForgotPasswordFragment.class, R.id.phone_edit, "91234567");
        click(login, ForgotPasswordFragment.class, R.id.btn_next);

        View resend = view(login, VerificationFragment.class, R.id.resend);
        assertFalse(resend.isEnabled());
        // Calls the countdown's tick directly with 31 rather than waiting for the clock; the
        // resend button is expected to be enabled afterwards.
        fragment(login, VerificationFragment.class).onTick(31);
        idle(5);
        click(login, VerificationFragment.class, R.id.resend);
        assertEquals(login.getString(R.string.register_resend_verify_code), ShadowToast.getTextOfLatestToast());
        // A 5-digit code keeps Next disabled; only the full code from
        // MembershipBackend.verificationCode for 852 and 91234567 lets the flow go on.
        type(login, VerificationFragment.class, R.id.edit_code, "12345");
        assertFalse(view(login, VerificationFragment.class, R.id.btn_next).isEnabled());
        String code = MembershipBackend.verificationCode("852", "91234567");
        type(login, VerificationFragment.class, R.id.edit_code, code);
        click(login, VerificationFragment.class, R.id.btn_next);

        // abcdefgh has no digit, so the password rule toast shows and the flow stays on this page;
        // newpass1 passes and logs the user in.
        type(login, NewPasswordFragment.class, R.id.password_edit, "abcdefgh");
        click(login, NewPasswordFragment.class, R.id.btn_next);
        assertEquals(login.getString(R.string.register_valid_password), ShadowToast.getTextOfLatestToast());
        type(login, NewPasswordFragment.class, R.id.password_edit, "newpass1");
        click(login, NewPasswordFragment.class, R.id.btn_next);
        assertTrue(next(login, false) instanceof MainActivity);
        assertTrue(AppPreferences.isLoggedIn(login));
        // A one-element array holds the callback's result, because a lambda can only capture
        // effectively final locals; after idle, result 1 means the backend accepted newpass1.
        int[] status = {0};
        ApiClient.getInstance(login).login("852", "91234567", "newpass1", (request, result, message) -> status[0] = result);
        idle(50);
        assertEquals(1, status[0]);
    }
}

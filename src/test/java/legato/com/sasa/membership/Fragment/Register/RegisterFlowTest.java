/*
 * Drives the registration flows end to end under Robolectric: a new user by mobile, VIP card
 * holders by card number or by phone, a BOC card holder, a Google sign-in, the help dialog for an
 * unknown card, and back navigation. Each test opens the login screen and steps from fragment to
 * fragment with the type, click and view helpers from LoginFlowTest. Most flows end in finish or
 * agreeAndFinish, which follow the congratulation screen to the profile and check the logged-in
 * flag. Each static helper here assumes that the fragment the previous step left on screen is
 * still showing, so the calls must keep the flow's order.
 */
package legato.com.sasa.membership.Fragment.Register;

import static legato.com.sasa.membership.Activity.StartApp.fragment;
import static legato.com.sasa.membership.Activity.StartApp.idle;
import static legato.com.sasa.membership.Activity.StartApp.next;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.click;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.openLoginScreen;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.type;
import static legato.com.sasa.membership.Fragment.Login.LoginFlowTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.ApiClient;
import app.common.AppConfig;
import app.common.AppPreferences;
import backend.MembershipBackend;
import database.MembershipDatabase;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.CongratulationActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Activity.StartApp;
import legato.com.sasa.membership.Fragment.Login.SubLoginFragment;
import legato.com.sasa.membership.Fragment.Login.SubRegisterFragment;
import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Model.MemberProfile;

@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    /**
     * Every test runs inside the rule that StartApp.backend() returns, and the flows below call
     * MembershipBackend and ApiClient while that rule is in place.
     */
    @Rule
    public final TestRule backend = StartApp.backend();

    /**
     * Asks MembershipBackend for the code for this number under the 852 prefix, so the number must
     * be the one submitted on the step before.
     */
    static void verifyCode(Activity login, String mobileNo) throws Exception {
        type(login, VerificationFragment.class, R.id.edit_code, MembershipBackend.verificationCode("852", mobileNo));
        click(login, VerificationFragment.class, R.id.btn_next);
    }

    /**
     * Confirms the mobile number on the verify step and enters the code sent to it. Robolectric's spinner reports its
     * selection twice and empties the pre-filled number, so it is retyped; Next is shown for the unchanged number.
     */
    static void confirmMobile(Activity login, String mobileNo) throws Exception {
        click(login, UserRegistrationFragment.class, R.id.mobile_number_verify);
        type(login, ConfirmEditPhoneNumberFragment.class, R.id.phone_edit, mobileNo);
        click(login, ConfirmEditPhoneNumberFragment.class, R.id.btn_next);
        verifyCode(login, mobileNo);
    }

    /** Presses Done: a form that breaks a rule stays, with the given message if it has one. */
    static void refused(Activity login, String message) throws Exception {
        click(login, BasicInfoFragment.class, R.id.btn_done);
        // A null next start means Done did not move on to the congratulation screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        if (message != null) {
            // The password rule's message is read from the standard dialog message view and every
            // other message from tv_message, chosen only by whether the text starts with "The
            // password".
            TextView shown = ShadowDialog.getLatestDialog().findViewById(message.startsWith("The password") ? android.R.id.message : R.id.tv_message);
            assertEquals(message, shown.getText().toString());
            // Dismissed so that the next call reads a fresh latest dialog instead of this one.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** Answers the card's question: the birthday from the month and day lists, the middle digits. */
    static void answer(Activity login, int month, int day, String middleDigits) throws Exception {
        click(login, StepOneAnswerFragment.class, R.id.birth_text);
        // The month list is zero-based, so month 3 clicks item 2; the day list comes next in the
        // same way, so day 7 clicks item 6.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(month - 1);
        // Idling lets the month choice take effect before getLatestAlertDialog is read again for
        // the day list.
        idle(5);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(day - 1);
        idle(5);
        // Null skips the digits field; vipCardsByPhone passes null and answers with the birthday
        // alone.
        if (middleDigits != null) {
            type(login, StepOneAnswerFragment.class, R.id.old_phone, middleDigits);
        }
        click(login, StepOneAnswerFragment.class, R.id.btn_confirm);
    }

    /** Opens the terms (REG_TERMS) from the T&C box and agrees to them. */
    static void agree(Activity login) throws Exception {
        click(login, BasicInfoFragment.class, R.id.checkview);
        // Gives the main looper 100 ms so that the terms dialog is the latest one before its agree
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
    }

    /** Fills the password, agrees to the terms and follows Done to the profile. */
    static void finish(Activity login) throws Exception {
        type(login, BasicInfoFragment.class, R.id.edit_pwd, "abc12345");
        agreeAndFinish(login);
    }

    /** Agrees to the terms and follows Done through the congratulation to the profile. */
    static void agreeAndFinish(Activity login) throws Exception {
        agree(login);
        click(login, BasicInfoFragment.class, R.id.btn_done);
        // The congratulation screen itself starts the profile only after the looper idles for four
        // seconds, which is why the idle comes before the second next.
        Activity congratulation = next(login, false);
        assertTrue(congratulation instanceof CongratulationActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(next(congratulation, false) instanceof MyProfileActivity);
        // Registration leaves the user stored as logged in.
        assertTrue(AppPreferences.isLoggedIn(login));
    }

    @Test
    public void newUserRegistersByMobile() throws Exception {
        Activity login = openLoginScreen();
        click(login, SubRegisterFragment.class, R.id.btn_new_user);
        click(login, UserRegistrationFragment.class, R.id.mobile_number_verify);
        // The number is typed without the 852 prefix, which verifyCode adds when it fetches the
        // code.
        type(login, PhoneNumberRegisterFragment.class, R.id.phone_edit, "61234567");
        click(login, PhoneNumberRegisterFragment.class, R.id.btn_next);
        verifyCode(login, "61234567");

        // the form's rules: the starred fields and the T&C box gate Done; then the name, password, email
        assertFalse(view(login, BasicInfoFragment.class, R.id.btn_done).isEnabled());
        // Both starred fields are now filled, but these values are meant to fail the name and
        // password checks once the terms are agreed.
        type(login, BasicInfoFragment.class, R.id.name_edit, "Chan Mrs");
        type(login, BasicInfoFragment.class, R.id.edit_pwd, "abcdefg");
        assertFalse(view(login, BasicInfoFragment.class, R.id.btn_done).isEnabled());
        agree(login);
        // With the terms agreed, Done checks the name first, then the password, then the email, so
        // each fix below uncovers the next refusal.
        refused(login, login.getString(R.string.registration_input_name_error));
        type(login, BasicInfoFragment.class, R.id.name_edit, "Chan Tai Man");
        refused(login, login.getString(R.string.register_valid_password));
        type(login, BasicInfoFragment.class, R.id.edit_pwd, "abc12345");
        type(login, BasicInfoFragment.class, R.id.email_edit, "chan@mail");
        // An address with no dot after the at sign is refused without a message dialog, so null is
        // passed.
        refused(login, null);
        type(login, BasicInfoFragment.class, R.id.email_edit, "chan@mail.com");
        // Declining the terms unchecks the box and disables Done again; finish agrees to them once
        // more.
        click(login, BasicInfoFragment.class, R.id.checkview);
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_btn).performClick();
        assertFalse(view(login, BasicInfoFragment.class, R.id.btn_done).isEnabled());
        finish(login);
        // A one-element array lets the lambda store the callback's result, and 0 means that no
        // answer has come yet.
        int[] status = {0};
        ApiClient.getInstance(login).login("852", "61234567", "abc12345", (request, result, message) -> status[0] = result);
        // Polls with up to 300 idle(1) calls for the login callback; a result of 1 shows the new
        // account logs in with the password chosen in finish.
        for (int i = 0; i < 300 && status[0] == 0; i++) {
            idle(1);
        }
        assertEquals(1, status[0]);
    }

    @Test
    public void vipCardHolderRegistersByCardNumber() throws Exception {
        Activity login = openLoginScreen();
        click(login, SubRegisterFragment.class, R.id.btn_vip_user);
        click(login, VIPRegistrationSelectionFragment.class, R.id.btn_vip_number_register);
        // Fifteen digits keep Next disabled, and the sixteen-digit number below enables it.
        type(login, ScanVIPCardFragment.class, R.id.edit_code, "880000000000010");
        assertFalse(view(login, ScanVIPCardFragment.class, R.id.next_btn).isEnabled());
        type(login, ScanVIPCardFragment.class, R.id.edit_code, "8800000000000101");
        click(login, ScanVIPCardFragment.class, R.id.next_btn);
        // A wrong day (8 instead of 7) brings the error toast and keeps the question on screen;
        // the retry with day 7 moves on.
        answer(login, 3, 8, "876543");
        assertEquals("The answer is wrong.", ShadowToast.getTextOfLatestToast());
        assertNotNull(fragment(login, StepOneAnswerFragment.class));
        answer(login, 3, 7, "876543");
        confirmMobile(login, "98765432");
        // After the card's mobile is verified, the form arrives with the holder's name already
        // filled in.
        assertEquals("Chan Tai Man", ((TextView) view(login, BasicInfoFragment.class, R.id.name_edit)).getText().toString());
        // Drains the queued activity starts, among them the camera permission request, so that
        // finish's next() sees the congratulation screen.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the camera permission request
        }
        finish(login);
    }

    /** Starts VIP registration by the phone number of the two cards and answers their birthday; returns the login screen. */
    static Activity vipCardsByPhone() throws Exception {
        Activity login = openLoginScreen();
        click(login, SubRegisterFragment.class, R.id.btn_vip_user);
        click(login, VIPRegistrationSelectionFragment.class, R.id.btn_phone_number_register);
        type(login, PhoneNumberRegisterFragment.class, R.id.phone_edit, "98765432");
        click(login, PhoneNumberRegisterFragment.class, R.id.btn_next);
        // On the phone route only the birthday is asked, so no digits are passed.
        answer(login, 3, 7, null);
        return login;
    }

    @Test
    public void vipCardHolderRegistersByPhoneAndPicksACard() throws Exception {
        Activity login = vipCardsByPhone();
        RecyclerView cards = (RecyclerView) view(login, VIPCardSelectFragment.class, R.id.rv_vip_card);
        // The phone number is linked to two cards, and Confirm stays disabled until one is picked.
        assertEquals(2, cards.getAdapter().getItemCount());
        assertFalse(view(login, VIPCardSelectFragment.class, R.id.btn_confirm).isEnabled());
        // Measured and laid out by hand so that the RecyclerView creates the child views that
        // getChildAt returns.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        TextView later = cards.getChildAt(1).findViewById(R.id.tv_vip_card_number);
        // Spaces are removed before the check; the second row is the card ending in 0102.
        assertTrue(later.getText().toString().replace(" ", "").endsWith("0102"));
        // Picking the second card enables Confirm.
        cards.getChildAt(1).findViewById(R.id.btn_click).performClick();
        click(login, VIPCardSelectFragment.class, R.id.btn_confirm);
        confirmMobile(login, "98765432");
        finish(login);
    }

    @Test
    public void bocCardHolderRegistersAndAFailedCreateReturnsToTheCardStep() throws Exception {
        Activity login = openLoginScreen();
        click(login, SubRegisterFragment.class, R.id.btn_boc_user);
        // Two passes over the same card: the first runs into a failed member/create and returns
        // here, and the second completes the registration.
        for (int attempt = 0; attempt < 2; attempt++) {
            type(login, BocCardFragment.class, R.id.edt_boc_code, "8800000000000201");
            click(login, BocCardFragment.class, R.id.btn_next);
            answer(login, 11, 21, "765432");
            confirmMobile(login, "97654321");
            if (attempt == 1) {
                finish(login);
                return;
            }
            // the server forgets the code before Done: member/create fails with status 10
            MembershipBackend.stop();
            // The restarted backend gets a new base URL, and the app's next calls must go to it.
            AppConfig.apiBaseUrl = MembershipBackend.start();
            type(login, BasicInfoFragment.class, R.id.edit_pwd, "abc12345");
            agree(login);
            // Done still starts the congratulation screen, which is built by hand from the started
            // intent so that its result can be checked.
            click(login, BasicInfoFragment.class, R.id.btn_done);
            Intent started = shadowOf(login).getNextStartedActivity();
            Activity congratulation = Robolectric.buildActivity(CongratulationActivity.class, started).setup().get();
            idle(100);
            // The failed create makes the congratulation screen finish by itself within the idles.
            assertTrue(congratulation.isFinishing());
            // Its result is fed back to the login screen, which returns to the BOC card step where
            // the second pass begins.
            shadowOf(login).receiveResult(started, shadowOf(congratulation).getResultCode(), shadowOf(congratulation).getResultIntent());
            idle(50);
            assertNotNull(fragment(login, BocCardFragment.class));
        }
    }

    /** After a social sign-in the number can be verified later: the member is created with it unverified. */
    @Test
    public void vipCardHolderSignsInWithGoogleAndVerifiesTheNumberLater() throws Exception {
        Activity login = vipCardsByPhone();
        ((RecyclerView) view(login, VIPCardSelectFragment.class, R.id.rv_vip_card)).getChildAt(0).findViewById(R.id.btn_click).performClick();
        // Confirms the first card of the two, then picks the Google option with btn_three.
        click(login, VIPCardSelectFragment.class, R.id.btn_confirm);
        click(login, UserRegistrationFragment.class, R.id.btn_three);
        SocialRegistrationTest.googleAnswers(login, "Chan Tai Man");
        // Polls until the phone confirmation step appears once the sign-in result has been
        // handled.
        for (int i = 0; i < 300 && fragment(login, ConfirmEditPhoneNumberFragment.class) == null; i++) {
            idle(1);
        }
        // the pre-filled number is retyped, as in confirmMobile
        type(login, ConfirmEditPhoneNumberFragment.class, R.id.phone_edit, "98765432");
        // Verify later skips the code step, and the form that follows shows no password field.
        click(login, ConfirmEditPhoneNumberFragment.class, R.id.btn_verify_later);
        assertFalse(view(login, BasicInfoFragment.class, R.id.edit_pwd).isShown());
        agreeAndFinish(login);
        // The stored profile keeps the confirmed number but marks it unverified.
        MemberProfile member = MembershipDatabase.getInstance(login).getUser();
        assertEquals(98765432L, member.getMobileNo());
        assertFalse(member.isMobileVerified());
    }

    @Test
    public void unknownCardOffersTheHelpDialog() throws Exception {
        Activity login = openLoginScreen();
        click(login, SubRegisterFragment.class, R.id.btn_vip_user);
        click(login, VIPRegistrationSelectionFragment.class, R.id.btn_vip_number_register);
        // Drains the camera permission request and any other starts queued when the scan screen
        // opened.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the camera permission request
        }
        // For a number with no matching card, Next brings up the help list instead of the card
        // question.
        type(login, ScanVIPCardFragment.class, R.id.edit_code, "1234567890123456");
        click(login, ScanVIPCardFragment.class, R.id.next_btn);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first list item is the first entry of the Invalid_data array.
        assertEquals(login.getResources().getStringArray(R.array.Invalid_data)[0], help.getListView().getAdapter().getItem(0));
        // Item 0 starts an ACTION_SEND intent.
        help.getListView().performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_SEND, shadowOf(login).getNextStartedActivity().getAction());
        // Item 1 opens a second list, and the first item of that list starts a dial intent.
        help.getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_DIAL, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void backGoesOneStepThenShowsTheLoginTabsAgain() throws Exception {
        Activity login = openLoginScreen();
        click(login, SubRegisterFragment.class, R.id.btn_new_user);
        click(login, UserRegistrationFragment.class, R.id.mobile_number_verify);
        assertNotNull(fragment(login, PhoneNumberRegisterFragment.class));
        // The first back press pops only the phone step and leaves the registration choices
        // showing.
        login.onBackPressed();
        idle(50);
        assertNull(fragment(login, PhoneNumberRegisterFragment.class));
        assertNotNull(fragment(login, UserRegistrationFragment.class));
        // A second back press closes the whole StepRootFragment and shows the login tabs with the
        // login button again.
        login.onBackPressed();
        idle(50);
        assertNull(fragment(login, StepRootFragment.class));
        assertTrue(login.findViewById(R.id.tablayout).isShown());
        assertTrue(view(login, SubLoginFragment.class, R.id.btn_login).isShown());
    }
}

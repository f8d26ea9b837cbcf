/*
 * Covers the My Account screen and the member card for logged-in members. Each test starts on the
 * main screen as a guest; openProfile logs in with StartApp.logIn and opens the account page from
 * the toolbar's left icon. tap presses a view and runs queued work, returning the same activity so
 * calls can nest, as in tap(tap(profile, a), b). The sub-pages are swapped inside the profile
 * activity, and the left toolbar icon goes back, so tests move between them and assert on the
 * toolbar title, field text, dialogs, toasts and MembershipDatabase's stored user. The later tests
 * call MemberProfile.validateProfile and AccountSpendingFragment directly for their rules.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import static legato.com.sasa.membership.Activity.StartApp.idle;
import static legato.com.sasa.membership.Activity.StartApp.next;
import static legato.com.sasa.membership.Activity.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.AppPreferences;
import app.common.DateHelper;
import backend.MembershipBackend;
import database.MembershipDatabase;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.StartApp;
import legato.com.sasa.membership.Activity.TutorialCardActivity;
import legato.com.sasa.membership.Fragment.Register.SocialRegistrationTest;
import legato.com.sasa.membership.Model.MemberProfile;

/** My profile and the member card, opened from the main screen's toolbar by a member of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Rule
    public final TestRule backend = StartApp.backend();

    private Activity main;

    @Before
    public void setUp() throws Exception {
        // followStart(false) leaves a guest on the main screen; a test that needs a member logs in
        // through openProfile.
        main = StartApp.followStart(false);
    }

    /** Logs in with the app's login call, then taps the main screen's account icon. */
    static Activity openProfile(Activity main, String mobileNo) throws Exception {
        StartApp.logIn(main, mobileNo);
        main.findViewById(R.id.img_left).performClick();
        return next(main, false);
    }

    private static Activity tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // idle(60) lets the page switch or network callback the tap starts finish, so the returned
        // activity already shows the result.
        idle(60);
        return activity;
    }

    private static TextView field(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void accountIconOpensLoginThenTheMembersProfile() throws Exception {
        main.findViewById(R.id.img_left).performClick();
        assertTrue(next(main, false) instanceof LoginRegisterActivity);
        Activity profile = openProfile(main, "91234567");
        assertEquals("Lee Siu Ming", text(profile, R.id.text_name));
        // The member's values come back formatted: 1,250 stamps with a thousands separator,
        // spending as HK$8800, and an expiry ending in DateHelper's fiscal year end.
        assertEquals("1,250", text(profile, R.id.text_stamp_own));
        assertTrue(text(profile, R.id.expiredTv).endsWith(DateHelper.getFiscalYearEnd()));
        assertEquals("HK$8800", text(profile, R.id.btn_accmulated_spend_num));
        // The member has no linked social account, so the link button shows and the linked-account
        // row is hidden.
        assertTrue(profile.findViewById(R.id.btn_social_media).isShown());
        assertFalse(profile.findViewById(R.id.rl_social_media).isShown());
    }

    @Test
    public void personalInfoEditsAndSavesTheProfile() throws Exception {
        Activity profile = tap(openProfile(main, "92345678"), R.id.btn_personal);
        ((TextView) profile.findViewById(R.id.name_edit)).setText("Ho Ka Yan");
        ((Spinner) profile.findViewById(R.id.title_spinner)).setSelection(2);
        tap(profile, R.id.rl_birthday);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 13, 0);
        ((Spinner) profile.findViewById(R.id.region_spinner)).setSelection(1);
        // The region change refills the district spinner; idling first makes district position 1
        // pick from the new list, giving Taipa.
        idle(20);
        ((Spinner) profile.findViewById(R.id.district_spinner)).setSelection(1);
        ((TextView) profile.findViewById(R.id.email_edit_text)).setText("ho@example.com");
        // img_tick and then text_right are pressed in turn to save; after going back and
        // reopening, the fields show the saved values and start read-only.
        tap(tap(profile, R.id.img_tick), R.id.text_right);

        tap(profile, R.id.img_left);
        tap(profile, R.id.btn_personal);
        assertFalse(profile.findViewById(R.id.name_edit).isEnabled());
        assertEquals("Ho Ka Yan", text(profile, R.id.name_edit));
        assertEquals("Feb 14", text(profile, R.id.birthday_text));
        assertEquals("Taipa", ((Spinner) profile.findViewById(R.id.district_spinner)).getSelectedItem().toString());
        assertEquals("ho@example.com", text(profile, R.id.email_edit_text));
        MemberProfile user = MembershipDatabase.getInstance(main).getUser();
        // The saved user in the local database carries the chosen title and promotion choice as
        // numbers: gender 1 and receivePromotion 0.
        assertEquals(0, user.getReceivePromotion());
        assertEquals(1, user.getGender());
    }

    /** Google's sign-in screen answers with the account; member/update links it, member detail shows it. */
    @Test
    public void googleAccountIsLinkedAndShown() throws Exception {
        Activity profile = openProfile(main, "91234567");
        profile.findViewById(R.id.btn_social_media).performClick();
        idle(20);
        profile.findViewById(R.id.btn_three).performClick();
        SocialRegistrationTest.googleAnswers(profile, "Lee G");
        View linked = null;
        // The link finishes asynchronously after Google's answer, so the loop idles up to 300
        // times until the linked row is shown before the text is checked.
        for (int i = 0; i < 300 && (linked == null || !linked.isShown()); i++) {
            idle(1);
            linked = profile.findViewById(R.id.rl_social_media);
        }
        assertEquals("Logged in as Lee G", text(profile, R.id.tv_already_logged_in));
    }

    private static Dialog passwordDialog(Activity profile, String oldPassword, String newPassword) throws Exception {
        // The password dialog is opened only if the latest dialog is not showing, so repeated
        // calls refill the same open dialog instead of opening another.
        if (!ShadowDialog.getLatestDialog().isShowing()) {
            tap(profile, R.id.btn_password_change);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.edittext_old_password).setText(oldPassword);
        field(dialog, R.id.editext_new_password).setText(newPassword);
        return dialog;
    }

    @Test
    public void passwordDialogChangesThePasswordAndShowsTheServersRefusal() throws Exception {
        Activity profile = tap(openProfile(main, "91234567"), R.id.btn_personal);
        Dialog dialog = passwordDialog(profile, "abc12345", "xyz98765");
        // abc12345 is the right old password, so the change succeeds and the dialog closes.
        dialog.findViewById(R.id.btn_password_change).performClick();
        idle(60);
        assertFalse(dialog.isShowing());
        // After the first change the old password no longer matches; the server refuses, the toast
        // shows its message and the dialog stays open.
        dialog = passwordDialog(profile, "abc12345", "abc99999");
        dialog.findViewById(R.id.btn_password_change).performClick();
        idle(60);
        assertTrue(dialog.isShowing());
        assertEquals("The old password is wrong.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordDialogChecksBeforeSending() throws Exception {
        Activity profile = tap(openProfile(main, "91234567"), R.id.btn_personal);
        Dialog dialog = passwordDialog(profile, "", "ab!c 1_x");
        // The new-password field drops everything but letters and digits: ab!c 1_x becomes abc1x.
        assertEquals("abc1x", field(dialog, R.id.editext_new_password).getText().toString());
        // The change button stays disabled while the old password is empty and turns on once it is
        // filled.
        assertFalse(dialog.findViewById(R.id.btn_password_change).isEnabled());
        field(dialog, R.id.edittext_old_password).setText("abc12345");
        assertTrue(dialog.findViewById(R.id.btn_password_change).isEnabled());
        passwordDialog(profile, "abc12345", "a1x0j8e4n4x2u3v8n2");
        // Input is cut to 15 characters: a1b2c3d4e5f6g7h8i9 (18) keeps a1b2c3d4e5f6g7h.
        assertEquals("a1b2c3d4e5f6g7h", field(dialog, R.id.editext_new_password).getText().toString());
        String rule = main.getString(R.string.register_valid_password);
        // Each pair is the new password and the expected toast: no digit and too short both give
        // the password rule, and equal to the old one gives new_old_password; the dialog must stay
        // open each time.
        for (String[] check : new String[][]{{"abcdefgh", rule}, {"ab12", rule}, {"abc12345", main.getString(R.string.new_old_password)}}) {
            passwordDialog(profile, "abc12345", check[0]).findViewById(R.id.btn_password_change).performClick();
            idle(60);
            assertEquals(check[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void changeMobileVerifiesTheNewNumber() throws Exception {
        Activity profile = tap(tap(openProfile(main, "91234567"), R.id.btn_personal), R.id.edit_phone_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+852 91234567", field(dialog, R.id.phone_number).getText().toString());
        dialog.findViewById(R.id.btn_change).performClick();
        idle(10);
        field(dialog, R.id.edittext_new_phone).setText("93456789");
        dialog.findViewById(R.id.btn_new_phone).performClick();
        // The new number is sent asynchronously, so the loop idles up to 300 times until the
        // verification section shows.
        for (int i = 0; i < 300 && !dialog.findViewById(R.id.verify_phone_number_ll).isShown(); i++) {
            idle(1);
        }
        idle(10);
        // The resend button counts down from 30 and is disabled meanwhile; 29 is also accepted in
        // case one second passed before the check.
        assertTrue(field(dialog, R.id.reset_btn).getText().toString().matches("Resend code \\((30|29)\\)"));
        assertFalse(dialog.findViewById(R.id.reset_btn).isEnabled());
        // The code for 852 93456789 is asked from MembershipBackend, so only the number just
        // entered is verified; then the dialog closes and the profile shows it.
        field(dialog, R.id.edit_code).setText(MembershipBackend.verificationCode("852", "93456789"));
        dialog.findViewById(R.id.verify_done).performClick();
        idle(60);
        assertFalse(dialog.isShowing());
        assertEquals("93456789", text(profile, R.id.phone_edit));
    }

    @Test
    public void logoutClearsTheMemberAndLeavesTheProfile() throws Exception {
        Activity profile = tap(tap(openProfile(main, "91234567"), R.id.btn_personal), R.id.btn_logout);
        // Logout finishes the profile with RESULT_OK and clears both the login flag and the stored
        // user.
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertFalse(AppPreferences.isLoggedIn(main));
        assertNull(MembershipDatabase.getInstance(main).getUser());
    }

    private static String row(RecyclerView list, int position, int id) {
        // findViewByPosition only returns rows the layout manager has laid out, so the lists here
        // read only their first row.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void spendingBonusPointsAndPurchasesShowTheMembersHistory() throws Exception {
        Activity profile = tap(openProfile(main, "91234567"), R.id.btn_accmulated_spend);
        // The spending page shows the member's 8800 as $8800.0 with its explanation; the bonus and
        // transaction lists each hold two entries, newest assumed at position 0.
        assertEquals("$8800.0", text(profile, R.id.text_circle_full));
        assertEquals("How spending is counted.", text(profile, R.id.text_body_full_circle).trim());
        RecyclerView list = tap(tap(profile, R.id.img_left), R.id.btn_bonuspoint).findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Member day bonus", row(list, 0, R.id.text_invoice_detail));
        assertEquals("+100", row(list, 0, R.id.text_total_num));
        list = tap(tap(profile, R.id.img_left), R.id.btn_transaction).findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Invoice no. INV0002", row(list, 0, R.id.text_invoice_num));
        assertEquals("$240.00", row(list, 0, R.id.text_total_num));
        assertEquals("+24", row(list, 0, R.id.text_transaction_num));
    }

    /** The user's answer on the system's "modify system settings" page. */
    private void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app op for this app's uid and package, which is what
        // Settings.System.canWrite reflects on API 23 and above.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), mode);
    }

    @Test
    public void memberCardShowsTheQrCodeAtFullBrightnessWhileItShows() throws Exception {
        openProfile(main, "91234567").finish();
        // Write access starts refused, so opening the card must ask for it with
        // ACTION_MANAGE_WRITE_SETTINGS.
        writeSettings(AppOpsManager.MODE_IGNORED);
        main.findViewById(R.id.img_right).performClick();
        // The card activity is built from the intent main started, through an ActivityController
        // so the test can later pause and stop it.
        ActivityController<TutorialCardActivity> controller = Robolectric.buildActivity(TutorialCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Activity card = controller.get();
        idle(20);
        assertEquals("8800 0000 0000 0001", text(card, R.id.text_card_num));
        assertEquals("VIP Member", text(card, R.id.text_card));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_barcode)).getDrawable()).getBitmap();
        // The QR bitmap's pixels are read into ARGB ints and decoded with ZXing; the decoded text
        // is the card number without spaces.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("8800000000000001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // The brightness before any change is kept; a negative value means the window follows the
        // system brightness.
        float unset = card.getWindow().getAttributes().screenBrightness;
        Intent request = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.getAction());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // With access granted, the result makes the card raise the window to full brightness, 1.
        shadowOf(card).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(1f, card.getWindow().getAttributes().screenBrightness, 0);
        tap(card, R.id.img_close);
        controller.pause().stop();
        // After closing, pausing and stopping, the window returns to the kept value, so full
        // brightness lasts only while the card shows.
        assertEquals(unset, card.getWindow().getAttributes().screenBrightness, 0);
        assertTrue(unset < 0);
    }

    @Test
    public void toolbarTitleFollowsEachPageAndComesBackAfterBack() throws Exception {
        Activity profile = openProfile(main, "91234567");
        int[] buttons = {R.id.btn_accmulated_spend, R.id.btn_bonuspoint, R.id.btn_transaction, R.id.btn_social_media, R.id.btn_personal};
        String[] titles = {"Accumulated spending", "Bonus points history", "Transaction history", "Link social media account", "Personal information"};
        // Each button opens its page and sets the toolbar title; going back restores My Account.
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(titles[i], text(tap(profile, buttons[i]), R.id.title));
            assertEquals("My Account", text(tap(profile, R.id.img_left), R.id.title));
        }
        ((TextView) tap(profile, R.id.btn_personal).findViewById(R.id.email_edit_text)).setText("new@example.com");
        assertEquals("Personal information", text(tap(profile, R.id.img_left), R.id.title));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(20);
        assertEquals("My Account", text(profile, R.id.title));
    }

    @Test
    public void validateProfileChecksInOrder() throws Exception {
        // Starts from a profile missing mobile, name and birthday; each fix uncovers the next
        // message, proving the order title, mobile, name, then birthday.
        MemberProfile user = new MemberProfile("", "PC", "", 0, 0, "1", 0, 0, 0, "", 0, 0);
        user.setGender(2);
        assertFalse(user.validateProfile(main, false));
        assertEquals(main.getString(R.string.update_info_title), ShadowToast.getTextOfLatestToast());
        user.setGender(1);
        assertFalse(user.validateProfile(main, false));
        assertEquals(main.getString(R.string.update_info_mobile_number), ShadowToast.getTextOfLatestToast());
        user.setMobileNo(91234567);
        assertFalse(user.validateProfile(main, false));
        assertEquals(main.getString(R.string.update_info_name), ShadowToast.getTextOfLatestToast());
        user.setName("Chan Miss");
        assertFalse(user.validateProfile(main, false));
        // Chan Miss passes the empty check but fails the name rule when the flag is false,
        // reported in a dialog rather than a toast.
        assertEquals(main.getString(R.string.registration_input_name_error),
                field(ShadowDialog.getLatestDialog(), R.id.tv_message).getText().toString());
        // With the flag true the same name passes the name rule and validation stops at the
        // missing birthday instead.
        assertFalse(user.validateProfile(main, true));
        assertEquals(main.getString(R.string.update_info_birthday), ShadowToast.getTextOfLatestToast());
        user.setBirthDay(5);
        assertTrue(user.validateProfile(main, true));
        user.setName("Adams Chan");
        assertTrue(user.validateProfile(main, false));
    }

    @Test
    public void spendingRingFillsUpToThreeHundred() throws Exception {
        FragmentActivity profile = (FragmentActivity) openProfile(main, "91234567");
        // Each case is spending, card level and expected ring progress, with -1 meaning the ring
        // is hidden and the full text shown: 0 gives 0, 2.0 gives 1, 149.5 gives 49, 299.9 gives
        // 99, and 300 fills it for M1, while M2 at 120 gives 40.
        Object[][] cases = {{0.0, "M1", 0}, {2.0, "M1", 1}, {149.5, "M1", 49}, {299.9, "M1", 99}, {300.0, "M1", -1}, {120.0, "M2", 40}};
        for (Object[] c : cases) {
            AccountSpendingFragment page = AccountSpendingFragment.newInstance(
                    new MemberProfile("A", (String) c[1], "", 0, (Double) c[0], "1", 0, 0, 0, "", 0, 0));
            // Each case swaps a fresh AccountSpendingFragment into the profile container with
            // commitNow, so the views read below belong to that case.
            profile.getSupportFragmentManager().beginTransaction().replace(R.id.myprofile_container, page).commitNow();
            ProgressBar ring = profile.findViewById(R.id.circularProgressBar);
            assertEquals((Integer) c[2] < 0, profile.findViewById(R.id.text_circle_full).isShown());
            assertEquals((Integer) c[2] >= 0, ring.isShown());
            assertEquals(Math.max(0, (Integer) c[2]), ring.getProgress());
            // The target line is gone once full, invisible for M2 and visible otherwise.
            assertEquals((Integer) c[2] < 0 ? View.GONE : c[1].equals("M2") ? View.INVISIBLE : View.VISIBLE,
                    profile.findViewById(R.id.text_target_spend).getVisibility());
        }
        // The last case, M2 at 120, leaves its page shown: the target text still reads 300 minus
        // 120, $180, though hidden, and the body uses the BOC wording.
        assertEquals("Spend $180 more to reach the target", text(profile, R.id.text_target_spend));
        assertEquals("How BOC spending is counted.", text(profile, R.id.text_body_progress_circle).trim());
    }
}

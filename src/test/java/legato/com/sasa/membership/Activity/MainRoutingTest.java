/*
 * Exercises the main screen's update dialog and the routing of pushes and links from launch.
 * publishVersion puts a mobile_version entry on the test server before a signed-in start, so
 * UpdateChecker's forced, optional and no-update paths can be reached. push() launches with push
 * extras, and opened() reports the first started activity that names a component. Links are
 * ACTION_VIEW intents on the API base URL, and their numeric path segment reaches the opened
 * screen as the "id" extra.
 */
package legato.com.sasa.membership.Activity;

import static legato.com.sasa.membership.Activity.StartApp.idle;
import static legato.com.sasa.membership.Activity.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.AppConfig;
import app.common.AppPreferences;
import backend.MembershipBackend;
import hk.com.sasa.membership.R;

/** The main screen's update check, and the push and link routing that starts at Splash_Activity. */
@RunWith(RobolectricTestRunner.class)
public class MainRoutingTest {

    @Rule
    public final TestRule backend = StartApp.backend();

    /**
     * Status 2 gives the forced dialog and 1 the optional one. Only the English title and message
     * are filled.
     */
    private static void publishVersion(String version, int status) throws Exception {
        MembershipBackend.publish("mobile_version", new JSONObject().put("version", version).put("status", status)
                .put("url", AppConfig.apiBaseUrl + "/app").put("title_en", "Update").put("message_en", "A new version."));
    }

    /**
     * Each push carries the PUSH flag, a type, a value and date-only expire and start extras.
     */
    private static Activity push(int type, int value) throws Exception {
        return launch(new Intent().putExtra("PUSH", true).putExtra("type", type).putExtra("value", value)
                .putExtra("expire", "2030-01-31").putExtra("start", "2020-01-01"));
    }

    /** The screen the activity opened last, permission requests left aside. */
    private static Intent opened(Activity activity) throws Exception {
        // Idles first so the routing runs, then drains the started intents. Implicit intents
        // without a component are skipped, and null means no such intent was started.
        idle(100);
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void forcedUpdateDialogOnlyUpdatesOrExits() throws Exception {
        // Version 9.0 with status 2 takes the forced path.
        publishVersion("9.0", 2);
        Activity main = StartApp.followSignedInStart();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The forced dialog cannot be cancelled. Its positive button exits the app, and its
        // negative button opens the update URL while the dialog stays showing.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(main.getString(R.string.exit_app), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(AppConfig.apiBaseUrl + "/app", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateCanBeDismissedAndNoNewerVersionAsksNothing() throws Exception {
        publishVersion("9.0", 1);
        Activity main = StartApp.followSignedInStart();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.update_later), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // "Later" closes the optional dialog after a few idle rounds.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(5);
        assertFalse(dialog.isShowing());

        // Reset so that the null check below sees only dialogs from the second start.
        ShadowAlertDialog.reset();
        // Version 1.0 is not newer than the installed version, so check() keeps nothing despite
        // status 2, and no dialog appears.
        publishVersion("1.0", 2);
        StartApp.followSignedInStart();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pushTapsOpenTheirDetailAndLinksOpenNewsOrProduct() throws Exception {
        // Type 0 opens the inbox detail and type 2 the news detail with the push value as id. Type
        // 3 selects landing tab 2.
        assertEquals(InboxDetailActivity.class.getName(), opened(push(0, 1)).getComponent().getClassName());
        // A coupon push opens nothing here; the same push opens the coupon after the signed-in
        // start below.
        assertNull(opened(push(1, 11)));
        Intent news = opened(push(2, 2));
        assertEquals(NewsPromotionDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(2, news.getIntExtra("id", 0));
        Activity main = push(3, 2);
        idle(100);
        assertEquals(2, ((TabLayout) main.findViewById(R.id.landing_tabs)).getSelectedTabPosition());

        // The news id comes from the path with or without a lang query. For /product/1/2 the last
        // segment, 2, becomes the product detail's id.
        Intent link = opened(launch(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.apiBaseUrl + "/news/3?lang=en"))));
        assertEquals(3, link.getIntExtra("id", 0));
        link = opened(launch(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.apiBaseUrl + "/news/4"))));
        assertEquals(4, link.getIntExtra("id", 0));
        link = opened(launch(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.apiBaseUrl + "/product/1/2?lang=en"))));
        assertEquals(VIPProductDetailActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(2, link.getIntExtra("id", 0));

        // A member whose profile is complete gets no verify-mobile popup after login, and the flag stays.
        AppPreferences.setShowVerifyPopup(RuntimeEnvironment.getApplication(), true);
        ShadowAlertDialog.reset();
        StartApp.followSignedInStart();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(AppPreferences.isShowVerifyPopup(RuntimeEnvironment.getApplication()));
        Intent coupon = opened(push(1, 11));
        assertEquals(eCouponDetailActivity.class.getName(), coupon.getComponent().getClassName());
        // The push value arrives as CouponAssignID and the expire extra arrives unchanged as
        // ExpiryDate.
        assertEquals(11, coupon.getIntExtra("CouponAssignID", 0));
        assertEquals("2030-01-31", coupon.getStringExtra("ExpiryDate"));
    }
}

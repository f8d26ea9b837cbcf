/*
 * Robolectric tests of the coupon tab, run against the server the rule provides. One helper logs a
 * member in and opens the tab, and another lays a RecyclerView out in full so that every row has a
 * view holder. rows() reduces the Available or History list to a short string that the tests
 * compare. The last test skips the UI and feeds the membership database directly, to check how it
 * splits coupon rows.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static legato.com.sasa.membership.Activity.StartApp.fragment;
import static legato.com.sasa.membership.Activity.StartApp.idle;
import static legato.com.sasa.membership.Activity.StartApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.common.AppPreferences;
import database.MembershipDatabase;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Activity.StartApp;
import legato.com.sasa.membership.Fragment.MyProfile.PersonalInfoFragment;
import legato.com.sasa.membership.Model.Coupon;

@RunWith(RobolectricTestRunner.class)
public class CouponTabTest {

    /**
     * Every call in these tests goes to the server this rule provides, so the mobile numbers and
     * coupon ids below must match its data.
     */
    @Rule
    public final TestRule backend = StartApp.backend();

    /** From the start, logs in by the app's login call and shows the main screen's coupon tab. */
    public static Activity couponTab(String mobileNo) throws Exception {
        Activity main = StartApp.followStart(false);
        StartApp.logIn(main, mobileNo);
        ((TabLayout) main.findViewById(R.id.landing_tabs)).getTabAt(1).select();
        idle(100);
        return main;
    }

    /** Lays the whole list out, as scrolling through it would. */
    static RecyclerView laidOut(RecyclerView list) {
        // With an UNSPECIFIED height the RecyclerView grows to fit every item, so
        // findViewHolderForAdapterPosition then returns a holder for each position, not null for
        // rows that would be off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /** The picture of the available coupon with this assignment id, which a user taps. */
    public static View coupon(Activity main, int assignmentId) {
        AvailableCouponFragment page = fragment(main, AvailableCouponFragment.class);
        // The search goes by assignment id, not by position, because the list order is the
        // fragment's; an id that is not found fails the test.
        for (int i = 0; i < page.coupons.size(); i++) {
            if (page.coupons.get(i).getCouponAssignmentId() == assignmentId) {
                return laidOut(page.rv).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imageV_coupon);
            }
        }
        throw new AssertionError("no coupon " + assignmentId);
    }

    /** Available rows as "tap" or "soon", history rows as their title and date text. */
    public static String rows(Activity main, boolean history) {
        RecyclerView list = laidOut(history ? fragment(main, HistoryCouponFragment.class).rv : fragment(main, AvailableCouponFragment.class).rv);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView date = row.findViewById(R.id.text_ecoupon_use_date);
            // Only history rows have the use-date view, so its presence picks the format. A
            // history row gives its name and date. Any other row gives soon when the coming-soon
            // label shows, tap when the picture has a click listener, and nothing otherwise. Each
            // row ends in ';', so three tappable rows and one upcoming row give tap;tap;tap;soon;.
            s.append(date != null ? ((TextView) row.findViewById(R.id.text_ecoupon_name)).getText() + " " + date.getText()
                    : row.findViewById(R.id.text_coming_soon).isShown() ? "soon" : row.findViewById(R.id.imageV_coupon).hasOnClickListeners() ? "tap" : "").append(';');
        }
        return s.toString();
    }

    @Test
    public void couponTabSyncsWhenShownAndSplitsAvailableFromHistory() throws Exception {
        Activity main = couponTab("91234567");
        assertEquals("tap;tap;tap;soon;", rows(main, false));
        assertEquals("Free sample " + main.getString(R.string.ecoupon_history_expired_date) + ";", rows(main, true));

        // Back on the main screen with the tab shown (MainActivity.onResume runs before its fragments resume), it syncs again.
        AppPreferences.setCouponUpdateTime(main, "stale");
        getInstrumentation().callActivityOnPause(main);
        // performResume(boolean, String) is a hidden Activity method, called by reflection so the
        // same activity resumes as it does when the user comes back to it.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        idle(100);
        assertNotEquals("stale", AppPreferences.getCouponUpdateTime(main));
    }

    @Test
    public void flaggedCouponLeadsAMemberWithoutInfoToPersonalInfo() throws Exception {
        Activity main = couponTab("91234568");
        // For this member the click must raise a dialog rather than open the coupon, and the
        // dialog's positive button must open MyProfileActivity on its personal info page.
        coupon(main, 14).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity profile = next(main, false);
        assertTrue(profile instanceof MyProfileActivity);
        assertTrue(fragment(profile, PersonalInfoFragment.class) != null);
    }

    /** Synced rows go to Available (now, upcoming) or History (redeemed, expired) by their dates, type and redeem date. */
    @Test
    public void syncedRowsSplitByDatesTypeAndRedeemDate() throws Exception {
        Context context = getInstrumentation().getTargetContext();
        MembershipDatabase db = MembershipDatabase.getInstance(context);
        db.initDatabase();
        AppPreferences.setAccessToken(context, "token");
        AppPreferences.setVipNumber(context, "1");
        db.saveCouponTemplates(new JSONArray("[{coupon_template_id:1, title:'', title_zc:'', title_cn:'', long_desc:'', long_desc_zc:'', long_desc_cn:'',"
                + " thumbnail_link:'', thumbnail_zc_link:'', thumbnail_cn_link:'', term_cond:'', term_cond_zc:'', term_cond_cn:'', status:1}]"));
        // id, redemption type, start and expiry year, redeem date
        for (String row : new String[]{"1,1,2021,2099,", "2,1,2099,2099,", "3,1,2021,2099,2024-05-06", "4,0,2021,2021,"}) {
            // The limit -1 keeps the trailing empty field. Without it, a row ending in a comma
            // gives only four fields and c[4] throws.
            String[] c = row.split(",", -1);
            db.saveCouponTables(new JSONArray().put(new JSONObject().put("coupon_assignment_id", c[0]).put("coupon_template_id", 1)
                    .put("redemption_type", c[1]).put("count_down", 5).put("start_date", c[2] + "-01-01 00:00:00").put("end_date", c[3] + "-01-01 00:00:00")
                    .put("status", 1).put("assignment_type", 1).put("is_info_complete", 0)), false);
            db.saveCouponAssignments(new JSONArray().put(new JSONObject().put("coupon_assignment_list_id", c[0]).put("coupon_assignment_id", c[0])
                    .put("member_id", 1).put("redeem_date", c[4]).put("expiry_date", c[3] + "-01-01 00:00:00").put("status", 2).put("create_date", "")));
        }
        List<String> split = new ArrayList<>();
        for (Coupon c : db.getAvailableCoupons()) {
            split.add(c.getCouponAssignmentListId() + "/" + c.getStatus());
        }
        for (Coupon c : db.getDisabledCoupons()) {
            split.add(c.getSortDate() + "/" + c.getStatus());
        }
        // Sorting makes the result independent of the order in which the two queries return rows.
        Collections.sort(split);
        // Row 1, started in 2021, is available with status 2, and row 2, starting in 2099, is
        // upcoming with status 1. Row 3, redeemed, and row 4, of type 0 and expired in 2021, go to
        // History with statuses 3 and 4, keyed by redeem date and expiry date.
        assertEquals("[1/2, 2/1, 2021-01-01 00:00:00/4, 2024-05-06/3]", split.toString());
    }
}

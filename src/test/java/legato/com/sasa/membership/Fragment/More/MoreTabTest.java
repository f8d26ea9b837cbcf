/*
 * Reaches the More tab's pages from the app's start and checks what each page shows and where its
 * taps lead. open selects the fifth tab through more, taps a menu button and returns the fragment
 * that appears. row lays a RecyclerView out large enough that its rows exist as children and finds
 * one by its title text. Tests begin either as a guest (followStart(false)) or signed in
 * (followSignedInStart), and cover news, sharing, the inbox, settings with the language switch,
 * and the guest login, tutorial and shop entries.
 */
package legato.com.sasa.membership.Fragment.More;

import static legato.com.sasa.membership.Activity.StartApp.fragment;
import static legato.com.sasa.membership.Activity.StartApp.idle;
import static legato.com.sasa.membership.Activity.StartApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;

import app.common.AppPreferences;
import app.common.LocaleUtils;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.NewsPromotionDetailActivity;
import legato.com.sasa.membership.Activity.StartApp;
import legato.com.sasa.membership.Activity.eCouponDetailActivity;
import legato.com.sasa.membership.Fragment.LandingFragment;
import push.StartupTracker;

/** The More tab's pages, reached from the app's start through the tab and the menu's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    @Rule
    public final TestRule backend = StartApp.backend();

    /** Opens the More tab and taps one of its menu buttons; returns the page it shows. */
    private static <T extends Fragment> T open(Activity main, int button, Class<T> page) throws Exception {
        // The button is looked up inside the More fragment's view after the tab is selected, so
        // the menu must be showing before any button is tapped.
        more(main).findViewById(button).performClick();
        idle(100);
        return fragment(main, page);
    }

    /** Selects the More tab (the screens started so far, such as the shop tab's permission request, are set aside). */
    private static View more(Activity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.landing_tabs)).getTabAt(4).select();
        // Tab index 4 is the More tab; after idle the queue of started intents is drained, so a
        // permission request queued earlier cannot be mistaken for the page a test opens.
        idle(20);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return fragment(main, MoreFragment.class).getView();
    }

    private static View row(RecyclerView list, String title, int titleId) {
        // An unattached RecyclerView has no child views until it is measured and laid out; 720 by
        // 9000 pixels is tall enough for every row in these lists to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 9000);
        // Only bound children are searched, so a title beyond the laid-out height throws the
        // AssertionError below rather than passing unnoticed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void newsTabsRefreshAndOpenTheDetailWhoseShareReachesTheChosenApp() throws Exception {
        Activity main = StartApp.followStart(false);
        NewsAndPromotion page = open(main, R.id.btn_news_promotion, NewsAndPromotion.class);
        // The news page has two tabs; onRefresh is called directly and, after idle, the spinner
        // must have stopped with the two news items loaded.
        assertEquals(2, ((TabLayout) page.getView().findViewById(R.id.tablayout)).getTabCount());
        NewsFragment news = fragment(main, NewsFragment.class);
        news.onRefresh();
        idle(100);
        assertFalse(((SwipeRefreshLayout) news.getView().findViewById(R.id.refresh)).isRefreshing());
        RecyclerView list = news.getView().findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the row's image opens the detail; next(main, false) returns that detail
        // activity, whose title, HTML body and one-page image pager come from the same item.
        row(list, "New stores open", R.id.text_message).findViewById(R.id.imageV_percentage).performClick();
        Activity detail = next(main, false);
        assertEquals("New stores open", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.html_text_msg_body)).getText().toString().contains("Two new stores"));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Two apps are registered for plain-text ACTION_SEND, but the share list is expected to
        // hold only one of them, so the list does not simply show every resolving app.
        for (String app : new String[]{"com.whatsapp", "com.example.notes"}) {
            shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
                    ShadowResolveInfo.newResolveInfo(app, app, app + ".Share"));
        }
        detail.findViewById(R.id.img_right).performClick();
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sharelist);
        assertEquals(1, apps.getAdapter().getItemCount());
        row(apps, "com.whatsapp", R.id.iv_name).performClick();
        // The share intent is pinned to the chosen package and its text contains the item's /news1
        // link; a url_sharing event must also appear in the FirebaseAnalytics log.
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/news1"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("url_sharing"));
    }

    @Test
    public void inboxShowsUnreadInBoldAndATapReadsAndOpensTheMessage() throws Exception {
        Activity main = StartApp.followSignedInStart();
        InboxFragment inbox = open(main, R.id.btn_inbox, InboxFragment.class);
        RecyclerView list = inbox.getView().findViewById(R.id.recycler);
        // A signed-in member sees four inbox messages; Welcome starts unread, shown bold with a
        // leading icon.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView title = row(list, "Welcome", R.id.text_inbox_title).findViewById(R.id.text_inbox_title);
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertTrue(title.getCompoundDrawables()[0] != null);
        row(list, "Welcome", R.id.text_inbox_title).performClick();
        Activity detail = next(main, false);
        assertEquals("Welcome", ((TextView) detail.findViewById(R.id.text_inbox_detail_title)).getText().toString());
        // setUserVisibleHint(true) makes the inbox reload after the detail was opened; the
        // re-found row then has no bold typeface and no icon, so reading the message marked it
        // read.
        inbox.setUserVisibleHint(true);
        idle(100);
        title = row(list, "Welcome", R.id.text_inbox_title).findViewById(R.id.text_inbox_title);
        assertNull(title.getTypeface());
        assertNull(title.getCompoundDrawables()[0]);
    }

    @Test
    public void inboxOpensEachTypeWhereItBelongsAndHidesCouponsFromGuests() throws Exception {
        Activity guest = StartApp.followStart(false);
        // A guest sees three messages against four for the member below, the coupon message being
        // the one kept from guests.
        assertEquals(3, ((RecyclerView) open(guest, R.id.btn_inbox, InboxFragment.class).getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
        Activity main = StartApp.followSignedInStart();
        RecyclerView list = open(main, R.id.btn_inbox, InboxFragment.class).getView().findViewById(R.id.recycler);
        row(list, "A coupon for you", R.id.text_inbox_title).performClick();
        Intent coupon = shadowOf(main).getNextStartedActivity();
        assertEquals(eCouponDetailActivity.class.getName(), coupon.getComponent().getClassName());
        // Each message type opens its own target: the coupon passes CouponAssignID 11, the news
        // item passes id 2, and VIP make up switches the landing tabs to position 2 with no new
        // activity.
        assertEquals(11, coupon.getIntExtra("CouponAssignID", 0));
        row(list, "Member day", R.id.text_inbox_title).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPromotionDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(2, news.getIntExtra("id", 0));
        row(list, "VIP make up", R.id.text_inbox_title).performClick();
        idle(20);
        assertEquals(2, ((TabLayout) main.findViewById(R.id.landing_tabs)).getSelectedTabPosition());
    }

    @Test
    public void settingsSwitchPushShowTheVersionAndOpenPagesAndLanguage() throws Exception {
        Activity main = StartApp.followStart(false);
        SettingFragment settings = open(main, R.id.btn_setting, SettingFragment.class);
        View root = settings.getView();
        // The starting state is read first so the test holds whichever way the toggle begins; one
        // tap must flip the stored preference and StartupTracker together.
        boolean on = StartupTracker.isEnabled(main);
        root.findViewById(R.id.toggle_button_notification).performClick();
        assertEquals(!on, AppPreferences.isPushNotificationEnabled(main));
        assertEquals(!on, StartupTracker.isEnabled(main));
        assertEquals("1.0 (1)", ((TextView) root.findViewById(R.id.version)).getText().toString());

        root.findViewById(R.id.text_disclaimer).performClick();
        Activity page = next(main, false);
        assertTrue(((TextView) page.findViewById(R.id.message_body)).getText().toString().contains("Disclaimer."));

        root.findViewById(R.id.lang_ll).performClick();
        Activity languages = next(main, false);
        languages.findViewById(R.id.text_tranditional_chinese).performClick();
        assertTrue(languages.isFinishing());
        // The language screen finishes with a result; Robolectric does not route it back by
        // itself, so the test hands it to main's onActivityResult.
        shadowOf(main).receiveResult(languages.getIntent(), Activity.RESULT_OK, shadowOf(languages).getResultIntent());
        // Main starts one activity and that one starts the restarted screen, hence next is applied
        // twice; the restart must land on the More tab in Traditional Chinese, with
        // openMoreOnStart set.
        Activity restarted = next(next(main, false), false);
        assertEquals("zh-hant", LocaleUtils.getLanguage(restarted));
        assertTrue(LandingFragment.openMoreOnStart);
        assertEquals(4, ((TabLayout) restarted.findViewById(R.id.landing_tabs)).getSelectedTabPosition());
        // The tab's title is checked in the new language, so the restart really applied the locale
        // and not just the stored value.
        assertEquals("更多", ((TabLayout) restarted.findViewById(R.id.landing_tabs)).getTabAt(4).getText().toString());
    }

    @Test
    public void menuOffersLoginToGuestsTheTutorialAndTheShopLink() throws Exception {
        Activity main = StartApp.followStart(false);
        View more = more(main);
        assertEquals(View.VISIBLE, more.findViewById(R.id.container_login).getVisibility());
        more.findViewById(R.id.btn_login_register).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A guest sees the login container; tapping it starts LoginRegisterActivity, which the
        // test takes from the queue and leaves unbuilt before going on.
        idle(1);

        more.findViewById(R.id.btn_tutorial).performClick();
        Activity tutorial = next(main, false);
        tutorial.findViewById(R.id.btn_tutorial_start).performClick();
        assertTrue(tutorial.isFinishing());
        // Opened from the menu, the tutorial's start button only finishes it and starts nothing,
        // unlike the first-run path.
        assertNull(shadowOf(tutorial).getNextStartedActivity());

        more.findViewById(R.id.btn_sasa_web).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The shop entry leaves the app with an ACTION_VIEW intent whose URL ends in /shop.
        assertTrue(web.getDataString().endsWith("/shop"));
    }
}

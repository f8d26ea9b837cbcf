/*
 * Runs ApiClient's network calls through Volley against the server that StartApp.backend()
 * provides, then checks what each call writes to preferences and the database. Every test starts
 * from a bare Activity and an initialised MembershipDatabase, and the database is closed again
 * afterwards. call() turns the asynchronous callback into a return value by idling the main looper
 * until the answer comes. The tests cover a refused and then an accepted login, the full data
 * load, and a stale token that forces logout.
 */
package app.api;

import static legato.com.sasa.membership.Activity.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import app.common.AppPreferences;
import database.MembershipDatabase;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.StartApp;

/** ApiClient as the app calls it, through Volley's real queue, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientBackendTest {

    /**
     * Wraps every test, and the expected names, numbers and counts below follow what this rule
     * serves.
     */
    @Rule
    public final TestRule backend = StartApp.backend();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The database is a singleton, so it is initialised for each test here and closed in
        // tearDown.
        MembershipDatabase.getInstance(activity).initDatabase();
    }

    @After
    public void tearDown() {
        MembershipDatabase.getInstance(activity).close();
    }

    private ApiClient api() {
        return ApiClient.getInstance(activity);
    }

    /** Sends one call and idles the main looper until its callback has come: {status, msg}. */
    private Object[] call(Consumer<ApiCallback> request) throws InterruptedException {
        // A one-element holder lets the lambda store its result, because a lambda may capture only
        // effectively final locals.
        Object[][] result = new Object[1][];
        request.accept((code, status, msg) -> result[0] = new Object[]{status, msg});
        // At most 1000 rounds of idle(1). If the callback never fires, the test fails with "no
        // answer" instead of hanging.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            idle(1);
        }
        assertNotNull("no answer", result[0]);
        return result[0];
    }

    @Test
    public void loginRefusesAWrongPasswordAndStoresTokenAndMemberDetail() throws Exception {
        // Status 3 marks the refused password. The member must still be logged out before the
        // correct attempt.
        assertEquals(3, call(cb -> api().login("852", "91234567", "wrong123", cb))[0]);
        assertFalse(AppPreferences.isLoggedIn(activity));
        Object[] result = call(cb -> api().login("852", "91234567", "abc12345", cb));
        assertEquals(1, result[0]);
        assertEquals("true", result[1]);
        assertFalse(AppPreferences.getAccessToken(activity).isEmpty());
        assertEquals("8800000000000001", AppPreferences.getVipNumber(activity));
        assertEquals("Lee Siu Ming", MembershipDatabase.getInstance(activity).getUser().getName());
    }

    @Test
    public void loadAllDataFillsDatabase() throws Exception {
        // loadAllData fits Consumer<ApiCallback> as a method reference because it takes only the
        // callback.
        assertEquals(1, call(api()::loadAllData)[0]);
        MembershipDatabase db = MembershipDatabase.getInstance(activity);
        assertEquals(5, db.countRows("store_table", null));
        assertEquals(3, db.countRows("product_brand", null));
        assertEquals(4, db.countRows("news_promotion", null));
        assertEquals(10, db.countRows("supportive_table", null));
    }

    @Test
    public void staleTokenForcesLogout() throws Exception {
        AppPreferences.setVipNumber(activity, "8800000000000001");
        AppPreferences.setAccessToken(activity, "stale");
        // Status 3 again, now for a stale token. It clears the login, starts LoginRegisterActivity
        // from the calling activity and finishes that activity.
        assertEquals(3, call(api()::loadMemberDetail)[0]);
        assertFalse(AppPreferences.isLoggedIn(activity));
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import app.common.AppConfig;
import app.common.AppPreferences;
import backend.MembershipBackend;
import database.MembershipDatabase;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Model.Registration;

/** ApiClient as the app calls it, through Volley's real queue, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientBackendTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        String base = MembershipBackend.start();
        AppConfig.apiBaseUrl = base;
        AppConfig.webBaseUrl = base;
        AppConfig.weChatBaseUrl = base;
        // Both singletons would otherwise keep the previous test's context.
        for (Class<?> c : new Class<?>[]{ApiClient.class, MembershipDatabase.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MembershipDatabase.getInstance(activity).initDatabase();
    }

    @After
    public void tearDown() {
        MembershipBackend.stop();
        MembershipDatabase.getInstance(activity).close();
    }

    private ApiClient api() {
        return ApiClient.getInstance(activity);
    }

    /** Sends one call and idles the main looper until its callback has come: {status, msg}. */
    private Object[] call(Consumer<ApiCallback> request) throws InterruptedException {
        Object[][] result = new Object[1][];
        request.accept((code, status, msg) -> result[0] = new Object[]{status, msg});
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result[0]);
        return result[0];
    }

    @Test
    public void loginStoresTokenAndMemberDetail() throws Exception {
        Object[] result = call(cb -> api().login("852", "91234567", "abc12345", cb));
        assertEquals(1, result[0]);
        assertEquals("true", result[1]);
        assertFalse(AppPreferences.getAccessToken(activity).isEmpty());
        assertEquals("8800000000000001", AppPreferences.getVipNumber(activity));
        assertEquals("Lee Siu Ming", MembershipDatabase.getInstance(activity).getUser().getName());
    }

    @Test
    public void loginWithWrongPasswordReportsStatus3() throws Exception {
        assertEquals(3, call(cb -> api().login("852", "91234567", "wrong123", cb))[0]);
        assertFalse(AppPreferences.isLoggedIn(activity));
    }

    @Test
    public void loadAllDataFillsDatabase() throws Exception {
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
        assertEquals(3, call(api()::loadMemberDetail)[0]);
        assertFalse(AppPreferences.isLoggedIn(activity));
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void couponIsRedeemedOnce() throws Exception {
        call(cb -> api().login("852", "91234567", "abc12345", cb));
        Object[] first = call(cb -> api().redeemCoupon(11, cb));
        assertEquals(1, first[0]);
        assertFalse(new JSONObject((String) first[1]).getJSONObject("data").getString("coupon_code").isEmpty());
        Object[] second = call(cb -> api().redeemCoupon(11, cb));
        assertEquals(8, second[0]);
        assertEquals("coupon_used", new JSONObject((String) second[1]).getJSONObject("result").getString("message"));
    }

    @Test
    public void createdMemberCanLogIn() throws Exception {
        Registration registration = new Registration(852, 90000001L, 1);
        assertEquals(1, call(cb -> api().checkMobileNo(registration.checkPhoneAPIParams(), cb))[0]);
        registration.setTempAreaCode(852);
        registration.setTempMobileNumber(90000001L);
        registration.setVerifyCode(MembershipBackend.verificationCode("852", "90000001"));
        registration.setPassword("pass1234");
        assertEquals(1, call(cb -> api().createMember(registration.NewUserMobileCreateAccount(activity), cb))[0]);
        assertTrue(AppPreferences.isLoggedIn(activity));
        assertEquals(1, call(cb -> api().login("852", "90000001", "pass1234", cb))[0]);
    }
}

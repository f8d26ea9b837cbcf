package legato.com.sasa.membership.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import hk.com.sasa.membership.R;

import app.api.ApiClient;
import app.common.AppConfig;
import app.common.AppPreferences;
import backend.MembershipBackend;
import database.MembershipDatabase;

/**
 * The start, the way the host starts the app: the backend stand-in runs, Splash_Activity gets the
 * launcher intent, the intro video ends as the player reports it, the notification permission is
 * answered, and a new user is followed through the tutorial and the login screen (closed, as a
 * guest) to the main screen. Each screen is printed with its texts and saved to target/screens/.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static final File SCREENS = new File("target/screens");
    private static int screen;

    @Rule
    public final TestRule backend = backend();

    @Test
    public void start() throws Exception {
        followStart(true);
    }

    /** Starts the backend stand-in before each test (before its @Before methods) and stops it after. */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                startBackendStandIn();
            }

            @Override
            protected void after() {
                MembershipBackend.stop();
            }
        };
    }

    /**
     * Starts the backend stand-in, and the content providers the manifest declares, as the host
     * starts them before the app (the Facebook SDK initialises itself from its provider).
     */
    public static void startBackendStandIn() throws Exception {
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                "hk.com.sasa.membership", PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        String base = MembershipBackend.start();
        AppConfig.apiBaseUrl = base;
        AppConfig.webBaseUrl = base;
        AppConfig.weChatBaseUrl = base;
        // Both singletons would otherwise keep an earlier test's context.
        for (Class<?> c : new Class<?>[]{ApiClient.class, MembershipDatabase.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // ButterKnife lifts its click debounce by a message to the main looper, which an earlier test may have left unrun.
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // The screens of earlier tests stay registered on the one bus: each test gets a new one.
        for (Field bus : new Field[]{org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance"),
                app.common.ApiServiceHolder.class.getDeclaredField("apiService")}) {
            bus.setAccessible(true);
            bus.set(null, null);
        }
    }

    /** Follows a new user from the launcher to the main screen, which it returns. */
    public static Activity followStart(boolean show) throws Exception {
        Activity login = followToLogin(show);
        login.findViewById(R.id.login_close).performClick();
        return next(login, show);
    }

    /** Follows a new user from the launcher through the tutorial to the login screen, which it returns. */
    public static Activity followToLogin(boolean show) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("hk.com.sasa.membership", Splash_Activity.class.getName());
        Activity splash = Robolectric.buildActivity(Splash_Activity.class, launcher).setup().get();
        show(splash, show);
        VideoView video = splash.findViewById(R.id.video_player);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Activity tutorial = next(splash, show);
        tutorial.findViewById(R.id.btn_tutorial_start).performClick();
        return next(tutorial, show);
    }

    /** Signs the seeded member in through ApiClient, then starts the app from the launcher; returns the main screen. */
    public static Activity followSignedInStart() throws Exception {
        MembershipDatabase.getInstance(RuntimeEnvironment.getApplication()).initDatabase();
        String[] answer = new String[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).login("852", "91234567", "abc12345", (code, status, msg) -> answer[0] = msg);
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            idle(1);
        }
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Splash_Activity started with this intent (the launcher's, a notification tap's or a link's) ends its video; returns the screen it opens. */
    public static Activity launch(Intent intent) throws Exception {
        intent.setClassName("hk.com.sasa.membership", Splash_Activity.class.getName());
        Activity splash = Robolectric.buildActivity(Splash_Activity.class, intent).setup().get();
        shadowOf((VideoView) splash.findViewById(R.id.video_player)).getOnCompletionListener().onCompletion(null);
        return next(splash, false);
    }

    /** Logs this member in with the app's login call and waits until the app holds the login. */
    public static void logIn(Context context, String mobileNo) throws Exception {
        ApiClient.getInstance(context).login("852", mobileNo, "abc12345", (code, status, msg) -> { });
        for (int i = 0; i < 300 && !AppPreferences.isLoggedIn(context); i++) {
            idle(1);
        }
    }

    /** The text of the view with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the screen that this one opens (answering a permission request), and opens it. */
    public static Activity next(Activity from, boolean show) throws Exception {
        Intent intent = null;
        boolean answered = false;
        for (int i = 0; i < 1000 && intent == null; i++) {
            idle(1);
            ShadowActivity.PermissionsRequest request = shadowOf(from).getLastRequestedPermission();
            if (request != null && !answered) {
                answered = true;
                shadowOf(from.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                from.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        show(activity, show);
        return activity;
    }

    /** Lets the main looper run for about n x 10 ms, so that the backend's answers come in. */
    public static void idle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The first fragment of this type shown in the activity, searched through the nested fragments. */
    public static <T> T fragment(Activity activity, Class<T> type) {
        List<androidx.fragment.app.Fragment> all = new ArrayList<>(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i)) && all.get(i).isVisible()) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    static void show(Activity activity, boolean show) throws Exception {
        idle(100);
        if (!show) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        String name = ++screen + "_" + activity.getClass().getSimpleName();
        System.out.println("== Screen " + name + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

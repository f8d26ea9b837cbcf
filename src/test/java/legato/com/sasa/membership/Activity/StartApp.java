package legato.com.sasa.membership.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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

    @Before
    public void startBackend() throws Exception {
        startBackendStandIn();
    }

    @After
    public void stopBackend() {
        MembershipBackend.stop();
    }

    @Test
    public void start() throws Exception {
        followStart(true);
    }

    /**
     * Starts the backend stand-in, and the content providers the manifest declares, as the host
     * starts them before the app (the Facebook SDK initialises itself from its provider).
     */
    static void startBackendStandIn() throws Exception {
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
    }

    /** Follows a new user from the launcher to the main screen, which it returns. */
    static Activity followStart(boolean show) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("hk.com.sasa.membership", Splash_Activity.class.getName());
        Activity splash = Robolectric.buildActivity(Splash_Activity.class, launcher).setup().get();
        show(splash, show);
        VideoView video = splash.findViewById(R.id.video_player);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Activity tutorial = next(splash, show);
        tutorial.findViewById(R.id.btn_tutorial_start).performClick();
        Activity login = next(tutorial, show);
        login.findViewById(R.id.login_close).performClick();
        return next(login, show);
    }

    /** Waits for the screen that this one opens (answering a permission request), and opens it. */
    static Activity next(Activity from, boolean show) throws Exception {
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
    static void idle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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

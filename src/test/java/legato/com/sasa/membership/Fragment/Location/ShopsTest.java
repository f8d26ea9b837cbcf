package legato.com.sasa.membership.Fragment.Location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Tasks;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.LandingPagerAdapter;
import app.map.ShopMapFragment;
import database.MembershipDatabase;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.MapDetailActivity;
import legato.com.sasa.membership.Activity.StartApp;
import legato.com.sasa.membership.Fragment.LandingFragment;

/**
 * The shops tab from the app's start, with the stand-in's stores. Play services' part is handed in:
 * a GoogleMap over a recording delegate, and LocationServices answering a settings check to resolve and a fix.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = ShopsTest.PlayServicesLocation.class, instrumentedPackages = "com.google.android.gms.location")
public class ShopsTest {

    /** The maps' calls in order, e.g. "animateCamera newLatLngZoom lat/lng: (..) 13.0". */
    static final List<String> map = new ArrayList<>();
    /**
     * The location that the fused client answers with; nearby sets it before the tap that makes
     * the app ask for it.
     */
    static Location fix;
    /**
     * The main screen from the full start, set before each test.
     */
    Activity main;
    /**
     * The shops tab's root fragment, looked up after the map is ready.
     */
    RootShopFragment root;

    /**
     * Replaces the static LocationServices getters; the instrumentedPackages setting lets
     * Robolectric apply this shadow to that Play services package.
     */
    @Implements(value = LocationServices.class, isInAndroidSdk = false)
    public static class PlayServicesLocation {
        @Implementation
        protected static SettingsClient getSettingsClient(Context context) {
            // An empty immutable PendingIntent is enough to make the exception resolvable, so the
            // app starts it as an intent sender, which nearby later answers.
            PendingIntent dialog = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            // Every settings call gets this same already failed task.
            return answering(SettingsClient.class, Tasks.forException(new ResolvableApiException(new Status(6, null, dialog))));
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            // The task is built when the client is built, so it carries the fix set at that
            // moment; a later change to fix reaches only clients built after it.
            return answering(FusedLocationProviderClient.class, Tasks.forResult(fix));
        }
    }

    /**
     * Every method of the proxy returns the same answer, whatever its arguments, so that answer
     * must suit each method the app calls.
     */
    static <T> T answering(Class<T> type, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answer));
    }

    /** A delegate that records the map's calls and reports the map loaded. */
    static <T> T host(Class<T> type) {
        // Each call becomes a line of text: the method name followed by its arguments.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // A call without arguments reaches the handler with null args.
            for (Object arg : args == null ? new Object[0] : args) {
                // A zzan argument gets its zzb call posted to the main looper, which is how this
                // delegate reports the map loaded; the post makes the report come after the
                // current call has returned.
                if (arg instanceof zzan) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            ((zzan) arg).zzb();
                        } catch (RemoteException e) {
                            // The Runnable cannot throw RemoteException, so it fails the test as
                            // an AssertionError.
                            throw new AssertionError(e);
                        }
                    });
                }
                // Wrapped arguments are logged as the text a factory proxy wrapped, and markers as
                // their position. For example, the factory's newLatLngZoom returns the wrapped
                // text "newLatLngZoom lat/lng: (22.3193,114.1694) 13.0". animateCamera then
                // receives that wrapper, so the log reads "animateCamera newLatLngZoom lat/lng:
                // (22.3193,114.1694) 13.0".
                call.append(' ').append(arg instanceof IObjectWrapper ? ObjectWrapper.unwrap((IObjectWrapper) arg)
                        : arg instanceof MarkerOptions ? ((MarkerOptions) arg).getPosition() : arg);
            }
            // Only the map delegate's calls are logged; the factories' calls show up only inside
            // the map calls that use their results.
            if (type == IGoogleMapDelegate.class) {
                map.add(call.toString());
            }
            // IObjectWrapper results wrap the call's text, and boolean results are false.
            // Interface results, such as a UI settings delegate, get a new host of that type whose
            // calls are not logged; any other result is null.
            Class<?> result = method.getReturnType();
            return result == IObjectWrapper.class ? ObjectWrapper.wrap(call.toString())
                    : result == boolean.class ? Boolean.FALSE : result.isInterface() ? host(result) : null;
        }));
    }

    @Rule
    public final TestRule backend = StartApp.backend();

    @Before
    public void openShopsTab() throws Exception {
        // The list is static, so it is cleared before each test to hold only this test's calls.
        map.clear();
        // As MapsInitializer hands them in.
        CameraUpdateFactory.zza(host(ICameraUpdateFactoryDelegate.class));
        // The marker icon factory is handed in the same way as the camera factory, before any
        // screen uses it.
        BitmapDescriptorFactory.zza(host(zzi.class));
        main = StartApp.followStart(false);
        // Index 3 opens the shops tab among the landing tabs.
        StartApp.fragment(main, LandingFragment.class).selectTab(3);
        StartApp.idle(5);
        // No real map loads, so the map fragment gets a GoogleMap over a recording delegate; its
        // markers and first camera move are logged from here on.
        StartApp.fragment(main, ShopMapFragment.class).onMapReady(new GoogleMap(host(IGoogleMapDelegate.class)));
        StartApp.idle(5);
        // Looked up after the looper has run, once the tab's fragments are shown.
        root = StartApp.fragment(main, RootShopFragment.class);
    }

    void click(int id) throws Exception {
        root.getView().findViewById(id).performClick();
        // Five looper ticks let the click's work, and any camera move it causes, finish.
        StartApp.idle(5);
    }

    /** The page of this type that the parent's pager shows. */
    static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        for (Fragment page : parent.getChildFragmentManager().getFragments()) {
            // The user-visible hint picks the pager's current page rather than neighbours it keeps
            // alive.
            if (type.isInstance(page) && page.getUserVisibleHint()) {
                return type.cast(page);
            }
        }
        return null;
    }

    TabLayoutShopListFragment hongKong() {
        // The Hong Kong region page holds one tab per district, each page a list of stores.
        return shown(root, TabLayoutShopListFragment.class);
    }

    static String text(View view, int id) {
        // A row without the view gives an empty string, so store rows and the footer can be read
        // the same way.
        return view.findViewById(id) == null ? "" : ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows a list shows: "name distance", then the footer's text. */
    static List<String> rows(ShopListFragment list) {
        List<String> rows = new ArrayList<>();
        // Only laid-out rows are children; the h2000dp qualifier gives a screen tall enough for
        // these short lists to lay out every row.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            // A store row gives, for example, "Causeway Bay Store 0.8km". The footer has only its
            // button text, so " Shops nearby" is trimmed to "Shops nearby".
            rows.add((text(row, R.id.text_shop) + " " + text(row, R.id.text_distance) + text(row, R.id.text_btn)).trim());
        }
        return rows;
    }

    /** Taps the last row, the footer (nearby on or off). */
    static void tapFooter(ShopListFragment list) throws Exception {
        // The footer is the last child of the list.
        list.recyclerView.getChildAt(list.recyclerView.getChildCount() - 1).performClick();
        StartApp.idle(5);
    }

    /** With this fix, turns nearby on from Hong Kong Island, answers the settings dialog OK; gives the list shown. */
    ShopListFragment nearby(double latitude, double longitude) throws Exception {
        // Set before the tap, so the fused client the app builds on the tap answers with this fix.
        fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        tapFooter(shown(hongKong(), ShopListFragment.class));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The app may ask for fine location on the first tap; the request is granted with a result
        // for each of the two permissions. Where permissions are already granted, no request is
        // answered here.
        if (request != null && Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
            StartApp.idle(5);
        }
        // The failed settings check made the app start the resolution by intent sender; reporting
        // RESULT_OK under that request's code stands for pressing OK in the dialog.
        shadowOf(main).callOnActivityResult(shadowOf(main).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        StartApp.idle(5);
        // With nearby on, the root's pager shows the nearby list itself.
        return shown(root, ShopListFragment.class);
    }

    String last() {
        // The latest map call.
        return map.get(map.size() - 1);
    }

    /**
     * The bounds span the two Hong Kong Island stores, Central at (22.2819,114.158) and Causeway
     * Bay at (22.2803,114.1849). The lowest latitude and longitude give the southwest corner, the
     * highest give the northeast, and 100 is the padding.
     */
    static final String HONG_KONG_ISLAND = "animateCamera newLatLngBounds LatLngBounds{southwest=lat/lng: (22.2803,114.158), northeast=lat/lng: (22.2819,114.1849)} 100";

    @Test
    public void listsHongKongByTabsAndMacauByTheArrowsAndRebuildsWithoutPilingUp() throws Exception {
        TabLayoutShopListFragment hongKong = hongKong();
        assertEquals("Hong Kong", root.regionText.getText().toString());
        assertEquals("Hong Kong Island Kowloon New Territories", hongKong.tabTitle.getTabAt(0).getText() + " "
                + hongKong.tabTitle.getTabAt(1).getText() + " " + hongKong.tabTitle.getTabAt(2).getText());
        // Hong Kong Island is the first tab, and its list ends with the footer for turning nearby
        // on.
        assertEquals(Arrays.asList("Central Store", "Causeway Bay Store", "Shops nearby"), rows(shown(hongKong, ShopListFragment.class)));
        // The right arrow moves to Macau, whose single page is a plain store list.
        click(R.id.right_arrow);
        assertEquals("Macau", root.regionText.getText().toString());
        assertEquals(Arrays.asList("Taipa Store", "Shops nearby"), rows(shown(root, ShopListFragment.class)));

        // Detaching and attaching rebuild the root's view, which must build the region pages again
        // without adding to the old ones.
        root.getParentFragmentManager().beginTransaction().detach(root).commitNow();
        root.getParentFragmentManager().beginTransaction().attach(root).commitNow();
        StartApp.idle(5);
        // Still two region pages, Hong Kong and Macau, after the rebuild, and the Macau page stays
        // selected.
        assertEquals(2, root.viewPager.getAdapter().getCount());
        assertEquals("Macau", root.regionText.getText().toString());

        // The New Territories store has closed when the app opens its main screen again.
        MembershipDatabase.getInstance(main).getWritableDatabase().delete("store_table", "area = ?", new String[]{"2"});
        // A new main screen with the same intent reads the stores again from the database.
        Activity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        StartApp.fragment(again, LandingFragment.class).selectTab(3);
        StartApp.idle(5);
        hongKong = shown(StartApp.fragment(again, RootShopFragment.class), TabLayoutShopListFragment.class);
        // Tab index 2 is New Territories, which now has no store.
        hongKong.tabTitle.getTabAt(2).select();
        StartApp.idle(5);
        assertEquals(View.VISIBLE, shown(hongKong, ShopListFragment.class).noShopInListLayout.getVisibility());
    }

    @Test
    public void mapMarksEveryStoreAndStartsOnHongKongIsland() {
        assertEquals("[addMarker lat/lng: (22.2819,114.158), addMarker lat/lng: (22.2803,114.1849), addMarker lat/lng: (22.3193,114.1694),"
                + " addMarker lat/lng: (22.3817,114.1877), addMarker lat/lng: (22.1535,113.5563)]", map.subList(3, 8).toString());
        assertEquals(HONG_KONG_ISLAND, last());
    }

    @Test
    public void nearbyAsksPermissionResolvesSettingsListsByDistanceAndTogglesBack() throws Exception {
        // This fix lies between the two island stores, 0.8 km from Causeway Bay and 1.9 km from
        // Central, so both are listed nearest first.
        ShopListFragment nearby = nearby(22.2808, 114.1768);
        // Turning nearby on shows the user's location and zooms to the fix at 13.
        assertEquals("[setMyLocationEnabled true, getUiSettings, animateCamera newLatLngZoom lat/lng: (22.2808,114.1768) 13.0]",
                map.subList(map.size() - 3, map.size()).toString());
        // The region bar with its arrows is hidden while nearby is on.
        assertEquals(View.INVISIBLE, root.regionLayout.getVisibility());
        assertEquals(Arrays.asList("Causeway Bay Store 0.8km", "Central Store 1.9km", "All shops"), rows(nearby));
        tapFooter(nearby);
        assertEquals(View.VISIBLE, root.regionLayout.getVisibility());
        // Tapping the "All shops" footer brings back the Hong Kong page as the current pager item.
        assertEquals(hongKong(), ((LandingPagerAdapter) root.viewPager.getAdapter()).getItem(root.viewPager.getCurrentItem()));
        // Turning nearby off hides the location again and refits Hong Kong Island.
        assertEquals(Arrays.asList("setMyLocationEnabled false", HONG_KONG_ISLAND), map.subList(map.size() - 2, map.size()));
    }

    @Test
    public void nearbyKeepsStoresUnder2KmAndShowsWhenNoneIs() throws Exception {
        // Granted up front, so the app makes no permission request and only the settings dialog is
        // answered.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Central Store is 2.05 km away.
        ShopListFragment nearby = nearby(22.2807, 114.1779);
        assertEquals(Arrays.asList("Causeway Bay Store 0.7km", "All shops"), rows(nearby));
        tapFooter(nearby);
        // This fix is far from every store, so the nearby list shows its empty layout.
        nearby = nearby(22.25, 113.95);
        assertEquals(View.VISIBLE, nearby.noShopNearbyLayout.getVisibility());
        // The empty layout's button leaves nearby and shows the region bar again.
        nearby.btnAllShop.performClick();
        StartApp.idle(5);
        assertEquals(View.VISIBLE, root.regionLayout.getVisibility());
    }

    @Test
    public void cameraZoomsOnOneStoreFitsSeveralAndComesBackFromMacau() throws Exception {
        // Kowloon has one store, so the camera zooms on it at 13 instead of fitting bounds.
        hongKong().tabTitle.getTabAt(1).select();
        StartApp.idle(5);
        assertEquals("animateCamera newLatLngZoom lat/lng: (22.3193,114.1694) 13.0", last());
        // Hong Kong Island has two stores, so the camera fits their bounds.
        hongKong().tabTitle.getTabAt(0).select();
        StartApp.idle(5);
        assertEquals(HONG_KONG_ISLAND, last());
        click(R.id.right_arrow);
        assertEquals("animateCamera newLatLngZoom lat/lng: (22.1535,113.5563) 13.0", last());
        // Coming back from Macau refits the Hong Kong Island tab that was last selected.
        click(R.id.left_arrow);
        assertEquals(HONG_KONG_ISLAND, last());
    }

    @Test
    public void shopDetailShowsTheStoreDialsItAndOpensItsMap() throws Exception {
        // Clears earlier starts, so next sees only the detail screen that the row tap opens.
        shadowOf(main).clearNextStartedActivities();
        shown(hongKong(), ShopListFragment.class).recyclerView.getChildAt(0).performClick();
        Activity detail = StartApp.next(main, false);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Central Store|1 Queen's Road Central|Business hours: 10:00-22:00|+852 21110101", String.join("|",
                text(screen, R.id.text_shop_name), text(screen, R.id.text_address), text(screen, R.id.text_time), text(screen, R.id.text_phone_num)));
        detail.findViewById(R.id.text_phone_num).performClick();
        // Tapping the phone number opens the dialer with the number, not a call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+85221110101", dial.getDataString());

        // A looper tick runs the message that lifts ButterKnife's click debounce from the phone
        // tap, so the next tap is not ignored.
        StartApp.idle(1);
        detail.findViewById(R.id.address_rl).performClick();
        MapDetailActivity mapDetail = (MapDetailActivity) StartApp.next(detail, false);
        // Cleared so that only the detail map's calls are compared.
        map.clear();
        mapDetail.onMapReady(new GoogleMap(host(IGoogleMapDelegate.class)));
        // The detail map moves straight to the store at zoom 16 and marks it.
        assertEquals(Arrays.asList("moveCamera newLatLngZoom lat/lng: (22.2819,114.158) 16.0", "addMarker lat/lng: (22.2819,114.158)"), map);
        PackageInfo mapsApp = new PackageInfo();
        mapsApp.packageName = "com.google.android.apps.maps";
        // With the maps app installed, the app aims its search intent at that package.
        shadowOf(main.getPackageManager()).installPackage(mapsApp);
        mapDetail.findViewById(R.id.go_google).performClick();
        Intent open = shadowOf(mapDetail).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", open.getPackage());
        assertEquals("https://www.google.com/maps/search/?api=1&query=22.2819,114.158", open.getDataString());
    }
}

/*
 * Shows shop locations on a Google map and, when the footer turns location mode on, finds the
 * shops within 2 km of the device and posts them as a NearbyShopsEvent. Regional shop lists are
 * loaded from MembershipDatabase in onCreate and merged into allShops. getMapAsync leads to
 * onMapReady and then onMapLoaded, which places markers and frames the island shops. Tab and
 * footer events arrive on the event bus between onStart and onStop; they move the camera to a
 * region or start the chain requestLocationPermission → enableMyLocation → checkLocationSettings →
 * startLocationUpdates → handleLocation. Permission refusals and settings failures along that
 * chain post an empty shop list instead.
 */
package app.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import base.BaseFragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnTokenCanceledListener;

import app.common.ApiServiceHolder;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.PermissionUtils;

import database.MembershipDatabase;

import event.ActivityResultEvent;
import event.LocationSearchEvent;
import event.NearbyShopsEvent;
import legato.com.sasa.membership.Fragment.Location.Region;
import event.RegionChangedEvent;
import event.RegionSelectedEvent;
import event.ShowAllShopsEvent;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import legato.com.sasa.membership.Model.Store;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    private static final String TAG = AppLog.tagForClass(ShopMapFragment.class);
    /**
     * Zoom used whenever the camera centres on a single point: either one shop or the first
     * location fix.
     */
    private final float zoomLevel = 13;
    private GoogleMap map;

    private FusedLocationProviderClient locationClient;

    private Location currentLocation;

    /**
     * True while location mode is on. Each ShowAllShopsEvent flips it in onFooterClick, and every
     * new view resets it to false.
     */
    private boolean footerActive = false;
    /**
     * True until the first location fix of a location-mode session has centred the camera and
     * posted nearby shops. It is reset on leaving location mode and on each new view, so later
     * fixes only update currentLocation.
     */
    private boolean initialLocationPending = true;

    /**
     * Holds the four regional lists joined by collectShops. Both the markers and the nearby search
     * read this list rather than the regional ones.
     */
    private List<Store> allShops = new ArrayList<>();
    private List<Store> islandShops;
    private List<Store> kowloonShops;
    private List<Store> newTerritoriesShops;
    private List<Store> macauShops;

    /**
     * Registered in a field initializer because AndroidX accepts registerForActivityResult only
     * before the fragment is created. Coming back from the app settings screen runs the permission
     * check again.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> onSettingsResult(result)
            );

    /**
     * Delivers the grant map from the system permission dialog to onPermissionResult.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    permissions -> onPermissionResult(permissions)
            );

    /**
     * Starts on the island region to match the first framing in onMapLoaded. previousTab holds the
     * tab to restore when the Macau page is left.
     */
    private Region currentTab = Region.HONGKONGISLAND;
    private Region previousTab;

    public ShopMapFragment() {
    }

    /**
     * Needs map to be set, so it runs only from onMapLoaded. Every shop gets one marker with the
     * same drawable icon.
     */
    private void addShopMarkers() {
        for (int index = 0; index < allShops.size(); index++) {
            map.addMarker(new MarkerOptions().position(new LatLng(allShops.get(index).getLatitude(), allShops.get(index).getLongitude())))
                    .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
        }
    }

    /**
     * Returning true consumes the tap, so the map skips its default reaction of centring on the
     * marker and opening an info window.
     */
    private static boolean consumeMarkerClick(Marker marker) {
        return true;
    }

    private void checkLocationSettings() {

        // Builds a location request with a 60000 ms interval and checks whether the device's
        // location settings can satisfy it. The success and failure listeners carry the flow on.
        LocationRequest req = new LocationRequest.Builder(60000L)
                .setPriority(100)
                .build()
                .setFastestInterval(60000L);
        LocationSettingsRequest.Builder b = new LocationSettingsRequest.Builder().addLocationRequest(req);
        b.setAlwaysShow(true);
        LocationServices.getSettingsClient(requireContext())
                .checkLocationSettings(b.build())
                .addOnSuccessListener(response -> onLocationSettingsOk(response))
                .addOnFailureListener(exception -> onLocationSettingsFailed(exception));
    }

    private void onLocationSettingsOk(LocationSettingsResponse response) {
        startLocationUpdates();
    }

    /**
     * A resolvable failure shows the system dialog that lets the user turn location settings on.
     * Any other failure turns off the location layer and clears the nearby list.
     */
    private void onLocationSettingsFailed(Exception exception) {
        if (exception instanceof ResolvableApiException) {

            try {
                ResolvableApiException impl = (ResolvableApiException) exception;
                // The outcome arrives later as an ActivityResultEvent with request code 1000
                impl.startResolutionForResult(getActivity(), 1000);
            } catch (IntentSender.SendIntentException e) {
                // The resolution dialog could not be shown, so the nearby list is cleared and the
                // map is left as it is.
                postEmptyShopList();
            }
        } else {
            clearAndReload();
        }
    }

    /**
     * distanceTo returns metres, so 1500 m gives 1.5. If either location is null the result is 0
     * and no error is raised.
     */
    private static float distanceKm(Location a, Location b) {
        if (a != null && b != null) {
            return a.distanceTo(b) / 1000f;
        }
        return 0f;
    }

    // Shops closer than 2 km to the current location, sorted
    private List<Store> findNearbyShops() {
        // Shop coordinates are rounded to six decimals before measuring. A shop 1.9 km away is
        // kept with distance 1.9, while one at exactly 2.0 is dropped. If currentLocation is still
        // null every distance is 0, so every shop is kept. The Store objects are shared with
        // allShops, so setDistance changes them there too. The sort order comes from Store's own
        // comparison.
        List<Store> nearbyShops = new ArrayList<>();
        for (int index = 0; index < allShops.size(); index++) {
            Location loc = new Location("shopLocation");
            loc.setLatitude(AppUtils.roundDouble(allShops.get(index).getLatitude(), 6));
            loc.setLongitude(AppUtils.roundDouble(allShops.get(index).getLongitude(), 6));
            float nearby = distanceKm(currentLocation, loc);
            if (Float.compare(nearby, 2f) < 0) {
                Store shop = allShops.get(index);
                shop.setDistance(nearby);
                nearbyShops.add(shop);
            }
        }
        Collections.sort(nearbyShops);
        return nearbyShops;
    }

    /**
     * Used when location can't be used: it hides the location layer, drops the client and posts an
     * empty list.
     */
    private void clearAndReload() {
        disableMyLocation();
        postEmptyShopList();
    }

    /**
     * Clearing locationClient makes the next startLocationUpdates build a fresh client.
     */
    private void disableMyLocation() {
        map.setMyLocationEnabled(false);
        if (locationClient != null) {
            locationClient = null;
        }
    }

    /**
     * Shows the device location dot but hides the map's own my-location button. The settings check
     * that follows decides whether a fix is requested.
     */
    private void enableMyLocation() {
        if (map != null) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(false);
        }
        checkLocationSettings();
    }

    /**
     * Only the first non-null fix, while location mode is on and the fix is still pending, centres
     * the camera and posts nearby shops. Any other fix is only stored, and a null fix changes
     * nothing.
     */
    private void handleLocation(Location location) {
        if (location != null) {
            currentLocation = location;
            if (initialLocationPending && footerActive) {
                initialLocationPending = false;
                LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(current, zoomLevel));
                ApiServiceHolder.getService().post(new LocationSearchEvent());
                postNearbyShops();
            }
        }
    }

    /**
     * The four lists are not read here. The arguments bundle is empty but non-null, which is the
     * only thing onCreate checks before loading each region from the database.
     */
    public static ShopMapFragment newInstance(List<Store> islandShops, List<Store> kowloonShops, List<Store> newTerritoriesShops, List<Store> macauShops) {
        Bundle args = new Bundle();
        ShopMapFragment fragment = new ShopMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens this app's system settings page, where location permission can be granted by hand. The
     * launcher's callback checks permission again afterwards.
     */
    private void openAppSettings(Context ctx, DialogInterface dialog, int which) {
        Uri packageUri = Uri.parse("package:" + ctx.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        settingsLauncher.launch(intent);
    }

    /**
     * Declining the rationale leaves location off and posts an empty nearby list.
     */
    private void onRationaleCancel(DialogInterface dialog, int which) {
        showAllShops();
    }

    private void onSettingsResult(ActivityResult result) {
        requestLocationPermission();
    }

    private void onPermissionResult(Map<String, Boolean> permissions) {
        if (PermissionUtils.allPermissionsGranted(
                permissions,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }
        )) {
            enableMyLocation();
        } else {
            showAllShops();
        }
    }

    private void showAllShops() {
        postEmptyShopList();
    }

    /**
     * An empty NearbyShopsEvent tells subscribers there are no nearby shops to show. It is what
     * refusals and failures in the location chain end with.
     */
    private void postEmptyShopList() {
        List<Store> shops = new ArrayList<>();
        NearbyShopsEvent event = new NearbyShopsEvent(shops);
        ApiServiceHolder.getService().post(event);
    }

    /**
     * Reads currentLocation, so it must run after handleLocation has stored a fix.
     */
    private void postNearbyShops() {
        NearbyShopsEvent event = new NearbyShopsEvent(findNearbyShops());
        ApiServiceHolder.getService().post(event);
    }

    /**
     * A single shop is zoomed to at zoomLevel, and two or more are fitted into their bounding box
     * with 100 px padding. An empty list leaves the camera where it is.
     */
    private void moveCameraToShops(List<Store> shopList) {
        if (shopList.isEmpty()) {
            return;
        }
        if (shopList.size() == 1) {
            LatLng current = new LatLng(shopList.get(0).getLatitude(), shopList.get(0).getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(current, zoomLevel));
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int index = 0; index < shopList.size(); index++) {
                builder.include(new LatLng(shopList.get(index).getLatitude(), shopList.get(index).getLongitude()));
            }
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
    }

    /**
     * Appends the lists in the order island, Kowloon, New Territories, Macau; it runs from each
     * onCreate.
     */
    private void collectShops() {
        allShops.addAll(islandShops);
        allShops.addAll(kowloonShops);
        allShops.addAll(newTerritoriesShops);
        allShops.addAll(macauShops);
        AppLog.info(TAG, "The all shop list is :" + Integer.toString(allShops.size()));
    }

    /**
     * Moves only the camera; the markers for every region stay on the map.
     */
    private void showShopsForTab(Region rgn) {
        switch (rgn) {
            case HONGKONGISLAND:
                moveCameraToShops(islandShops);
                break;
            case KOWLOON:
                moveCameraToShops(kowloonShops);
                break;
            case NEWTERRITORIES:
                moveCameraToShops(newTerritoriesShops);
                break;
            case MACAU:
                moveCameraToShops(macauShops);
                break;
        }
    }

    /**
     * If both permissions are already granted, this goes straight to enableMyLocation. If either
     * permission calls for a rationale, a dialog offers the settings screen or cancel instead of
     * asking again. Otherwise the system permission dialog is shown.
     */
    private void requestLocationPermission() {
        Context ctx = requireContext();
        boolean fineGranted = PermissionUtils.isPermissionGranted(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
        boolean coarseGranted = PermissionUtils.isPermissionGranted(
                ctx,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
        if (fineGranted && coarseGranted) {
            enableMyLocation();
            return;
        }
        boolean shouldShowFine = PermissionUtils.shouldShowRationale(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
        );
        boolean shouldShowCoarse = PermissionUtils.shouldShowRationale(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
        if (shouldShowFine || shouldShowCoarse) {
            AppUtils.showConfirmDialog(
                    ctx,
                    getString(R.string.location_rational),
                    (dialog, which) -> openAppSettings(ctx, dialog, which),
                    (dialog, which) -> onRationaleCancel(dialog, which),
                    getString(R.string.action_settings),
                    getString(R.string.general_cancel)
            );
            return;
        }
        permissionLauncher.launch(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        });
    }

    /**
     * Runs once the map has loaded, after onMapReady registered it. The first framing matches the
     * starting value of currentTab.
     */
    @Override
    public void onMapLoaded() {
        addShopMarkers();
        moveCameraToShops(islandShops);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map for every later camera and marker call; until this runs, map is null.
        map = googleMap;
        map.setPadding(0, 0, 0, 0);
        map.setOnMapLoadedCallback(this);
        map.setOnMarkerClickListener(marker -> consumeMarkerClick(marker));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getViewPagerNum(RegionChangedEvent update) {
        // Index 1 switches to Macau and remembers the tab being left, and any other index restores
        // that remembered tab if there is one. For example, from KOWLOON, index 1 gives MACAU with
        // previousTab KOWLOON, and a later index 0 returns to KOWLOON.
        if (update.getIndex() == 1) {
            previousTab = currentTab;
            currentTab = Region.MACAU;
        } else if (previousTab != null) {
            currentTab = previousTab;
        }
        showShopsForTab(currentTab);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceStage) {
        super.onCreate(savedInstanceStage);
        // Each region's stores are queried from the database with a two-value string array. The
        // Bundle set by newInstance serves only as a presence check.
        if (getArguments() != null) {
            islandShops = MembershipDatabase
                    .getInstance(context)
                    .getStores(new String[]{Integer.toString(0), Integer.toString(1)});
            kowloonShops = MembershipDatabase
                    .getInstance(context)
                    .getStores(new String[]{Integer.toString(1), Integer.toString(1)});
            newTerritoriesShops = MembershipDatabase
                    .getInstance(context)
                    .getStores(new String[]{Integer.toString(2), Integer.toString(1)});
            macauShops = MembershipDatabase
                    .getInstance(context)
                    .getStores(new String[]{Integer.toString(3), Integer.toString(1)});
        }
        collectShops();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inf, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inf.inflate(R.layout.google_map_fragment, parent, false);
        // A new view starts with location mode off, as RootShopFragment's new view starts outside
        // nearby mode.
        footerActive = false;
        initialLocationPending = true;
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterClick(ShowAllShopsEvent event) {
        // Each event toggles location mode. Switching on starts the permission flow. Switching off
        // hides the location layer, re-arms the first-fix centring and frames the current tab
        // again.
        if (!footerActive) {
            footerActive = true;
            requestLocationPermission();
        } else {
            footerActive = false;
            initialLocationPending = true;
            disableMyLocation();
            showShopsForTab(currentTab);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSettingChange(ActivityResultEvent event) {
        int reqCode = event.getRequestCode();
        int resultCode = event.getResultCode();
        // Only the result of the location settings resolution is handled here; other result codes
        // for it are ignored.
        if (reqCode == 1000) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    AppLog.info(TAG, "Location High is granted");
                    startLocationUpdates();
                    break;
                }
                case Activity.RESULT_CANCELED: {
                    AppLog.info(TAG, "Location High is not granted");
                    clearAndReload();
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.info(TAG, "OnStart");
        // Subscriber methods receive events only between this registration and onStop's
        // unregister, so tab, footer and activity-result events posted while stopped don't reach
        // this fragment.
        ApiServiceHolder.getService().register(this);
        if (map == null) {
            AppLog.info(TAG, "map is null");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.info(TAG, "Google is unregistered");
        ApiServiceHolder.getService().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(RegionSelectedEvent update) {
        // Recorded so that later footer and page events frame the same region.
        currentTab = update.getRegion();
        showShopsForTab(update.getRegion());
    }

    public void startLocationUpdates() {
        // The client is reused until disableMyLocation clears it.
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(requireContext());
        }
        Context ctx = requireContext();
        int fineStatus = ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
        int coarseStatus = ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
        // Either permission is enough here. With neither granted, nothing is requested or posted.
        if (fineStatus != PackageManager.PERMISSION_GRANTED && coarseStatus != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A token that is never cancelled
        CancellationToken token = new CancellationToken() {
            @Override
            public boolean isCancellationRequested() {
                return false;
            }

            @NonNull
            @Override
            public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener listener) {
                return new CancellationTokenSource().getToken();
            }
        };
        // Posted before the request so subscribers know a search has started. getCurrentLocation
        // then asks for a single fix, not continuous updates, and delivers it to handleLocation.
        ApiServiceHolder.getService().post(new LocationSearchEvent());
        locationClient.getCurrentLocation(
                100,
                token
        ).addOnSuccessListener(location -> handleLocation(location));

    }
}

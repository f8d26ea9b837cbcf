/*
 * Shows shops of four regions on a map and, on request, lists the shops within 2 km of the device.
 * onCreate loads each region's shops from AppDatabase into allShops, and onShopsReady places one
 * marker per shop and calls zoomToShops for Hong Kong Island. Tab, pager and footer events arrive
 * on the main thread through the event bus, which the fragment joins only between onStart and
 * onStop. A footer click either stops locating or starts it through the permission check,
 * connectLocationClient, onConnected and the settings check; the first location after each start
 * posts a ShopListEvent of nearby shops.
 */
package legato.com.sasa.membership.Fragment.Location.Map;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.j;
import com.google.android.gms.location.k;
import com.google.android.gms.location.l;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.f_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.b_2;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.i;

import app.data.local.db.shop.AppDatabase;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Location.FooterClickEvent;
import legato.com.sasa.membership.Fragment.Location.LocationResetEvent;
import legato.com.sasa.membership.Fragment.Location.LocationSettingEvent;
import legato.com.sasa.membership.Fragment.Location.Region;
import legato.com.sasa.membership.Fragment.Location.ShopListEvent;
import legato.com.sasa.membership.Fragment.Location.TabChangeEvent;
import legato.com.sasa.membership.Fragment.Location.ViewPagerEvent;
import legato.com.sasa.membership.Model.Shop;
import legato.com.sasa.membership.Util.AppLog;
import legato.com.sasa.membership.Util.AppUtils;
import legato.com.sasa.membership.Util.BusProvider;
import legato.com.sasa.membership.Util.PermissionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleMapFragment extends BaseFragment implements f_2,
        GoogleApiClient.a,
        GoogleApiClient.b_2,
        j, c_2.a {

    /**
     * This is the region shown after a tab change, after leaving pager position 1 and after
     * locating stops; it starts as Hong Kong Island.
     */
    private Region selectedRegion = Region.HONGKONGISLAND;

    private List<Shop> hongKongIslandShops;

    private List<Shop> kowloonShops;

    private List<Shop> newTerritoriesShops;

    private List<Shop> macauShops;

    /**
     * Created up front because combineShops appends to it without clearing, so the region lists
     * are concatenated once per instance.
     */
    private List<Shop> allShops = new ArrayList<>();

    private Location currentLocation;
    private static final String tag = AppLog.tagFor(GoogleMapFragment.class);
    private c_2 googleMap;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * True from the footer click that starts locating until the next click, a permission denial,
     * onLocationUnavailable or onDestroyView clears it; it decides whether a footer click starts
     * or stops locating.
     */
    private boolean locating = false;
    /**
     * Only the first location after a start moves the map and posts nearby shops; the footer stop
     * branch and onDestroyView set this back to true.
     */
    private boolean firstFix = true;
    /**
     * Saves the region in use when the pager reaches position 1 so it can be restored when the
     * pager leaves; null until then.
     */
    private Region previousRegion;

    /**
     * Each region list must be non-null here, since addAll(null) throws; they are assigned only
     * when onCreate sees arguments.
     */
    private void combineShops()
    {
        allShops.addAll(hongKongIslandShops);
        allShops.addAll(kowloonShops);
        allShops.addAll(newTerritoriesShops);
        allShops.addAll(macauShops);

        AppLog.log(tag, "The all shop list is :"+Integer.toString(allShops.size()));
    }

    /**
     * Posts LocationResetEvent on every call, but builds and connects a client only when none
     * exists; the outcome arrives in onConnected or onConnectionFailed.
     */
    private synchronized void connectLocationClient() {
        BusProvider.getBus().post(new LocationResetEvent());

        if (googleApiClient == null) {
            googleApiClient =
                new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.c)
                    .build();
        googleApiClient.connect();
        }
    }

    /**
     * Makes one googleMap.a call per shop in allShops with its coordinates and
     * R.drawable.map_marker; googleMap must already have been set by a(c_2), or this throws
     * NullPointerException.
     */
    private void addMarkers() {


                for (int i = 0; i < allShops.size(); i++)
                {
                    googleMap.a(new i()
                            .a((new LatLng(allShops.get(i).getLatitude(),allShops.get(i).getLogitude())))).a(b_2
                            .a(R.drawable.map_marker));
                }
    }

    /**
     * Keeps the shops strictly under 2 km from currentLocation, using coordinates rounded to 6
     * decimals, writes the distance onto each kept Shop and sorts by Shop's own ordering. A shop
     * 1.5 km away is kept; one at exactly 2.0 km gives Float.compare 0 and is dropped. With no
     * location, distanceKm returns 0 and every shop counts as nearby.
     */
    private List<Shop> findNearbyShops()
    {
        Shop shop = null;

        List<Shop> nearbyShops = new ArrayList<>();

        for (int i = 0; i < allShops.size(); i++)
        {
            Location shopLocation = new Location("shopLocation");
            shopLocation.setLatitude(AppUtils.round(allShops.get(i).getLatitude(),6));
            shopLocation.setLongitude(AppUtils.round(allShops.get(i).getLogitude(), 6));

            float distance = distanceKm(currentLocation, shopLocation);
            if (Float.compare(distance, 2) < 0)
            {
                shop = allShops.get(i);
                shop.setDistance(distance);
                nearbyShops.add(shop);
            }
        }

        // Sort the nearby shops
        Collections.sort(nearbyShops);

        return nearbyShops;
    }

    /**
     * Subscribers get an empty list on each failure path: the resolution fails to start, the
     * settings are unavailable or cancelled, or permission is denied.
     */
    private void postEmptyShops()
    {
        List<Shop> emptyShop = new ArrayList<>();
        ShopListEvent shopLists = new ShopListEvent(emptyShop);
        BusProvider.getBus().post(shopLists);
    }

    private void postNearbyShops()
    {
        List<Shop> nearbyShops = findNearbyShops();
        ShopListEvent shopLists = new ShopListEvent(nearbyShops);
        BusProvider.getBus().post(shopLists);
    }

    /**
     * Does nothing without a client. Otherwise it sends locationRequest through a k.a builder to
     * LocationServices.f.a and switches on the returned status; status codes other than the three
     * handled here leave locating true and post no list.
     */
    private void requestLocationUpdates() {
        if (googleApiClient != null) {
            k.a builder = new k.a();
            builder.a(locationRequest);
            builder.a(true);
            PendingResult<l> result = LocationServices.f
                .a(googleApiClient, builder.a());

            result.setResultCallback(new ResultCallback<l>() {
                @Override
                public void onResult(@NonNull l locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            AppLog.log(tag, "LOCATION SETTING IS ON");
                            LocationServices.d
                                .a(googleApiClient, locationRequest, GoogleMapFragment.this);
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Request code 1000 must match the check in
                                // onLocationSettingChange, where the user's answer comes back as a
                                // LocationSettingEvent.
                                status.startResolutionForResult(getActivity(), 1000);
                                AppLog.log(tag, "TRY TO GET LOCATION SETTING ");
                            } catch (IntentSender.SendIntentException e) {
                                postEmptyShops();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            onLocationUnavailable();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Ends an attempt that cannot proceed: clears locating so the next footer click starts again,
     * removes the client and posts an empty list.
     */
    private void onLocationUnavailable() {
        locating = false;

        // Stop updates
        stopLocationUpdates();

        postEmptyShops();
    }

    /**
     * googleMap.a(false) runs even without a client, so googleMap must be non-null. Setting the
     * client and request to null makes the next connectLocationClient build a fresh client and
     * onConnected a fresh request.
     */
    private void stopLocationUpdates() {
        googleMap.a(false);

        if (googleApiClient != null) {
            LocationServices.d.a(googleApiClient, this);
            googleApiClient.disconnect();
            googleApiClient = null;
            locationRequest = null;
        }
    }

    /**
     * Always targets Hong Kong Island, whatever selectedRegion holds at this point.
     */
    @Override
    public void onShopsReady()
    {
        addMarkers();
        zoomToShops(hongKongIslandShops);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getViewPagerNum(ViewPagerEvent event)
    {
        // Pager position 1 saves the current region and forces Macau; any other position restores
        // the saved region, if any.
        if (event.getPosition() == 1)
        {
            // Two position-1 events in a row would save MACAU as previousRegion, so leaving
            // position 1 afterwards stays on Macau.
            previousRegion = selectedRegion;
            selectedRegion = Region.MACAU;
        }
        else if (previousRegion != null)
        {
            selectedRegion = previousRegion;
        }

        showRegion(selectedRegion);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        // locationRequest must be set before requestLocationUpdates, which sends it on;
        // DateUtils.MINUTE_IN_MILLIS is 60,000 ms and is passed to both c and b.
        locationRequest = new LocationRequest();
        locationRequest.c(DateUtils.MINUTE_IN_MILLIS);
        locationRequest.b(DateUtils.MINUTE_IN_MILLIS);
        locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);

        googleMap.a(true);

        googleMap.a().a(false);

        requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull com.google.android.gms.common.a connectionResult) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The four queries differ only in the first string, 0 to 3, and fill the lists in the
            // order Hong Kong Island, Kowloon, New Territories, Macau.
            hongKongIslandShops = AppDatabase.getInstance(context).queryShops(new String[]{Integer.toString(0), Integer.toString(1)});
            kowloonShops = AppDatabase.getInstance(context).queryShops(new String[]{Integer.toString(1), Integer.toString(1)});
            newTerritoriesShops = AppDatabase.getInstance(context).queryShops(new String[]{Integer.toString(2), Integer.toString(1)});
            macauShops = AppDatabase.getInstance(context).queryShops(new String[]{Integer.toString(3), Integer.toString(1)});
        }
        combineShops();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.google_map_fragment, container, false);

        // Get Google map
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().
                a(R.id.map);

        mapFragment.a(this);

        return view;
    }

    /**
     * The reset and teardown happen only when a client exists; otherwise locating keeps its value.
     */
    @Override
    public void onDestroyView() {
        if (googleApiClient != null) {
            locating = false;
            firstFix = true;
            stopLocationUpdates();
        }
        super.onDestroyView();
    }

    /**
     * Toggles locating. On Android M and later the fine-location permission is checked at runtime;
     * if it is missing, fine and coarse are requested with code 100 and answered in
     * onRequestPermissionsResult. Earlier versions grant it at install, so the client connects
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterClick(FooterClickEvent event)
    {
        if (locating == false) {
            locating = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If location permission is already given, request for location update
                if (PermissionUtil.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (googleApiClient == null){
                        connectLocationClient();
                    }
                }
                else {
                    PermissionUtil.requestPermission(this, 100,
                            new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION});
                }
            }
            else {
                connectLocationClient();
            }
        }
        else
        {
            locating = false;

            firstFix = true;

            stopLocationUpdates();

            showRegion(selectedRegion);
        }
    }

    /**
     * Only request code 1000 is handled. RESULT_OK makes the same LocationServices.d.a call as the
     * SUCCESS branch, RESULT_CANCELED gives up through onLocationUnavailable, and other result
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSettingChange(LocationSettingEvent e) {
        int requestCode = e.getRequestCode();
        int resultCode = e.getResultCode();

        // Only listening to the location high active
        if (requestCode == 1000) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    AppLog.log(tag, "Location High is granted");
                    LocationServices.d.a(googleApiClient, locationRequest, this);
                    break;
                case Activity.RESULT_CANCELED:
                    AppLog.log(tag, "Location High is not granted");
                    onLocationUnavailable();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 matches the request in onFooterClick. Only fine location decides the outcome,
        // and a denial clears locating, resets the UI and posts an empty list.
        if (requestCode == 100) {
            if (PermissionUtil .isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION))
            {
                if (googleApiClient == null)
                    connectLocationClient();
            }
            else
            {
                locating = false;

                // Update the UI
                BusProvider.getBus().post(new LocationResetEvent());

                postEmptyShops();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.log(tag, "OnStart");

        // Registered only while started, so events posted while the fragment is stopped do not
        // reach it; onStop unregisters.
        BusProvider.getBus().register(this);

        if (googleMap == null)
        {
            AppLog.log(tag, "map is null");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.log(tag, "Google is unregistered");

        BusProvider.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(TabChangeEvent event)
    {
        // Sets selectedRegion but not previousRegion, so a tab change made while pager position 1
        // is active is replaced by previousRegion when the pager leaves that position.
        selectedRegion = event.getRegion();
        showRegion(event.getRegion());
    }

    public static GoogleMapFragment newInstance(List<Shop> hongKongIslandShops, List<Shop> kowloonShops,
                                                List<Shop> newTerritoriesShops, List<Shop> macauShops) {

        // Sets an empty but non-null argument Bundle, which is what makes onCreate load the region
        // lists.
        Bundle bundle = new Bundle();

        GoogleMapFragment gMapFragment = new GoogleMapFragment();
        gMapFragment.setArguments(bundle);

        return gMapFragment;
    }

    /**
     * Returns 0 when either location is null, and findNearbyShops treats that as nearby.
     * distanceTo gives metres, so 1500 m becomes 1.5 km.
     */
    private static float distanceKm(Location fromLoc, Location toLoc) {
        if (fromLoc == null || toLoc == null)
            return 0;

        return fromLoc.distanceTo(toLoc) / 1000f;
    }

    /**
     * Each of the four Region constants has a case, so every region reaches zoomToShops.
     */
    private void showRegion(Region region)
    {
        switch (region)
        {
            case HONGKONGISLAND:
                zoomToShops(hongKongIslandShops);
                break;
            case KOWLOON:
                zoomToShops(kowloonShops);
                break;
            case NEWTERRITORIES:
                zoomToShops(newTerritoriesShops);
                break;
            case MACAU:
                zoomToShops(macauShops);
        }
    }

    /**
     * An empty list leaves googleMap untouched. One shop passes its LatLng with 13, and two or
     * more pass the bounds covering all of them with 100.
     */
    private void zoomToShops(List<Shop> shops)
    {
        if (shops.isEmpty() == true)
            return;

        if (shops.size() == 1)
        {
            LatLng loc = new LatLng(shops.get(0).getLatitude(),shops.get(0).getLogitude());
            googleMap.a(com.google.android.gms.maps.b_2.a(loc,13));
        }
        else
        {
            LatLngBounds.a builder = new LatLngBounds.a();

            for (int i = 0; i < shops.size(); i++)
            {
                builder.a(new LatLng(shops.get(i).getLatitude(),shops.get(i).getLogitude()));
            }

            googleMap.a(com.google.android.gms.maps.b_2.a(builder.a(), 100));
        }
    }

    @Override
    public void a(c_2 googleMap) {
        // googleMap stays null until this runs, and addMarkers, zoomToShops, onConnected,
        // stopLocationUpdates and a(Location) all dereference it.
        this.googleMap = googleMap;

        this.googleMap.a(0, 0, 0, 0);

        this.googleMap.a(this);

        this.googleMap.a(new c_2.b_2() {
            @Override
            public boolean a(h marker) {
                return true;
            }
        });


    }

    @Override
    public void a(Location location) {
        // Every update refreshes currentLocation, but only the first after a start passes its
        // position with 13 to googleMap and posts nearby shops; later values are read by nothing
        // until firstFix resets.
        currentLocation = location;

        if (firstFix) {
            firstFix = false;
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.a(com.google.android.gms.maps.b_2.a(here, 13));

            postNearbyShops();
        }
    }
}

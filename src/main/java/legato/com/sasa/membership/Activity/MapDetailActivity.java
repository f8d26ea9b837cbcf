/*
 * Shows a single store on a Google map. The Store parcelable under the "Shop" extra drives the
 * camera, the marker and a button that opens the Google Maps app searching the store's
 * coordinates. When no store is passed, the map is never initialised and the button is hidden, so
 * goMap and onMapReady only run with a store. The toolbar's back icon finishes the screen; its
 * right icon opens the tutorial card for logged-in users and login for guests.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.analytics.AnalyticsHelper;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.ToolbarManager;
import app.map.PackageUtils;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Model.Store;

public class MapDetailActivity extends AppleLoginBaseActivity implements OnMapReadyCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.go_google)
    ImageView mapButton;

    private Store shop;
    private GoogleMap googleMap;

    /**
     * Expects a SupportMapFragment with id R.id.map in the layout; the map arrives later through
     * onMapReady.
     */
    private void initMap() {

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(MapDetailActivity.this);
    }

    /**
     * Only opens the map when the Maps app is installed, logging a navigation event with the store
     * id. For a store at 22.3, 114.1 the query becomes "query=22.3,114.1". Otherwise a toast
     * explains that the app is missing.
     */
    @OnClick(R.id.go_google)
    public void goMap() {

        if (PackageUtils.isPackageInstalled(context, "com.google.android.apps.maps")) {
            AnalyticsHelper.trackNavigation(context, shop.getStoreId());
            Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Double.toString(shop.getLatitude()) + "," + Double.toString(shop.getLongitude()));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } else {
            Toast.makeText(context, R.string.no_google_map_install_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_detail_activity);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ToolbarManager.getInstance(this, getSupportActionBar(), toolbar).applyBlackStyle().showTitleWithRightIcon(
                context.getString(R.string.menu_location),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppPreferences.isLoggedIn(context)) {

                            Intent intent = new Intent(MapDetailActivity.this, TutorialCardActivity.class);
                            startActivity(intent);

                        } else {
                            openLogin();
                        }
                    }
                }
        );

        Bundle param = getIntent().getExtras();
        if (param != null) {
            shop = param.getParcelable("Shop");
        }

        // A missing store hides the map button, which keeps goMap from running with a null shop.
        if (shop != null) {
            initMap();
        } else {
            mapButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starts login with request code 99 and no opening animation.
     */
    public void openLogin() {

        Intent intent = new Intent(this, LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE", 1);
        intent.putExtra("fromMore", true);
        AppUtils.startActivityForResultNoAnim(intent, context, 99);

    }

    /**
     * Centres the camera on the store at zoom 16 and adds a custom marker that shows the store
     * name as its title and the address as its snippet.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        LatLng targetLocation = new LatLng(shop.getLatitude(), shop.getLongitude());

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLocation, 16.0f));

        googleMap.addMarker(new MarkerOptions()
                .title(shop.getName())
                .snippet(shop.getAddress())
                .position(targetLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
    }
}

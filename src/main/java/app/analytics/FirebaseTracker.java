/*
 * Process-wide singleton that records events through FirebaseAnalytics. getInstance is the only
 * way to reach it. It creates the instance once, otherwise swaps in the new application context,
 * and on every call reloads the current member from MembershipDatabase. Each track method fills a
 * Bundle with string parameters and passes it to logEvent. logEvent normalizes the event name,
 * adds the membership tier or "Guest", and sets the language and grade user properties before
 * logging.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Locale;

import com.google.firebase.analytics.FirebaseAnalytics;

import legato.com.sasa.membership.Model.MemberProfile;

import database.MembershipDatabase;
import app.common.LocaleUtils;

public class FirebaseTracker implements AnalyticsTracker {

    private FirebaseAnalytics analytics;
    /**
     * Reloaded by every getInstance call; null means no member is stored, and logEvent then
     * reports "Guest" in both the bundle and the user property.
     */
    private MemberProfile member;
    /**
     * Holds the application context derived from the most recent context passed in; logEvent reads
     * the app language from it.
     */
    private Context context;

    /**
     * Created lazily by getInstance and never cleared.
     */
    private static FirebaseTracker instance;

    public static FirebaseTracker getInstance(Context context){
        if(instance == null){
            instance = new FirebaseTracker(context);
        }else{
            instance.updateContext(context);
        }
        // Runs on both paths, so the member reflects the database at the latest call rather than
        // when the tracker was built.
        instance.member = MembershipDatabase.getInstance(context).getUserVip();
        return instance;
    }

    private FirebaseTracker(Context context){
        analytics = FirebaseAnalytics.getInstance(context);
        this.context = context.getApplicationContext();
    }

    /**
     * Names are lowercased with Locale.ROOT so the result does not depend on the device locale,
     * then spaces become underscores. For example, "Brand Filtering" becomes "brand_filtering" and
     * "SaSa_com" becomes "sasa_com". The user properties are set before logEvent so this event is
     * sent with the current language and grade.
     */
    private void logEvent( Bundle bundle, String event ) {
        event = event.toLowerCase( Locale.ROOT ).replaceAll( " ", "_" );
        // The "UserID" key carries the membership tier, not an identifier.
        bundle.putString( "UserID", member == null ? "Guest" : member.getMembershipTier() );
        analytics.setUserProperty( "app_language", LocaleUtils.getLanguage( context ) );
        analytics.setUserProperty( "member_grade", member == null ? "Guest" : member.getMembershipTier() );
        analytics.logEvent( event, bundle );
    }

    @Override
    public void trackScreenView( String screenName ) {
        Bundle bundle = new Bundle();
        bundle.putString( "screen_name", screenName );
        // This name is already lowercase without spaces, so logEvent leaves it unchanged.
        logEvent( bundle, "legato_screen_view" );
    }

    @Override
    public void trackBrandFiltering(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Brand Filtering" );
    }

    @Override
    public void trackPhoneCall(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Phone call" );
    }

    @Override
    public void trackNavigation(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Navigation" );
    }

    @Override
    public void trackImageSharing(int id, String url, String type) {
        Bundle bundle = new Bundle();
        bundle.putString( "source", url );
        bundle.putString( "social_media", type );
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Image sharing" );
    }

    @Override
    public void trackProductClick(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Product click" );
    }

    /**
     * The price string is passed straight through as record_id; AnalyticsHelper has already
     * dropped null prices.
     */
    @Override
    public void trackPriceFiltering(String price) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", price );
        logEvent( bundle, "Price Filtering" );
    }

    @Override
    public void trackLoginSuccess(int phone) {
        // The phone value is logged as its decimal string under record_id, the same key the other
        // events use for ids.
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( phone ) );
        logEvent( bundle, "Login success" );
    }

    @Override
    public void trackSlideToUse(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Slide to use" );
    }

    @Override
    public void trackAdhocClick(int id, String url) {
        String temp = String.valueOf( id );
        Bundle bundle = new Bundle();
        bundle.putString( "source", url );
        bundle.putString( "record_id", temp );
        logEvent( bundle, "Adhoc click" );
    }

    @Override
    public void trackStoreClick(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Store click" );
    }

    @Override
    public void trackUrlSharing(int id, String url, String type) {
        Bundle bundle = new Bundle();
        bundle.putString( "source", url );
        bundle.putString( "record_id", String.valueOf( id ) );
        bundle.putString( "social_media", type );
        logEvent( bundle, "URL sharing" );
    }

    @Override
    public void trackClickToUse(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Click to use" );
    }

    @Override
    public void trackNewsClick(Context context, int id, String url) {
        Bundle bundle = new Bundle();
        bundle.putString( "source", url );
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "News click" );
    }

    @Override
    public void trackSiteVisit() {
        // No parameters of its own; logEvent still adds UserID before logging "sasa_com".
        Bundle bundle = new Bundle();
        logEvent( bundle, "SaSa_com" );
    }

    @Override
    public void trackCampaignClick(Context context, int id, String url) {
        Bundle bundle = new Bundle();
        bundle.putString( "source", url );
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Campaign click" );
    }

    @Override
    public void trackPushNotification(boolean isOn) {
        Bundle bundle = new Bundle();
        // The flag is sent as the string "On" or "Off" under the "push" key.
        bundle.putString( "push", isOn ? "On" : "Off" );
        logEvent( bundle, "Push Notification" );
    }

    @Override
    public void trackCouponClick(int id, String url) {
        String temp = String.valueOf( id );
        Bundle bundle = new Bundle();
        bundle.putString( "source", url );
        bundle.putString( "record_id", temp );
        logEvent( bundle, "Coupon click" );
    }

    @Override
    public void trackFullScreenMap(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Full screen map" );
    }

    @Override
    public void trackCategoryFiltering(int id) {
        Bundle bundle = new Bundle();
        bundle.putString( "record_id", String.valueOf( id ) );
        logEvent( bundle, "Category Filtering" );
    }

    /**
     * Called by getInstance on every call after the first; only the application context of the
     * argument is kept.
     */
    public void updateContext(Context context) {
        this.context = context.getApplicationContext();
    }
}

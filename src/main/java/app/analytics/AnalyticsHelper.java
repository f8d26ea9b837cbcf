/*
 * Static entry points that turn app events into analytics calls. Each method returns early when
 * the context is null. Otherwise it asks getTracker for the shared FirebaseTracker and forwards
 * its arguments unchanged to the matching AnalyticsTracker method. Because getTracker goes through
 * FirebaseTracker.getInstance on every call, each event first refreshes the tracker's stored
 * context and member profile. Screen views take an extra flag: when it is false, nothing is
 * logged, though the tracker is still fetched.
 */
package app.analytics;

import android.content.Context;

public class AnalyticsHelper {
    /**
     * Always passes true, so a screen view is logged whenever the context is non-null.
     */
    public static void trackScreenView( Context context, String screenName ) {
        trackScreen( context, screenName, true );
    }

    /**
     * getTracker runs before the flag check, so even with sendAnalytics false the tracker's
     * context and member are reloaded; only the event itself is skipped.
     */
    public static void trackScreen( Context context, String screenName, boolean sendAnalytics ) {
        if (context != null) {
            AnalyticsTracker tracker = getTracker( context );
            if ( sendAnalytics ) {
                tracker.trackScreenView( screenName );
            }
        }
    }

    /**
     * Every call goes through getInstance, which creates the tracker on first use and rereads the
     * member from MembershipDatabase each time, so each tracked event costs one database lookup.
     */
    private static AnalyticsTracker getTracker( Context context ) {
        return FirebaseTracker.getInstance( context );
    }

    public static void trackAdhocClick( Context context, int id, String url ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackAdhocClick( id, url );
    }

    public static void trackBrandFiltering( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackBrandFiltering( id );
    }

    public static void trackCampaignClick( Context context, int id, String url ) {
        if (context == null) {
            return;
        }
        // Campaign and news clicks hand the context on to the tracker; the other events pass only
        // ids, flags and strings.
        getTracker( context ).trackCampaignClick( context, id, url );
    }

    public static void trackCategoryFiltering( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackCategoryFiltering( id );
    }

    public static void trackClickToUse( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackClickToUse( id );
    }

    public static void trackCouponClick( Context context, int id, String url ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackCouponClick( id, url );
    }

    public static void trackFullScreenMap( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackFullScreenMap( id );
    }

    public static void trackImageSharing( Context context, int id, String url, String type ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackImageSharing( id, url, type );
    }

    public static void trackLoginSuccess( Context context, int phone ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackLoginSuccess( phone );
    }

    public static void trackNavigation( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackNavigation( id );
    }

    public static void trackNewsClick( Context context, int id, String url ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackNewsClick( context, id, url );
    }

    public static void trackPhoneCall( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackPhoneCall( id );
    }

    /**
     * Unlike the other methods, a null price also ends the call, so the tracker's
     * trackPriceFiltering never receives null from here.
     */
    public static void trackPriceFiltering( Context context, String price ) {
        if (context == null || price == null) {
            return;
        }
        getTracker( context ).trackPriceFiltering( price );
    }

    public static void trackProductClick( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackProductClick( id );
    }

    public static void trackPushNotification( Context context, boolean isOn ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackPushNotification( isOn );
    }

    /**
     * Takes no payload; the context check is the only guard before the site visit is logged.
     */
    public static void trackSiteVisit( Context context ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackSiteVisit();
    }

    public static void trackSlideToUse( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackSlideToUse( id );
    }

    public static void trackStoreClick( Context context, int id ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackStoreClick( id );
    }

    public static void trackUrlSharing( Context context, int id, String url, String type ) {
        if (context == null) {
            return;
        }
        getTracker( context ).trackUrlSharing( id, url, type );
    }
}

/*
 * Contract for recording user events with an analytics backend, one method per kind of event,
 * taking the record id, link, sharing type or flag the event concerns. AnalyticsHelper calls it
 * after its null checks and FirebaseTracker implements it. Only the news and campaign clicks also
 * receive a Context.
 */
package app.analytics;

import android.content.Context;

public interface AnalyticsTracker {
    public void trackScreenView(String screenName);
    public void trackBrandFiltering( int id );
    public void trackPhoneCall( int id );
    public void trackNavigation( int id );
    public void trackImageSharing( int id, String url, String type );
    public void trackProductClick( int id );
    public void trackPriceFiltering( String price );
    public void trackLoginSuccess( int phone );
    public void trackSlideToUse( int id );
    public void trackAdhocClick( int id, String url );
    public void trackStoreClick( int id );
    public void trackUrlSharing( int id, String url, String type );
    public void trackClickToUse( int id );
    public void trackNewsClick( Context context, int id, String url );
    public void trackSiteVisit();
    public void trackCampaignClick( Context context, int id, String url );
    public void trackPushNotification( boolean isOn );
    public void trackCouponClick( int id, String url );
    public void trackFullScreenMap( int id );
    public void trackCategoryFiltering( int id );
    }

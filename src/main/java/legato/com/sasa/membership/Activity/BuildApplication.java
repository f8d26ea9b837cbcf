/*
 * Initializes Firebase once per process start, after the base Application setup, and switches
 * analytics collection on.
 */
package legato.com.sasa.membership.Activity;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Application entry point that initializes Firebase services.
 */
public class BuildApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
    }
}

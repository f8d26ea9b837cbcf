/*
 * Picks the app language from the stored choice or, failing that, the device locale. toLocale maps
 * it to a Locale, which applyLocale and setLocaleContext apply. changeLanguage stores a new choice
 * and restarts from the splash screen.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import legato.com.sasa.membership.Activity.Splash_Activity;

/**
 * The app language: "zh-hant", "zh-hans" or "en". The one chosen in the app is stored under
 * "Language"; until then it follows the device.
 */
public class LocaleUtils {

    public static String getLanguage(Context context) {
        // A stored choice always wins over the device locale.
        String language = AppPreferences.getLanguage(context);
        if (!AppUtils.isNullOrEmpty(language)) {
            return language;
        }
        // Resources.getSystem() gives the device's own locale, not the app's current override.
        Locale device = Resources.getSystem().getConfiguration().locale;
        if (!device.getLanguage().equals("zh")) {
            return "en";
        }
        String country = device.getCountry();
        // Examples: zh_HK and zh_TW give zh-hant, zh_CN gives zh-hans, and plain zh with no
        // country or script gives zh-hans.
        boolean traditional = "Hant".equals(device.getScript())
                || country.equals("TW") || country.equals("HK") || country.equals("MO");
        return traditional ? "zh-hant" : "zh-hans";
    }

    public static String getLanguageCode(Context context) {
        return getLanguage(context);
    }

    public static boolean isEnglish(Context context) {
        return getLanguage(context).equals("en");
    }

    public static boolean isChineseLocale(Context context) {
        return !isEnglish(context);
    }

    /**
     * Any value other than the two Chinese codes falls back to English.
     */
    static Locale toLocale(String language) {
        switch (language) {
            case "zh-hant":
                return Locale.TRADITIONAL_CHINESE;
            case "zh-hans":
                return Locale.SIMPLIFIED_CHINESE;
            default:
                return Locale.ENGLISH;
        }
    }

    public static void applyLocale(Activity activity) {
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        // Changes the activity's shared resources configuration in place, not a copy.
        config.setLocale(toLocale(getLanguage(activity)));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void apply(Activity activity) {
        applyLocale(activity);
    }

    public static Context setLocaleContext(Context context) {
        return LocaleContextWrapper.wrap(context, getLanguage(context));
    }

    /**
     * Stores the language and restarts the app from the splash, which then goes straight to login
     * or main.
     */
    public static void changeLanguage(Activity activity, String language, boolean fromLogin) {
        // Stored before applyLocale, so getLanguage already returns the new language.
        AppPreferences.setLanguage(activity, language);
        applyLocale(activity);
        Intent intent = new Intent(activity, Splash_Activity.class);
        // CLEAR_TASK drops every activity in the task, so no screen keeps the old language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("Extra_Change", true);
        intent.putExtra("From_Login", fromLogin);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Appended to a shared news link so that it opens in the app language.
     */
    public static String getLanguageSuffix(Context context) {
        // Example: "?lang=zh-hant". It starts with "?", so the link must not already carry a
        // query.
        return "?lang=" + getLanguage(context);
    }
}

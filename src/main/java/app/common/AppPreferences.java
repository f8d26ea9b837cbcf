/*
 * Reads and writes app settings in one private SharedPreferences file: the login pair of access
 * token and VIP number, sync timestamps, push and language settings, and one-off flags. Every
 * setter goes through putValue, which picks the editor method from a numeric type code and commits
 * synchronously. Changing the VIP number also deletes the public inbox in the membership database
 * and resets the inbox user sync time to "0". Login state is not kept as its own flag; it is
 * derived from both stored strings.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import database.MembershipDatabase;

// Purpose: Store app/user settings in shared preferences (tokens, IDs, logging flags, push state).
public class AppPreferences {

    /**
     * Defaults to true when never set, so the popup shows until it is explicitly turned off.
     */
    public static void setShowVerifyPopup(Context context, boolean isShow) {
        putValue(context, 3, "show_verify_popup", isShow);
    }

    public static boolean isShowVerifyPopup(Context context) {
        return getPreferences(context).getBoolean("show_verify_popup", true);
    }

    public static void setAccessToken(Context context, String AccessToken) {
        putValue(context, 1, "AccessToken", AccessToken);
    }

    /**
     * Stores an empty string rather than removing the key, and isLoggedIn treats that the same as
     * absent.
     */
    public static void clearAccessToken(Context context) {
        putValue(context, 1, "AccessToken", "");
    }

    public static void setVipNumber(Context context, String VipNumber) {
        // Compares against the stored value, which is empty when unset, so the first non-empty
        // number also triggers the inbox clear; a null argument makes equals return false and
        // clears as well.
        String oldVipNumber = getVipNumber(context);
        if (!oldVipNumber.equals(VipNumber)) {
            // Clear Inbox User
            MembershipDatabase db = MembershipDatabase.getInstance(context);
            db.deletePublicInbox();
            // Clear Updated Time
            setInboxUserUpdateTime(context, "0");
        }

        // The new number is written after the cleanup, so an exception from the database call
        // leaves the old number stored.
        putValue(context, 1, "VIPNumber", VipNumber);
    }

    public static void resetVipNumberFromDb(Context context) {
        putValue(context, 3, "getVIPNumberFromDB", false);
    }

    /**
     * Tag selects the type: 1 String, 2 Integer, 3 Boolean, 4 Float, 5 Long; the value must be of
     * that boxed type or the cast throws ClassCastException. Any other tag writes nothing but
     * still commits.
     */
    public static void putValue(Context context, int tag, String key, Object value) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        switch (tag) {
            case 1:
                editor.putString(key, (String) value);
                break;
            case 2:
                editor.putInt(key, (Integer) value);
                break;
            case 3:
                editor.putBoolean(key, (Boolean) value);
                break;
            case 4:
                editor.putFloat(key, (Float) value);
                break;
            case 5:
                editor.putLong(key, (Long) value);
                break;
        }
        // commit writes on the calling thread and blocks until done, so the value can be read back
        // as soon as this returns.
        editor.commit();
    }

    public static String getAccessToken(Context context) {
        return getPreferences(context).getString("AccessToken", "");
    }

    public static String getVipNumber(Context context) {
        return getPreferences(context).getString("VIPNumber", "");
    }

    public static boolean isLoggedIn(Context context) {
        String vipNumber = getVipNumber(context);
        String accessToken = getAccessToken(context);
        // Logs the VIP number but only a mask for the token, and logs nothing at all while AppLog
        // is disabled.
        AppLog.info("isLogin", "isLogin : " + vipNumber + " AccessToken : " + (AppUtils.isNullOrEmpty(accessToken) ? "" : "***"));
        return !AppUtils.isNullOrEmpty(accessToken) && !AppUtils.isNullOrEmpty(vipNumber);
    }

    public static boolean isVipNumberFromDb(Context context) {
        return getPreferences(context).getBoolean("getVIPNumberFromDB", true);
    }

    public static boolean isAndroidPDbCreated(Context context) {
        return getPreferences(context).getBoolean("AndroidP_DB", false);
    }

    public static boolean isDatabaseExists(Context context) {
        return getPreferences(context).getBoolean("DbExist", false);
    }

    public static void setAndroidPDbCreated(Context context) {
        putValue(context, 3, "AndroidP_DB", true);
    }

    public static void setInboxUpdateTime(Context context, String updateTime) {
        putValue(context, 1, "InboxUT", updateTime);
    }

    public static String getInboxUpdateTime(Context context) {
        // Falls back to the first get-all time when no inbox time is stored, and that value itself
        // defaults to an empty string.
        return getPreferences(context).getString("InboxUT", getFirstGetAllUpdateTime(context));
    }

    public static void setInboxUserUpdateTime(Context context, String updateTime) {
        putValue(context, 1, "InboxUserUT", updateTime);
    }

    public static String getInboxUserUpdateTime(Context context) {
        // Defaults to "0", the same value setVipNumber writes when the member changes.
        return getPreferences(context).getString("InboxUserUT","0");
    }

    public static void setCampaignUpdateTime(Context context, String updateTime) {
        putValue(context, 1, "GetCampaignUT", updateTime);
    }

    public static String getCampaignUpdateTime(Context context) {
        return getPreferences(context).getString("GetCampaignUT", "");
    }

    public static void setCouponUpdateTime(Context context, String updateTime) {
        putValue(context, 1, "CouponUT", updateTime);
    }

    public static String getCouponUpdateTime(Context context) {
        return getPreferences(context).getString("CouponUT", "");
    }

    public static void setNewsPromotionUpdateTime(Context context, String updateTime) {
        putValue(context, 1, "NewsPromotionUT", updateTime);
    }

    public static String getNewsPromotionUpdateTime(Context context) {
        return getPreferences(context).getString("NewsPromotionUT", "");
    }

    public static String getFirstGetAllUpdateTime(Context context) {
        return getPreferences(context).getString("FirstGetAllUT", "");
    }

    public static String getGetAllUpdateTime(Context context) {
        return getPreferences(context).getString("GetAllUT", "");
    }

    public static void setGetAllUpdateTime(Context context, String updateTime) {
        putValue(context, 1, "GetAllUT", updateTime);
    }

    public static void setLong(Context context, String key, Long value) {
        putValue(context, 5, key, value);
    }

    public static boolean isFirstGetAll(Context context) {
        return getPreferences(context).getBoolean("FirstGetAll", true);
    }

    public static final Long defaultUpdateTime = 0L;

    public static Long getUpdateTimeGetAll(Context context) {
        // Returns defaultUpdateTime, 0, when no long is stored under this key.
        return getPreferences(context).getLong("updateTimeGetAll", defaultUpdateTime);
    }

    public static String defaultSyncTime = "2016-01-01 10:00:00";

    public static SharedPreferences getPreferences(Context context) {
        // All keys in this class share this one app-private file; PhoneNumberStore keeps its
        // number in a separate encrypted file.
        return context.getSharedPreferences("SaSa", Context.MODE_PRIVATE);
    }

    public static void setPushNotificationEnabled(Context context, boolean enabled) {
        putValue(context, 3, "PushNotificationEnable", enabled);
    }

    public static boolean isPushNotificationEnabled(Context context) {
        // Push notifications count as enabled until they are explicitly turned off.
        return getPreferences(context).getBoolean("PushNotificationEnable", true);
    }

    public static void setLanguage(Context context, String Language) {
        putValue(context, 1, "Language", Language);
    }

    public static String getLanguage(Context context) {
        return getPreferences(context).getString("Language", "");
    }


    public static void setBaiduTokenSent(Context context) {
        putValue(context, 3, "sentBaiduToken", true);
    }

    public static boolean isBaiduTokenSent(Context context) {
        return getPreferences(context).getBoolean("sentBaiduToken", false);
    }

    public static void saveTokenAndUserId(Context context, String token, String userId) {
        // Two separate putValue calls, so the token and user ID are committed as two independent
        // writes.
        putValue(context, 1, "PushToken", token);
        putValue(context, 1, "UserId", userId);
    }

    public static String getPushToken(Context context) {
        return getPreferences(context).getString("PushToken", "");
    }

    public static String getUserId(Context context) {
        return getPreferences(context).getString("UserId", "");
    }

    public static void setVerboseLogging(Context context, boolean enabled) {
        // Only changes the in-memory AppConfig flag; nothing is persisted and the context is not
        // used.
        AppConfig.debugMode = enabled;
    }
}

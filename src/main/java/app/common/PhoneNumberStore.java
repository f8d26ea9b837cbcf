/*
 * Keeps the member's phone number in an encrypted SharedPreferences file and caches it in a static
 * field shared with the single instance. getPhoneNumber returns a stored number only while
 * AppPreferences reports a login, and resets the cache to 0 otherwise.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

// Purpose: Store and retrieve phone number in encrypted SharedPreferences.
public class PhoneNumberStore {

    static Context context;
    /**
     * 0 means unknown: getPhoneNumber rereads storage whenever the cache holds 0.
     */
    public static long phoneNumber = 0;
    public static PhoneNumberStore instance;

    public void updateContext(Context context) {
        PhoneNumberStore.context = context;
    }

    public PhoneNumberStore(Context context) {
        PhoneNumberStore.context = context;
    }

    public static PhoneNumberStore getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberStore(context);
        }else{
            instance.updateContext(context);
        }
        return instance;
    }

    @SuppressLint("ApplySharedPref")
    public void setPhoneNumber(long phoneNumber) {
        SharedPreferences sharedPreferences = getSecurePreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("phoneNumber", phoneNumber);
        // Commits synchronously before updating the cache, so storage and cache agree when this
        // returns.
        editor.commit();
        PhoneNumberStore.phoneNumber = phoneNumber;
    }

    public long getPhoneNumber() {
        if (AppPreferences.isLoggedIn(context)) {
            if (phoneNumber == 0) {
                try {
                    phoneNumber = getSecurePreferences(context).getLong("phoneNumber", 0);
                } catch (ClassCastException e) {
                    phoneNumber = 0;
                }
            }
        } else {
            phoneNumber = 0;
        }
        return phoneNumber;
    }

    private static SharedPreferences getSecurePreferences(Context context) {
        // A new SecurePreferences object is built on each call rather than kept.
        return new SecurePreferences(context, "SECURE_PREFS_PASSWORD", "SecureSaSa.xml");
    }
}

/*
 * Decides whether the server's mobile_version describes an update and offers an optional one in a
 * dialog. The setters configure the checker, and check() parses the JSON into an UpdateInfo that
 * it keeps only when it qualifies. getUpdateInfo() then returns that info, or null.
 * handleOptionalUpdate() reads updateInfo without a null test, so it runs only after check() has
 * kept one. Its prompt limits live in the "update" preferences file, which every instance of this
 * class shares.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.legato.update.models.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import hk.com.sasa.membership.R;

import app.common.AppUtils;

/**
 * Compares the server's mobile_version with the installed version. An optional update is offered
 * at most maxPrompts times, intervalDays apart.
 */
public class UpdateChecker {
    private final Activity activity;
    private final SharedPreferences prefs;
    private int language;
    /**
     * Defaults: one day between prompts and one prompt per version.
     */
    private long intervalDays = 1;
    private int maxPrompts = 1;
    private String json;
    private UpdateInfo updateInfo;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("update", Activity.MODE_PRIVATE);
    }

    /** 0 English, 1 traditional Chinese, 2 simplified Chinese (AppUtils.getLanguageIndex). */
    public UpdateChecker setLanguage(int language) {
        this.language = language;
        return this;
    }

    public UpdateChecker setCheckInterval(long intervalDays, int maxPrompts) {
        this.intervalDays = intervalDays;
        this.maxPrompts = maxPrompts;
        return this;
    }

    public UpdateChecker setJson(String json) {
        this.json = json;
        return this;
    }

    /** Without json, or with status 0 or a version not newer than the installed one, there is no update. */
    public void check() {
        // Cleared first, so a parse failure or a version that is not newer leaves null instead of
        // an earlier result.
        updateInfo = null;
        if (AppUtils.isNullOrEmpty(json)) {
            return;
        }
        try {
            UpdateInfo info = new UpdateInfo(new JSONObject(json));
            // AppUtils.getAppVersion may return null. isNewer treats that as version 0, so any
            // server version with a nonzero part counts as newer.
            if (info.getStatus() != 0 && isNewer(info.getVersion(), AppUtils.getAppVersion(activity, false))) {
                updateInfo = info;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void handleOptionalUpdate() {
        long last = prefs.getLong("lastPrompt", 0);
        // The count is keyed by version, so a new release starts again at zero prompts. lastPrompt
        // is one value shared by all versions.
        int count = prefs.getInt("prompts_" + updateInfo.getVersion(), 0);
        // intervalDays is a long, so the product is computed in long arithmetic. With the default
        // of 1 it is 86,400,000 ms, and a prompt shown 3 hours ago blocks another.
        if (count >= maxPrompts || System.currentTimeMillis() - last < intervalDays * 24 * 60 * 60 * 1000) {
            return;
        }
        // The prompt is recorded before the dialog is built, so it counts even if the user never
        // answers.
        prefs.edit().putLong("lastPrompt", System.currentTimeMillis()).putInt("prompts_" + updateInfo.getVersion(), count + 1).apply();
        // Any language value other than 1 or 2 falls back to the English title and message.
        String title = language == 1 ? updateInfo.getTitleTc() : language == 2 ? updateInfo.getTitleSc() : updateInfo.getTitleEn();
        String message = language == 1 ? updateInfo.getMessageTc() : language == 2 ? updateInfo.getMessageSc() : updateInfo.getMessageEn();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.update_now, (d, which) -> AppUtils.openUrl(activity, updateInfo.getUrl()))
                .setNegativeButton(R.string.update_later, null)
                .create();
        dialog.show();
        DialogUtils.applyStyle(dialog);
    }

    /** Compares dotted versions number by number: "1.10" is newer than "1.9". */
    static boolean isNewer(String server, String installed) {
        // Parts are compared as numbers, and a missing part counts as 0. "1.10" against "1.9"
        // gives [1,10] and [1,9]; the parts tie at index 0, and 10 > 9 returns true. "2.0" against
        // "2" ties everywhere and returns false.
        String[] a = server.split("\\."), b = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // The part is trimmed before parsing, and any part that is not an integer counts as 0,
            // so "1.x" compares like "1.0".
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

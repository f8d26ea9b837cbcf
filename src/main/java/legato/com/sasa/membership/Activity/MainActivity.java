/*
 * Hosts the main screen. On creation it sets up the toolbar, places a LandingFragment in
 * main_container, may show a one-time mobile-verification dialog, runs an update check and routes
 * the launching intent to push-detail screens or to the URL-scheme handler. On resume it reloads
 * remote data once a stored deadline has passed and feeds the mobile-version part of that result
 * into the update check. It then clears the PUSH extra so that later resumes no longer treat the
 * intent as a push. Toolbar methods share tabIndex for the default title, and onActivityResult
 * turns request codes from login, logout and language screens into tab selection or an EventBus
 * event.
 */
package legato.com.sasa.membership.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppConfig;
import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.FragmentNavigator;
import app.common.LocaleUtils;
import app.common.ToolbarManager;

import org.greenrobot.eventbus.EventBus;
import database.MembershipDatabase;
import event.ActivityResultEvent;
import base.BaseFragment;
import update.DialogUtils;
import update.UpdateChecker;

import com.legato.update.models.UpdateInfo;

import legato.com.sasa.membership.Fragment.LandingFragment;
import legato.com.sasa.membership.Model.MemberProfile;

public class MainActivity extends AppleLoginBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Public and read by getToolbarTitle: values 1 to 4 pick a title, while 0 (the default) or any
     * other value leaves the title null.
     */
    public int tabIndex = 0;

    /**
     * Replaced on every initToolbar call, so it always holds the manager from the latest toolbar
     * setup.
     */
    ToolbarManager toolbarHelper;

    /**
     * Right-hand toolbar icon action: logged-in users go to the tutorial card screen, and guests
     * get the login screen.
     */
    View.OnClickListener guestClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (AppPreferences.isLoggedIn(context)) {

                Intent intent = new Intent(MainActivity.this, TutorialCardActivity.class);
                startActivity(intent);

            } else {
                openLogin();
            }
        }
    };

    /**
     * Loads all data when the current intent is not a push, or when the stored deadline is still
     * at or below its default, meaning no load has been saved yet. If the intent is null and a
     * deadline has been saved, nothing is loaded.
     */
    private void fetchRemoteConfig() {

        Intent intent = getIntent();

        if ((intent != null && !intent.getBooleanExtra("PUSH", false))
                || AppPreferences.getUpdateTimeGetAll(MainActivity.this) <= AppPreferences.defaultUpdateTime) {

            ApiClient.getInstance(context).loadAllData(new ApiCallback() {
                @Override
                public void onResult(int id, int code, String resultJson) {

                    if (code == 1) {

                        // The next deadline is saved before the version JSON is parsed, so the
                        // next reload is deferred even if the update check that follows finds
                        // nothing.
                        saveUpdateTime();

                        String json = AppUtils.parseMobileVersion(resultJson);
                        checkAppUpdate(json);
                    }
                }
            });
        }
    }

    /**
     * Shown at most once: the preference flag is cleared before the dialog appears. Users with no
     * stored profile, a social binding or grade "PC" are skipped and keep the flag set.
     */
    private void showVerifyMobileDialog() {

        if (AppPreferences.isShowVerifyPopup(context)) {

            MemberProfile me = MembershipDatabase.getInstance(context).getUser();
            if (me == null || me.isSocialBound() || me.getGrade().equals("PC")) {
                return;
            }

            AppPreferences.setShowVerifyPopup(context, false);

            // Members whose info is complete get the congratulations header; the rest get the
            // verify-mobile title. The body and buttons are the same in both cases.
            String message = me.isInfoComplete() ?
                    context.getString(R.string.member_congrats_header) :
                    context.getString(R.string.member_verify_mobile_title);
            AppUtils.showTitledDialog(
                    context,
                    message,
                    context.getString(R.string.member_verify_mobile_desc),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            MyProfileActivity.startForPersonalProfile(true, MainActivity.this);
                        }
                    },
                    null,
                    context.getString(R.string.member_verify_mobile_ok),
                    context.getString(R.string.member_verify_mobile_cancel));
        }
    }

    /**
     * Tab 0 or any index above 4 returns null, and setToolbarTitle passes that null on as the
     * title.
     */
    private String getToolbarTitle() {

        String title = null;

        switch (tabIndex) {
            case 1:
                title = context.getString(R.string.menu_coupon);
                break;
            case 2:
                title = context.getString(R.string.toolbar_vip_product);
                break;
            case 3:
                title = context.getString(R.string.menu_location);
                break;
            case 4:
                title = context.getString(R.string.menu_more);
                break;
        }

        return title;
    }

    /**
     * Extras are read first and defaults are kept when the intent is null. getStringExtra returns
     * null for a missing key, so the empty-string defaults are replaced by null when the dates are
     * absent.
     */
    private void handlePushIntent(Intent intent) {

        int pushType = 0;
        int pushId = 0;
        String dateExpire = "";
        String dateStart = "";

        if (intent != null) {

            pushType = intent.getIntExtra("PUSH_TYPE", 0);
            pushId = intent.getIntExtra("PUSH_ID", 0);
            dateExpire = intent.getStringExtra("PUSH_COUPON_EXPIRE");
            dateStart = intent.getStringExtra("PUSH_COUPON_START");
        }

        // Push types 0 and 2 open their detail at once, type 1 opens only for logged-in users, and
        // type 3 loads product campaigns before opening. Any other type is ignored.
        if (intent != null && intent.getBooleanExtra("PUSH", false)) {

            switch (pushType) {
                case 0:
                    FragmentNavigator.getInstance(context, fragmentManager).openPushDetail(0, pushId);
                    break;
                case 1:
                    if (AppPreferences.isLoggedIn(context)) {
                        FragmentNavigator.getInstance(context, fragmentManager).openPushDetailWithDates(1, pushId, dateExpire, dateStart);
                    }
                    break;
                case 2:
                    FragmentNavigator.getInstance(context, fragmentManager).openPushDetail(2, pushId);
                    break;
                case 3:

                    AppUtils.showProgress(context);

                    // pushId is reassigned above, so it is not effectively final; this final copy
                    // lets the anonymous callback capture it.
                    final int campaignPushId = pushId;

                    ApiClient.getInstance(context).loadProductCampaign(new ApiCallback() {
                        @Override
                        public void onResult(int id, int code, String resultJson) {

                            onPushResult(campaignPushId, id, code, resultJson);
                        }
                    });

                    break;
            }

        }
    }

    /**
     * Hides the progress shown for push type 3 whatever the outcome, and opens the campaign detail
     * only when the load returned code 1.
     */
    private void onPushResult(int pushId, int id, int code, String result) {

        AppUtils.hideProgress();

        if (code == 1) {
            FragmentNavigator.getInstance(context, fragmentManager).openPushDetail(3, pushId);
        }
    }

    private void onProfileClick(View view) {

        if (AppPreferences.isLoggedIn(context)) {
            openProfile();
        } else {
            openLogin();
        }
    }

    /**
     * Positive button of the update dialog: finishes the whole task through AppUtils.finishTask.
     */
    private void onExitClick(DialogInterface dialog, int which) {

        AppUtils.finishTask(MainActivity.this);
    }

    /**
     * Negative button of the update dialog: opens the URL carried by the update info.
     */
    private void onUpdateClick(final UpdateInfo info, View view) {

        AppUtils.openUrl(context, info.getUrl());
    }

    private void onGoToProfileClick(View view) {

        MyProfileActivity.startDisabled(MainActivity.this);

    }

    /**
     * Returns true whenever the intent has a data string, even if the id fails to parse or nothing
     * is opened. It returns false only when the intent or its data is null.
     */
    private boolean handleUrlScheme(Intent intent) {

        boolean result = false;

        if (intent != null) {
            String url = intent.getDataString();
            if (url != null) {
                if (!AppUtils.isNullOrEmpty(url)) {
                    AppLog.info("Url scheme", "Url : " + url);

                    int idStart = url.lastIndexOf("/") + 1;
                    int idEnd = url.lastIndexOf("?");
                    // Covers a URL with no '?' (lastIndexOf gives -1) and one whose '?' comes
                    // before the last '/'; in both cases the id runs to the end of the string.
                    if (idEnd < idStart) {
                        idEnd = url.length();
                    }
                    final int id;
                    try {
                        id = Integer.parseInt(url.substring(idStart, idEnd));
                    } catch (NumberFormatException e) {
                        return true;
                    }
                    // "news" is tested first, so a URL containing both words takes the news path.
                    if (url.contains("news")) {
                        FragmentNavigator.getInstance(context, fragmentManager).openDetail(2, id, false);
                    } else if (url.contains("product")) {


                        String dataAfterProduct = url.substring(0, url.lastIndexOf("/"));
                        final int productId = Integer.parseInt(dataAfterProduct.substring(dataAfterProduct.lastIndexOf("/") + 1));

                        //Product
                        AppLog.info("Url scheme", "id : " + productId);

                        AppUtils.showProgress(context);

                        // The campaign detail is loaded before opening the detail screen; its
                        // toolbar title is then read from the local database by productId.
                        ApiClient.getInstance(context).loadProductCampaignDetail(productId, new ApiCallback() {
                            @Override
                            public void onResult(int requestId, int code, String jsonResult) {

                                AppUtils.hideProgress();

                                if (code == 1) {

                                    Intent intent = new Intent(MainActivity.this, VIPProductDetailActivity.class);
                                    intent.putExtra("toolbarTitle", MembershipDatabase.getInstance(context).getCampaignTitle(productId));
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
                result = true;
            }
        }

        return result;
    }

    /**
     * After this the stored intent carries PUSH=false, so fetchRemoteConfig treats it as a
     * non-push intent on later resumes.
     */
    private void clearPushExtra() {

        Intent intent = getIntent();

        if (intent != null) {
            intent.putExtra("PUSH", false);
        }
    }

    /**
     * Stores a deadline of now plus AppConfig.timeoutMillis; onResume reloads only once the
     * current time is past it.
     */
    private void saveUpdateTime() {

        AppPreferences.setLong(this, "updateTimeGetAll", System.currentTimeMillis() + AppConfig.timeoutMillis);
    }

    /**
     * Title and message come from the update info in simplified Chinese, traditional Chinese or,
     * for any other language, English. The dialog cannot be dismissed by back or by an outside
     * tap.
     */
    private void showUpdateDialog(final UpdateInfo info) {

        if (info == null) {
            return;
        }

        MemberProfile me = MembershipDatabase.getInstance(context).getUser();

        String lang = LocaleUtils.getLanguage(this);

        String title;
        String message;

        switch (lang) {
            case "zh-hans":
                title = info.getTitleSc();
                message = info.getMessageSc();
                break;

            case "zh-hant":
                title = info.getTitleTc();
                message = info.getMessageTc();
                break;

            default:
                title = info.getTitleEn();
                message = info.getMessageEn();
                break;
        }

        final AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.exit_app), (dialog, which) -> onExitClick(dialog, which))
                .setNegativeButton(getString(R.string.launch_sasa_ecommerce), null);
        // The "go to profile" button is offered only when a member profile is stored.
        if (me != null) {
            b.setNeutralButton(getString(R.string.go_to_profile), null);
        }

        AlertDialog dialog = b.create();

        // The negative and neutral listeners are set on the buttons after show(), because
        // getButton returns them only once the dialog is shown. Replacing a button's own click
        // listener also keeps the dialog open when it is tapped.
        if (dialog != null) {
            dialog.show();
            final Button negBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negBtn != null)
                negBtn.setOnClickListener(v -> onUpdateClick(info, v));

            final Button neutralBtn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (neutralBtn != null && me != null)
                neutralBtn.setOnClickListener(v -> onGoToProfileClick(v));

            // Styling is applied last, once the dialog exists and its buttons are wired.
            DialogUtils.applyStyle(dialog);
        }
    }

    private void openProfile() {

        Intent intent = new Intent(context, MyProfileActivity.class);
        startActivity(intent);
    }

    /**
     * With no JSON passed in, the "jsonString" intent extra is used; if that is missing too, the
     * checker runs without JSON.
     */
    private void checkAppUpdate(String json) {

        String jsonResult = json;
        if (jsonResult == null) {
            Intent intent = getIntent();
            if (intent != null) {
                jsonResult = intent.getStringExtra("jsonString");
            }
        }

        UpdateChecker updater = new UpdateChecker(this)
                .setLanguage(AppUtils.getLanguageIndex(context))
                .setCheckInterval(1L, 3);
        if (jsonResult != null) {
            updater.setJson(jsonResult);
        }
        updater.check();

        UpdateInfo info = updater.getUpdateInfo();

        // Status 2 shows the update dialog, which cannot be cancelled. Any other non-null status
        // is handed to handleOptionalUpdate, and a null info does nothing.
        if (info != null && info.getStatus() == 2) {
            showUpdateDialog(info);
        } else if (info != null) {
            updater.handleOptionalUpdate();
        }
    }

    /**
     * When the intent has "Extra_Change" set, the fragment gets a "Lang"=true argument and the
     * push token is re-registered in the background before the fragment replaces main_container.
     */
    public void showLandingFragment() {
        Fragment landingFragment = new LandingFragment();

        boolean lang = false;
        Intent intent = getIntent();
        if (intent != null) {
            lang = intent.getBooleanExtra("Extra_Change", false);
        }

        if (lang) {
            Bundle args = new Bundle();
            args.putBoolean("Lang", true);
            landingFragment.setArguments(args);

            AppLog.info("RegToken", "RegToken Change Language");
            new SyncTask().execute();
        }
        FragmentNavigator.getInstance(this, fragmentManager).replaceFragment(
                R.id.main_container,
                landingFragment,
                LandingFragment.class.getName(),
                3,
                true);
    }

    /**
     * Called by every toolbar-title method, so each one rebuilds the toolbar through a fresh
     * ToolbarManager lookup.
     */
    public ToolbarManager initToolbar() {

        toolbarHelper = ToolbarManager.getInstance(this, getSupportActionBar(), toolbar);

        return toolbarHelper;
    }

    /**
     * Uses request code 99; onActivityResult then selects the first tab if the user came back
     * logged in.
     */
    public void openLogin() {

        Intent intent = new Intent(this, LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE", 1);
        intent.putExtra("fromMore", true);
        AppUtils.startActivityForResultNoAnim(intent, context, 99);

    }

    /**
     * The mere presence of the PUSH extra, whatever its value, picks the push path. An intent
     * carrying PUSH=false therefore gets neither push nor URL handling, because handlePushIntent
     * acts only on true.
     */
    public void handleIntent(Intent intent) {

        if (intent.hasExtra("PUSH")) {

            handlePushIntent(intent);
        } else {

            handleUrlScheme(intent);
        }
    }

    public void showTitleWithBack(String title) {

        initToolbar().applyBlackStyle().showTitleWithRightIcon(
                title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        onBackPressed();
                    }
                },
                guestClickListener
        );
    }

    /**
     * A null title makes setToolbarTitle fall back to the title for the current tabIndex.
     */
    public void setDefaultToolbar() {

        setToolbarTitle(null);
    }

    public void setToolbarTitle(String title) {

        initToolbar().applyBlackStyle().showAccountTitle(
                title == null ? getToolbarTitle() : title,
                view -> onProfileClick(view),
                guestClickListener
        );
    }

    public void setToolbarWithAction(String title, View.OnClickListener onClickListener) {

        initToolbar().applyBlackStyle().showFilterTitle(
                title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        onBackPressed();
                    }
                },
                onClickListener
        );
    }

    /**
     * Acts only when the top of the back stack is a LandingFragment; otherwise the request is
     * dropped.
     */
    public void notifyLandingFragment(int index, int detailType) {

        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null && fragment instanceof LandingFragment) {
                ((LandingFragment) fragment).selectTabWithSubpage(index, detailType);
            }
        }
    }

    /**
     * Request codes 11, 97 and 99 select tab 0 of the fragment at the bottom of the back stack.
     * Code 98 relaunches login after a logout, 999 applies a returned language and 1000 is
     * forwarded on the EventBus.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:

                // A null result counts as "language not changed", so tab 0 is still selected.
                if (data != null ? !data.getBooleanExtra("changeLang", false) : true) {

                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {

                        String tag = fragmentManager.getBackStackEntryAt(0).getName();
                        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);

                        if (fragment instanceof LandingFragment) {
                            ((LandingFragment) fragment).selectTab(0);
                        }
                    }
                }

                break;
            case 97:
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {

                    String tag = fragmentManager.getBackStackEntryAt(0).getName();
                    BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);

                    if (fragment instanceof LandingFragment) {
                        ((LandingFragment) fragment).selectTab(0);
                    }
                }
                break;
            // If the user is no longer logged in, login starts in a cleared task with request code
            // 97.
            case 98:
                if (!AppPreferences.isLoggedIn(context)) {
                    Intent intent = new Intent(MainActivity.this, LoginRegisterActivity.class);
                    intent.putExtra("FRAGMENTTYPE", 1);
                    intent.putExtra("fromMore", true);
                    intent.putExtra("fromLogout", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, 97);
                }
                break;
            case 99:
                if (AppPreferences.isLoggedIn(context)) {
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {

                        String tag = fragmentManager.getBackStackEntryAt(0).getName();
                        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);

                        if (fragment instanceof LandingFragment) {
                            ((LandingFragment) fragment).selectTab(0);
                        }
                    }
                }
                break;
            case 999:
                if (data != null) {
                    String lang = data.getStringExtra("changeLang");
                    LocaleUtils.changeLanguage(this, lang, false);
                }
                break;
            case 1000:

                ActivityResultEvent activityResultEvent = new ActivityResultEvent(requestCode, resultCode);
                EventBus.getDefault().post(activityResultEvent);

                break;
            default:
                break;
        }

    }

    /**
     * The top fragment gets the back press first. If it does not consume it,
     * AppUtils.exitOnDoubleBack handles it. An empty back stack, or a top tag with no fragment,
     * falls through to the default behaviour.
     */
    @Override
    public void onBackPressed() {

        if (fragmentManager.getBackStackEntryCount() > 0) {

            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);

            if (fragment != null) {
                if (!fragment.onBackPressed()) {
                    AppUtils.exitOnDoubleBack(MainActivity.this);
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Re-registers the push token off the main thread, showing progress before and hiding it
     * after; the null result is ignored.
     */
    private class SyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {

            AppUtils.showProgress(context);
        }

        @Override
        protected String doInBackground(Void... inputData) {

            ApiClient.getInstance(context).registerPushToken();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            AppUtils.hideProgress();
        }
    }


    /**
     * bind must run before setSupportActionBar because it fills the toolbar field. Intent handling
     * comes last, so push or URL screens open on top of the landing fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        setDefaultToolbar();
        showLandingFragment();
        showVerifyMobileDialog();
        checkAppUpdate(null);

        handleIntent(getIntent());
    }

    /**
     * setIntent is not called, so getIntent, clearPushExtra and fetchRemoteConfig keep working
     * with the original launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    /**
     * Marks the top fragment visible, reloads remote data once the saved deadline has passed, then
     * clears the PUSH flag. That order lets a push launch skip the reload on its first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        LocaleUtils.applyLocale(this);

        if (fragmentManager.getBackStackEntryCount() > 0) {
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            Fragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.setUserVisibleHint(true);
            }
        }

        if (System.currentTimeMillis() > AppPreferences.getUpdateTimeGetAll(MainActivity.this)) {
            AppLog.info("RegToken", "RegToken OnResume");
            fetchRemoteConfig();
        }
        clearPushExtra();
    }
}

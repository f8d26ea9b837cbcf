/*
 * Runs the launch screen. It prepares the local database and plays a bundled intro video. When the
 * stored getAll deadline has passed, it also reloads app data through ApiClient, then routes to
 * the main screen, the tutorial or a push or deep-link target. Two nullable fields act as gates:
 * completionListener is cleared when the video ends and apiListener when the data call succeeds,
 * and each event calls checkAndProceed, so whichever finishes last moves on. Moving on first
 * passes through the notification permission step, and every outcome of that step ends in
 * proceedToNextScreen. A language-change relaunch skips the video, data and permission steps.
 */
package legato.com.sasa.membership.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import java.io.IOException;
import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppConfig;
import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.LocaleUtils;
import app.common.PermissionUtils;

import database.MembershipDatabase;

import legato.com.sasa.membership.Util.CustomView.MutedVideoView;

import me.leolin.shortcutbadger.ShortcutBadger;

import legato.com.sasa.membership.API.Async.BackgroundWorker;
import push.StartupTracker;

public class Splash_Activity extends AppCompatActivity {
	/**
	 * Assigned by ButterKnife.bind in onCreate, so it must not be used before that call.
	 */
	@BindView(R.id.video_player) MutedVideoView videoView;
	Context context;
	/**
	 * Set in playIntroVideo and nulled when playback completes, and checkAndProceed treats null as
	 * meaning the video no longer blocks navigation.
	 */
	private MediaPlayer.OnCompletionListener completionListener;
	/**
	 * Holds the live getAll callback while a request is outstanding, and is reset to null on
	 * success so isCheckPending stops blocking.
	 */
	private ApiCallback apiListener;
	/**
	 * Set in onStop, and onResume then sends the user to the tutorial unless onSettingsResult has
	 * cleared it first.
	 */
	boolean wasStopped = false;
	/**
	 * Mobile version data parsed from a successful getAll response; it stays null if no call
	 * succeeded in this activity and is forwarded as the jsonString extra.
	 */
	String jsonString;

	/**
	 * These push and deep-link values are copied from the launch intent by readIntentExtras and
	 * decide the target in proceedToNextScreen.
	 */
	boolean fromPush = false;
	int pushType;
	int pushId;
	String couponExpire;
	String couponStart;
	Uri launchUri;
	/**
	 * Both launchers are registered as field initializers, so registration happens before the
	 * activity is started, as the Activity Result API requires.
	 */
	private final ActivityResultLauncher<String[]> permissionLauncher =
		registerForActivityResult(
			new ActivityResultContracts.RequestMultiplePermissions(),
			this::onPermissionResult
		);

	private final ActivityResultLauncher<Intent> settingsLauncher =
		registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			this::onSettingsResult
		);

	private void requestData() {
	    // A fresh callback replaces any earlier one, so a retry re-arms the pending gate.
	    apiListener = createApiCallback();
        ApiClient.getInstance(context).loadAllData(apiListener);
	}

    private void requestNotificationPermission() {
		// Runtime notification permission exists only from API 33 (TIRAMISU), so older devices go
		// straight on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (PermissionUtils.isPermissionGranted(this, Manifest.permission.POST_NOTIFICATIONS)) {
				proceedToNextScreen();
			} else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
				AppUtils.showConfirmDialog(this, getString(R.string.notification_rational),
					this::openAppSettings,
					this::onRationaleCancel,
					getString(R.string.action_settings), getString(R.string.general_cancel)
				);
			} else {
				permissionLauncher.launch(new String[]{Manifest.permission.POST_NOTIFICATIONS});
			}
		} else {
			proceedToNextScreen();
		}
	}

	private void proceedToNextScreen() {
		// Push and deep-link launches open MainActivity with their payload, otherwise login state
		// picks the main screen or the tutorial. For example, fromPush true with pushId 7 forwards
		// 7 as PUSH_ID.
		if (fromPush || launchUri != null) {
			if (fromPush) {
				openMainWithPush(null, pushId, pushType, couponExpire, couponStart);
			}
			if (launchUri != null) {
				// A deep link carries no push id, type or coupon dates, so zeros and empty strings
				// are passed instead.
				openMainWithPush(launchUri, 0, 0, "", "");
			}
		} else {
			if (AppPreferences.isLoggedIn(context)) {
				openMainScreen(false);
			} else {
				openTutorial();
			}
		}
	}

	private ApiCallback createApiCallback() {
		return new ApiCallback() {
			// Shows the progress indicator again and issues a new request with a new callback.
			private void onRetry(DialogInterface di, int which) {
				AppUtils.showProgress(context);
				requestData();
			}

			@Override
			public void onResult(int requestType, int status, String data) {
				// This runs for every status, before the status is checked.
				if (AppPreferences.isVipNumberFromDb(context)) {
					MembershipDatabase.getInstance(context).saveVipNumber();
				}
				if (status == 1) {
					// Stores the next refresh deadline as now plus AppConfig.timeoutMillis, which
					// playIntroVideo compares against on a later launch.
					AppPreferences.setLong(context, "updateTimeGetAll", (System.currentTimeMillis() + AppConfig.timeoutMillis));
					AppLog.info("Main activity", "API getall callback");
					jsonString = AppUtils.parseMobileVersion(data);
					AppUtils.hideProgress();
					// Clearing apiListener before checkAndProceed lets the gate pass if the video
					// has already finished; otherwise onCompletion proceeds later.
					synchronized (Splash_Activity.this){
						apiListener = null;
						checkAndProceed();
					}
				} else if (status == 2) {
					AppUtils.showMessageDialogWithButton(context,
						getString(R.string.network_error),
						this::onRetry, getString(R.string.retry));
				}
			}
		};
	}

	private MediaPlayer.OnCompletionListener createCompletionListener() {
		return new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				synchronized (this){
					completionListener = null;
					// While data is still loading, it shows progress and waits, and the API
					// callback then calls checkAndProceed.
					if (isCheckPending()){
						AppUtils.showProgress(context);
					} else {
						checkAndProceed();
					}
				}
			}
		};
	}

	private boolean isCheckPending(){
    	// Pending only while a callback is outstanding and the stored getAll update time still
    	// equals AppPreferences.defaultSyncTime. Once any sync time has been stored, the video end
    	// proceeds without waiting for the refresh.
    	return (apiListener != null) && AppPreferences.defaultSyncTime
			.equals(AppPreferences.getGetAllUpdateTime(context));

	}


    private void openAppSettings(DialogInterface di, int i) {
    	// The package: URI opens this app's details page in system settings.
    	Uri packageUri = Uri.parse("package:" + getPackageName());
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
		settingsLauncher.launch(intent);
    }

    private void onRationaleCancel(DialogInterface di, int i) {
		proceedToNextScreen();
    }

    /**
     * Proceeds whether the permission was granted or denied, because the result map is not read.
     */
    private void onPermissionResult(Map filter) {
		proceedToNextScreen();
    }

	private void onSettingsResult(ActivityResult result) {
		// Returning from settings stops the activity, and this result is delivered before
		// onResume. Clearing the flag here therefore keeps onResume from opening the tutorial over
		// proceedToNextScreen's target.
		wasStopped = false;
		proceedToNextScreen();
	}

	/**
	 * Will do:<br>
	 * 1. track startup event (consult {@link StartupTracker} class for details)<br>
	 * 2. Check if the getAll data is out of date, if true, then call the API again.
	 * 3. setup video player
	 */
	private void playIntroVideo() {
        StartupTracker.trackStartup(this);

		// Skipped for push launches; apiListener then stays null and only the video gates
		// navigation.
		if (System.currentTimeMillis() > AppPreferences.getUpdateTimeGetAll(this) && (!fromPush))
			requestData();

		if(AppPreferences.isLoggedIn(this)) {
			new BackgroundWorker(context, null).execute();
		}

		String packageName = getPackageName();
		// The raw resource id is used as the path of an android.resource URI.
		Uri introVideoUri = Uri.parse("android.resource://" + packageName + "/" +
			R.raw.observatory);
		videoView.setVideoURI(introVideoUri);
		videoView.setZOrderOnTop(true);
		completionListener = createCompletionListener();
		// The listener is stored before start, so the video gate is closed before playback can
		// finish.
		videoView.setOnCompletionListener(completionListener);
		videoView.start();
	}


	private void readIntentExtras() {
		Intent intent = getIntent();
		// Missing extras fall back to false, 0 and null, and getData is null unless the launch
		// carried a URI.
		if (intent != null) {
			this.fromPush = intent.getBooleanExtra("PUSH", false);
			this.pushType = intent.getIntExtra("type", 0);
			this.pushId = intent.getIntExtra("value", 0);
			this.couponExpire = intent.getStringExtra("expire");
			this.couponStart = intent.getStringExtra("start");
			this.launchUri = intent.getData();
		}

	}

	// continue only once the intro video has finished and no getAll call is pending
	private void checkAndProceed() {
		if (completionListener == null && !isCheckPending()) {
			requestNotificationPermission();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		ButterKnife.bind(this);
		LocaleUtils.applyLocale(this);
		context = this;
		AppUtils.setFullScreen(this);

		// Runs before anything reads MembershipDatabase, including the getAll callback.
		initDatabase();
		final Intent intent = getIntent();

        readIntentExtras();


		// A language-change relaunch goes directly to login or main with no video, refresh or
		// permission step, and jsonString is still null on this path.
		boolean changeLanguage = intent.getBooleanExtra("Extra_Change", false);
        if (changeLanguage) {
            boolean fromLogin = intent.getBooleanExtra("From_Login", false);
            if (fromLogin) {
                openLoginScreen();
            } else {
                openMainScreen(true);
            }
        } else {
			playIntroVideo();
		}
	}


	@Override protected void onResume() {
		super.onResume();
		// If the user left the splash and came back, this opens the tutorial instead of resuming
		// the gate.
		if (wasStopped) {
			openTutorial();
		}
		// Clears the launcher icon badge count on each resume.
		ShortcutBadger.removeCount(context);
	}

	@Override protected void onStop() {
		wasStopped = true;
		super.onStop();
	}

	/**
	 * initialize the database or create if it does not exist
	 */
	public void initDatabase() {
		MembershipDatabase db = MembershipDatabase.getInstance(context);
		try {
			// An IOException is turned into an Error, which stops start-up rather than continuing
			// without a database.
			db.initDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			throw new Error("Unable to create database");
		}
		// Opens and closes a writable handle once before the rest of start-up uses the database.
		db.getWritableDb();
		db.close();
	}

	public void openLoginScreen(){
		Intent intent = new Intent(this, LoginRegisterActivity.class);
		intent.putExtra("FRAGMENTTYPE", 1);
		AppUtils.startActivityNoAnim(intent, this);
		finish();
	}

	public void openMainScreen(boolean isChangeLanguage){
		// Each open method finishes the splash afterwards, so it is removed from the back stack.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("Extra_Change", isChangeLanguage);
		intent.putExtra("jsonString", jsonString);
		AppUtils.startActivityNoAnim(intent, this);
		finish();
	}
	public void openMainWithPush(Uri u, int pushId, int pushType, String couponExpire, String couponStart){
		Intent intent = new Intent(this, MainActivity.class);
		// Flags and extras follow the fromPush field. NEW_TASK with CLEAR_TASK replaces the whole
		// task, so MainActivity becomes its root.
		if (fromPush) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("PUSH", fromPush);
			intent.putExtra("PUSH_ID", pushId);
			intent.putExtra("PUSH_TYPE", pushType);
			intent.putExtra("PUSH_COUPON_EXPIRE",couponExpire);
			intent.putExtra("PUSH_COUPON_START",couponStart);
		}
		// A deep-link URI is passed as the intent data, with the same task reset.
		if (u != null){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setData(u);
		}
		AppUtils.startActivityNoAnim(intent, context);
		finish();
	}
	public void openTutorial(){
		Intent intent = new Intent(this, Tutorial_Activity.class);
		intent.putExtra("jsonString", jsonString);
		AppUtils.startActivityNoAnim(intent, this);
		finish();
	}
}

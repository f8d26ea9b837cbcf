/*
 * Runs the settings screen inside MainActivity. It shows the app version, a push-notification
 * switch and four rows; each row opens SupportActivity with a toolbar title and an integer "type"
 * code (0 language, 1 disclaimer, 2 privacy, 3 terms). onCreateView inflates the layout, binds the
 * views through the generated binding, sets the back-arrow title and then fills the views, so
 * every bound field is set before it is touched. The switch writes its state to both
 * AppPreferences and StartupTracker and reports it to analytics. Visibility changes reset the
 * title and log screen analytics.
 */
package legato.com.sasa.membership.Fragment.More;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsHelper;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;

import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.SupportActivity;
import legato.com.sasa.membership.Fragment.LandingFragment;

import push.StartupTracker;

public class SettingFragment extends BaseFragment {

    private static final String logTag = AppLog.tagForClass(SettingFragment.class);

    View rootView;
    @BindView(R.id.toggle_button_notification)
    SwitchButton toggle_button_notification;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.text_language_choice)
    TextView lang_chocie;


    public void checkLandingFlag() {
        boolean flag = LandingFragment.openMoreOnStart;
    }

    public void setupSettingsViews() {
        // The label is the result of getAppVersion(false) followed by the result of
        // getAppVersion(true) in parentheses, in the form "A (B)".
        version.setText(AppUtils.getAppVersion(mContext, false) + " (" + AppUtils.getAppVersion(mContext, true) + ")");
        // The initial state comes from StartupTracker and is set before the listener is attached,
        // so this first setChecked cannot trigger the preference write or the analytics event
        // below.
        toggle_button_notification.setChecked(StartupTracker.isEnabled(mContext));

        toggle_button_notification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning on saves the preference before enabling the tracker, while turning off
                // disables the tracker before saving, so the two stores are updated in mirrored
                // order.
                if (isChecked) {
                    AppPreferences.setPushNotificationEnabled(mContext, true);
                    StartupTracker.enable(mContext);
                } else {
                    StartupTracker.disable(mContext);
                    AppPreferences.setPushNotificationEnabled(mContext, false);
                }
                // Runs in both directions and records the new state.
                AnalyticsHelper.trackPushNotification(mContext, isChecked);
            }
        });
    }

    @OnClick(R.id.lang_ll)
    public void changeLang() {
        // The result is requested through the host with request code 999, so MainActivity, not
        // this fragment, receives it. The cast throws ClassCastException if any other activity
        // hosts the fragment.
        Intent intent = new Intent(mContext, SupportActivity.class);
        intent.putExtra("toolbarTitle", mContext.getString(R.string.settings_language));
        intent.putExtra("type", 0);
        ((MainActivity) mContext).startActivityForResult(intent, 999);
    }

    @OnClick(R.id.text_disclaimer)
    public void onClickDisclaimer() {
        Intent intent = new Intent(mContext, SupportActivity.class);
        intent.putExtra("toolbarTitle", mContext.getString(R.string.settings_disclaimer));
        intent.putExtra("type", 1);
        // Unlike the language row, the disclaimer, privacy and terms rows start SupportActivity
        // without expecting a result.
        mContext.startActivity(intent);
    }

    @OnClick(R.id.text_privacy)
    public void onClickPrivacy() {
        Intent intent = new Intent(mContext, SupportActivity.class);
        intent.putExtra("toolbarTitle", mContext.getString(R.string.settings_privacy_policy));
        intent.putExtra("type", 2);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.text_usage)
    public void onClickUsage() {
        Intent intent = new Intent(mContext, SupportActivity.class);
        intent.putExtra("toolbarTitle", mContext.getString(R.string.settings_terms_conditions));
        intent.putExtra("type", 3);
        mContext.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_fragment, container, false);

        // Binding must come before setupSettingsViews, which dereferences the bound switch and
        // version text.
        ButterKnife.bind(this, rootView);

        ((MainActivity) mContext).showTitleWithBack(mContext.getString(R.string.menu_settings));
        setupSettingsViews();
        checkLandingFlag();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back after super; the title is reset only when a context is attached.
        if (getUserVisibleHint()) {
            if (mContext != null) {
                ((MainActivity) mContext).showTitleWithBack(mContext.getString(R.string.menu_settings));
                AnalyticsHelper.trackScreenView(mContext, "Settings");
            }
        } else {
            AnalyticsHelper.trackScreen(mContext, "Settings", false);
        }
    }
}

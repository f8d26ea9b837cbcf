/*
 * Shows the More menu, with buttons for login, tutorial, the shop web link, settings, inbox and
 * news and promotions. The login panel is hidden while the user is logged in. Settings, inbox and
 * news and promotions each replace the content of R.id.root_setting_container through
 * FragmentNavigator, using the parent ContainerFragment's host fragment manager and the arguments
 * 3 and true. onCreateView and setUserVisibleHint both reset the toolbar and check the login state
 * again, so the panel catches up with logins made elsewhere. context is cast to MainActivity
 * throughout, so the fragment works only inside that activity.
 */
package legato.com.sasa.membership.Fragment.More;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import container.ContainerFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.Tutorial_Activity;

import app.analytics.AnalyticsHelper;
import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.FragmentNavigator;

public class MoreFragment extends BaseFragment {
    private static final String logTag = AppLog.tagForClass(MoreFragment.class);
    View rootView;
    @BindView(R.id.container_login)
    RelativeLayout containerLoginRegister;
    @BindView(R.id.btn_login_register)
    Button loginR;

    /**
     * The login state comes from AppPreferences. GONE takes the panel out of the layout entirely
     * rather than leaving a blank gap.
     */
    private void updateLoginVisibility() {
        if (AppPreferences.isLoggedIn(context)) {
            containerLoginRegister.setVisibility(View.GONE);
        } else {
            containerLoginRegister.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Null or empty links are logged and ignored. Any other link is opened with ACTION_VIEW, and
     * startActivity throws ActivityNotFoundException if nothing on the device can handle the URI.
     */
    private void openLink(String link) {
        AppLog.info(logTag, link);
        if (!AppUtils.isNullOrEmpty(link)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(link));
            startActivity(i);
        }
    }

    @OnClick(R.id.btn_tutorial)
    public void goTutorial() {
        Intent intent = new Intent((MainActivity) context, Tutorial_Activity.class);
        // Sets the boolean extra fromMoreSetting to true. The receiving activity must read it
        // under this exact key.
        intent.putExtra("fromMoreSetting", true);
        ((MainActivity) context).startActivity(intent);
    }

    @OnClick(R.id.btn_sasa_web)
    public void goSaSaWeb() {
        // The link is the config value stored under SHOPLINK. The site visit is tracked even when
        // that value is empty and nothing opens.
        openLink(MembershipDatabase.getInstance(context).getConfig("SHOPLINK"));
        AnalyticsHelper.trackSiteVisit(context);

    }

    @OnClick(R.id.btn_setting)
    public void setting() {
        SettingFragment master = new SettingFragment();
        // Settings, inbox and news and promotions all use this same call, so a change to the
        // container id or the arguments should be made in all three.
        FragmentNavigator.getInstance(context, ((ContainerFragment) getParentFragment()).getHostFragmentManager()).replaceFragment(R.id.root_setting_container, master, SettingFragment.class.getName(), 3, true);
    }

    @OnClick(R.id.btn_inbox)
    public void inbox() {
        InboxFragment master = new InboxFragment();

        FragmentNavigator.getInstance(context, ((ContainerFragment) getParentFragment()).getHostFragmentManager()).replaceFragment(R.id.root_setting_container, master, InboxFragment.class.getName(), 3, true);
    }

    @Override
    public boolean onBackPressed() {
        ((MainActivity) context).setDefaultToolbar();
        // Restores the default toolbar before delegating, so it is reset whatever the base class
        // returns.
        return super.onBackPressed();
    }

    @OnClick(R.id.btn_news_promotion)
    public void newsAndpromotion() {
        NewsAndPromotion frag = new NewsAndPromotion();
        FragmentNavigator.getInstance(context, ((ContainerFragment) getParentFragment()).getHostFragmentManager()).replaceFragment(R.id.root_setting_container, frag, NewsAndPromotion.class.getName(), 3, true);

    }


    @OnClick(R.id.btn_login_register)
    public void goLogin() {
        ((MainActivity) context).openLogin();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.more_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MainActivity) context).setDefaultToolbar();
        updateLoginVisibility();

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackScreen(context, "Menu", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            ((MainActivity) context).setDefaultToolbar();
            updateLoginVisibility();
            AnalyticsHelper.trackScreenView(context, "Menu");
        }
    }
}

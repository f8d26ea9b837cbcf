/*
 * Hosts the login and registration fragments in the activity's support FragmentManager. It also
 * drives the shared toolbar and sets the result returned to a caller. Launch extras set
 * fragmentType, fromMore and fromLogout, and those flags decide whether closing goes to
 * MainActivity, returns an "isLogin" result, or exits on double back. The toolbar's language
 * choice stores the language, then restarts this activity. A failure result for request 222 sends
 * the registration steps to the VIP card scan or BOC introduction page.
 */
package legato.com.sasa.membership.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import legato.com.sasa.membership.Fragment.Login.LoginRegisterFragment;
import legato.com.sasa.membership.Fragment.Login.NewPasswordFragment;
import legato.com.sasa.membership.Fragment.Register.StepRootFragment;

import base.BaseFragment;

import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.FragmentNavigator;
import app.common.LocaleUtils;
import app.common.ToolbarManager;

/**
 * Activity hosting login, registration, and related onboarding fragments.
 */
public class LoginRegisterActivity extends AppleLoginBaseActivity {

    private static final String TAG = AppLog.tagForClass(LoginRegisterActivity.class);
    /**
     * Set from the "FRAGMENTTYPE" extra. Only 1 and 2 lead to a fragment in showInitialFragment.
     */
    private int fragmentType = 0;
    /**
     * Holds getSupportFragmentManager from onCreate. All back and navigation logic here uses it.
     */
    private FragmentManager fragmentManager2;

    public boolean fromMore = false;
    public boolean fromLogout = false;
    public boolean allowBack = true;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_white)
    View mToolbarWhite;

    @BindView(R.id.loginR_ll)
    LinearLayout loginR_ll;

    @BindView(R.id.imageBack)
    ImageView imageBack;

    public FragmentManager currentFragmentManager(){
        return fragmentManager2;
    }

    /**
     * Any fragmentType other than 1 or 2, including 0 when the intent is null, leaves the
     * container empty.
     */
    public void showInitialFragment() {
        LoginRegisterFragment fragment = null;
        switch (fragmentType) {
            case 1:
            case 2:
                fragment = new LoginRegisterFragment();
                break;
        }

        if (fragment != null) {
            FragmentNavigator.getInstance(this, fragmentManager2).replaceFragment(R.id.loginRegister_container, fragment, fragment.getClass().getName(), 3, true);
        AppLog.info(TAG,"Fragment "+fragmentManager2.getBackStackEntryCount());
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the back icon's space in the layout when hidden.
     */
    public void setBackVisible(boolean visible){
        if (visible) {
            imageBack.setVisibility(View.VISIBLE);
        } else {
            imageBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports the stored login state to the caller, with RESULT_OK in every case. It does not
     * finish the activity.
     */
    public void setLoginResult() {
        Intent intent = new Intent();
        intent.putExtra("isLogin", AppPreferences.isLoggedIn(this));
        setResult(RESULT_OK, intent);
    }

    public void setToolbar(boolean navigateBack) {
        setupToolbar(navigateBack, false);
    }

    /**
     * The title argument is unused in this body. navigateBack true shows the close buttons and the
     * white toolbar overlay. false shows a back arrow that routes through onBackPressed.
     */
    public void setupToolbar(boolean navigateBack, boolean title) {
        ToolbarManager toolbarManager = ToolbarManager.getInstance(this, getSupportActionBar(), toolbar)
                .applyBlackStyle()
                .setToolbarBackground(R.drawable.background_without_flower)
                .setStatusBarColor(R.color.black80);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!navigateBack) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black80));
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black_cover_with_white));
            }
        }
        if (navigateBack) {
            toolbarManager.showCloseButtons(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showListDialog(context, null,
                                    new String[]{"繁體中文", "简体中文", "English"},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            String lang;
                                            // Dialog index 0 maps to "zh-hant", 1 to "zh-hans",
                                            // and any other index to "en".
                                            switch (i) {
                                                case 0:
                                                    lang = "zh-hant";
                                                    break;
                                                case 1:
                                                    lang = "zh-hans";
                                                    break;
                                                default:
                                                    lang = "en";
                                                    break;
                                            }
                                            // The language is stored and applied before the
                                            // restart, so the new instance picks it up through
                                            // attachBaseContext and onCreate.
                                            AppPreferences.putValue(context, 1, "Language", lang);
                                            LocaleUtils.applyLocale(LoginRegisterActivity.this);

                                            Intent intent = new Intent(LoginRegisterActivity.this, LoginRegisterActivity.class);

                                            // Only when reached from More or from logout does the
                                            // restart clear the task, making the new instance the
                                            // root. Otherwise it is stacked normally.
                                            if (fromLogout || fromMore)
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            AppUtils.startActivityNoAnim(intent, context);
                                            LoginRegisterActivity.this.finish();

                                        }
                                    });
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In the close handler: when not from More, MainActivity opens; from
                            // More after logout, MainActivity opens too; from More alone, only the
                            // login result is set. Each path then finishes.
                            AppPreferences.setVerboseLogging(context, false);
                            if (!fromMore) {
                                AppUtils.startActivityNoAnim(new Intent(context, MainActivity.class), context);
                            } else if (fromLogout) {
                                AppUtils.startActivityNoAnim(new Intent(context, MainActivity.class), context);
                            } else {
                                setLoginResult();
                            }


                            finish();
                        }
                    });

            mToolbarWhite.setVisibility(View.VISIBLE);

        } else {
            toolbarManager.showBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mToolbarWhite.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale context is wrapped first, then handed to ViewPump, so inflated views see the
        // selected language.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleUtils.setLocaleContext(newBase)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras default to false when data is null, so a missing intent is treated as no failure.
        if (requestCode == 222) {
            boolean failure = false;
            boolean isBoc = false;
            if (data != null) {
                failure = data.getBooleanExtra("Fail", false);
                isBoc = data.getBooleanExtra("isBOC", false);
            }
            if (failure) {
                // The card steps live in the registration host's own fragment manager.
                StepRootFragment stepRoot = (StepRootFragment) fragmentManager2.findFragmentByTag(StepRootFragment.class.getName());
                // Falls back to the activity's manager when the StepRootFragment is not found
                // under its class-name tag.
                FragmentManager steps = stepRoot != null ? stepRoot.getChildManager() : fragmentManager2;
                if (!isBoc) {     //card want to go to card scan page.
                    FragmentNavigator.getInstance(context, steps).navigateToScanVipCard();
                } else {
                    // BOC intro
                    FragmentNavigator.getInstance(context, steps).navigateToBocCard();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(context);
        // With more than one entry, the top fragment may consume the press. If it does not,
        // NewPasswordFragment returns to verification and any other fragment goes back one step.
        // With one or no entries, or no fragment for the tag, a From-More launch returns the login
        // result and finishes; otherwise a double back exits.
        if (fragmentManager2.getBackStackEntryCount() > 1) {
            String tag = fragmentManager2.getBackStackEntryAt(fragmentManager2.getBackStackEntryCount() - 1).getName();
            BaseFragment fragment = (BaseFragment) fragmentManager2.findFragmentByTag(tag);
            if (fragment != null) {
                if (!fragment.onBackPressed()) {
                    if (fragment instanceof NewPasswordFragment) {
                        FragmentNavigator.getInstance(this, fragmentManager2).navigateToVerification();
                    } else {
                        FragmentNavigator.getInstance(this, fragmentManager2).goBack();
                    }
                }
            } else {
                if (fromMore) {
                    setLoginResult();
                    finish();
                } else {
                    AppUtils.exitOnDoubleBack(this);
                }
            }
        } else {
            if (fromMore) {
                setLoginResult();
                finish();
            } else {
                AppUtils.exitOnDoubleBack(this);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout inflates with the chosen
        // language.
        LocaleUtils.applyLocale(this);
        setContentView(R.layout.login_register_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Must be set before showInitialFragment, which uses it.
        fragmentManager2 = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            // A present intent without the extra defaults to type 1, which shows
            // LoginRegisterFragment.
            fragmentType = intent.getIntExtra("FRAGMENTTYPE", 1);
            fromMore = intent.getBooleanExtra("fromMore", false);
            fromLogout = intent.getBooleanExtra("fromLogout", false);
        }
        AppLog.info(TAG,"OnLoginActivity");
        showInitialFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

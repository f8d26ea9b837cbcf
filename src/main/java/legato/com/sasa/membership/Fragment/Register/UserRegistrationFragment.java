/*
 * First screen of a registration flow: the user either verifies by mobile number or signs in with
 * Facebook, Google, Apple or WeChat. Every path writes into the parent StepRootFragment's shared
 * Registration and switches the parent's child container. getParentFragment() is cast to
 * StepRootFragment on each use, so this fragment must be that parent's child. A social sign-in is
 * first checked with the server. On success the account is stored, and outside step type 1 member
 * details are fetched with the stored card number. navigateAfterVerify then opens
 * BasicInfoFragment for step type 1 or the phone confirmation screen otherwise. WeChat results
 * arrive through EventBus, which is registered only between onStart and onStop.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiCallback;
import app.api.ApiClient;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.tasks.Task;

import event.WechatEvent;

import app.common.AppConfig;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.FragmentNavigator;

import callback.AppleAuthCallback;

import listener.LoginCallback;

import app.analytics.AnalyticsHelper;

public class UserRegistrationFragment extends BaseFragment implements LoginCallback {
    /**
     * Created in initFacebookLogin and handed to SocialMediaView, which performs the Facebook
     * login.
     */
    CallbackManager callbackManager;
    IWXAPI wxApi;
    @BindView(R.id.social_group_ll)
    SocialMediaView mSocialMediaView;
    @BindView(R.id.mobile_number_verify)
    Button mBtnMobileNumber;

    public static UserRegistrationFragment newInstance() {
        Bundle bundle = new Bundle();

        UserRegistrationFragment fragment = new UserRegistrationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same flow as registerSocialAccount, but the server check also uses the WeChat open id. No
     * email is stored; the open id is kept instead.
     */
    private void registerWithWeChat(final String openId, final String locToken, final int socialLoginType, final String locName) {
        final String token = locToken;
        final int socialType = socialLoginType;
        final String name = locName;
        AppUtils.showProgress(context);
        ApiClient.getInstance(context).checkSocialLoginWithOpenId(token, socialLoginType, openId,
                new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int resultCode, String response) {
                        AppUtils.hideProgress();
                        // Only result code 1 continues; any other result just hides the progress
                        // indicator.
                        if (resultCode == 1) {
                            saveSocialAccount(token, socialType, name, null, openId);
                            if (((StepRootFragment) getParentFragment()).getStepType() != 1) {
                                fetchMemberDetail();
                            } else {
                                navigateAfterVerify();
                            }
                        }
                    }
                });
    }

    /**
     * The social type codes passed in by the callers are 1 for Facebook, 3 for Google and 6 for
     * Apple; WeChat uses 2.
     */
    private void registerSocialAccount(final String email, final String name, final String token, final int socialLoginType) {
        final String accessToken = token;
        final int socialType = socialLoginType;
        AppUtils.showProgress(context);
        ApiClient.getInstance(context).checkSocialLogin(accessToken, socialLoginType,
                new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int resultCode, String response) {
                        AppUtils.hideProgress();
                        if (resultCode == 1) {
                            saveSocialAccount(accessToken, socialType, name, email, null);
                            if (((StepRootFragment) getParentFragment()).getStepType() != 1) {
                                fetchMemberDetail();
                            } else {
                                navigateAfterVerify();
                            }
                        }
                    }
                });
    }

    private void openConfirmEditPhone() {
        ConfirmEditPhoneNumberFragment fragment = ConfirmEditPhoneNumberFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    private void navigateAfterVerify() {
        // Step type 1 records registration step 4, which makes the parent show the social two-step
        // labels, and resets tempMobileNumber to 0. Other types record step 8.
        if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
            ((StepRootFragment) getParentFragment()).setRegistrationStep(4);
            ((StepRootFragment) getParentFragment()).setRegistrationField("tempMobileNumber", 0);
            BasicInfoFragment fragment = BasicInfoFragment.newInstance();
            FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
        } else {
            ((StepRootFragment) getParentFragment()).setRegistrationStep(8);
            openConfirmEditPhone();
        }
    }

    private void fetchMemberDetail() {
        String otp = null;
        // The BOC flow (type 3) verifies the BOC number and the other flows verify the VIP number,
        // both through verifyVipCard. No progress indicator is shown during this call.
        if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
            otp = ((StepRootFragment) getParentFragment()).getRegistration().getBoc_number();
        } else {
            otp = ((StepRootFragment) getParentFragment()).getRegistration().getVip_number();
        }
        ApiClient.getInstance(context).verifyVipCard(otp, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, String response) {
                // On success, the parent copies the member details into the Registration before
                // navigating, so the next screen sees them.
                if (resultCode == 1) {
                    ((StepRootFragment) getParentFragment()).fillRegistrationFromJson(response);
                    navigateAfterVerify();
                }
            }
        });
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed; that case is only logged and the
            // user stays on this screen.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            AppLog.info("Google User Register", "Id :" + account.getId() + " Name : " + account.getDisplayName() + " Email : " + account.getEmail());
            registerSocialAccount(account.getEmail(), account.getDisplayName(), account.getIdToken(), 3);
        } catch (ApiException e) {
            AppLog.info("Google User Register", "signInResult:failed code = " + e.getStatusCode());
        }
    }

    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        // The builder calls return SocialMediaView itself, so the fragment, callback manager and
        // listener must all be set before initLoginHelper.
        mSocialMediaView.setFragment(this).setCallbackManager(callbackManager).setListener(this).initLoginHelper();
    }

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.weChatAppId, true);
        wxApi.registerApp(AppConfig.weChatAppId);
        mSocialMediaView.setWxApi(wxApi);
    }

    private void initSocialLogins() {
        initFacebookLogin();
        initWeChat();
    }

    private void saveSocialAccount(final String token, final int socialType, final String name, final String email, final String openid) {
        final int socialLoginType = socialType;
        // The name is replaced when none is stored yet, or in the new-user flow when the sign-in
        // method differs from the stored one. Example: a stored Facebook login (type 1) followed
        // by Google (type 3) in flow 1 overwrites both name and email.
        if (AppUtils.isNullOrEmpty(((StepRootFragment) getParentFragment()).getRegistration().getName()) ||
                (((StepRootFragment) getParentFragment()).getStepType() == 1 && (socialLoginType != ((StepRootFragment) getParentFragment()).getRegistration().getSocialType()))) {
            ((StepRootFragment) getParentFragment()).setRegistrationField("name", name);
        }
        // Outside that switch case, an email is written only to fill an empty one with a non-empty
        // value. On a switch in flow 1 it is written even when it is null.
        if ((AppUtils.isNullOrEmpty(((StepRootFragment) getParentFragment()).getRegistration().getEmail()) && !AppUtils.isNullOrEmpty(email)) ||
                (((StepRootFragment) getParentFragment()).getStepType() == 1 && (socialLoginType != ((StepRootFragment) getParentFragment()).getRegistration().getSocialType()))) {
            ((StepRootFragment) getParentFragment()).setRegistrationField("email", email);
        }
        if (!AppUtils.isNullOrEmpty(openid)) {
            ((StepRootFragment) getParentFragment()).setRegistrationField("openId", openid);
        }
        ((StepRootFragment) getParentFragment()).setRegistrationField("socialToken", token);
        ((StepRootFragment) getParentFragment()).setRegistrationField("socialType", socialLoginType);
        ((StepRootFragment) getParentFragment()).setRegistrationField("socialName", name);
    }


    private void updateVerifyButtonText() {
        if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
            mBtnMobileNumber.setText(R.string.registration_new_user_mobile_verify);
        } else {
            mBtnMobileNumber.setText(R.string.registration_vip_user_mobile_verify);
        }
    }

    /**
     * The step bar is made visible on every view creation. Outside flow 1, resetStepState restores
     * whichever step matches the layout the parent last showed.
     */
    private void refreshStepState() {
        ((StepRootFragment) getParentFragment()).showStepAndStartProgress();
        if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
            ((StepRootFragment) getParentFragment()).showNewUserTwoStep();
            ((StepRootFragment) getParentFragment()).disableStepsTwoAndThree();
        } else {
            ((StepRootFragment) getParentFragment()).resetStepState();
        }
    }

    @Override
    public boolean onBackPressed() {
        // StepRootFragment reads this result to decide whether to pop its child stack.
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_registration, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshStepState and updateVerifyButtonText both read the parent's step type, so the
        // parent must already have read its arguments, which it does before adding this screen.
        refreshStepState();
        updateVerifyButtonText();
        initSocialLogins();
    }

    @OnClick(R.id.mobile_number_verify)
    public void mobileNumberOnClick(View view) {
        // For a new user, the mobile path records step 5 and type 1, then calls
        // saveSocialAccount("", 0, "", "", ""). Because type 0 differs from any stored social
        // type, this clears the name, email, token and type left by an earlier social attempt.
        if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
            ((StepRootFragment) getParentFragment()).setRegistrationStep(5);
            ((StepRootFragment) getParentFragment()).setRegistrationField("type", 1);
            saveSocialAccount("", 0, "", "", "");
            PhoneNumberRegisterFragment fragment = PhoneNumberRegisterFragment.newInstance();
            FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
        } else {
            ((StepRootFragment) getParentFragment()).setRegistrationStep(7);
            openConfirmEditPhone();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is stopped it is not registered, so a WeChat event posted during that
        // time is not delivered to it.
        EventBus.getDefault().register(this);

        // Only step types 1 to 3 are tracked; any other type records no screen view.
        if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
            AnalyticsHelper.trackScreenView(context, "Reg - New - Method");
        } else if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
            AnalyticsHelper.trackScreenView(context, "Reg - VIP - Method");
        } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
            AnalyticsHelper.trackScreenView(context, "Reg - BOC - Method");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the registration in onStart; together they keep the
        // subscriber registered at most once.
        EventBus.getDefault().unregister(this);

        if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
            AnalyticsHelper.trackScreen(context, "Reg - New - Method", false);
        } else if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
            AnalyticsHelper.trackScreen(context, "Reg - VIP - Method", false);
        } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
            AnalyticsHelper.trackScreen(context, "Reg - BOC - Method", false);
        }
    }

    @Override
    public void onFacebookLogin(String token, String name, String email) {
        AppLog.info("Facebook User Register", "Name : " + name + " Email : " + email);
        registerSocialAccount(email, name, token, 1);
    }

    @Override
    public void onAppleLogin() {
        ((LoginRegisterActivity) context).showAppleLogin(new AppleAuthCallback() {
            @Override
            public void onResult(String token, String name, String email) {
                registerSocialAccount(email, name, token, 6);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is treated as a Google sign-in result; any other result is left
        // to the superclass.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEventMainThread(WechatEvent event) {
        AppLog.info("WeChat", "WeChat Event Bus: " + event.getOpenId() + " " + event.getName());
        registerWithWeChat(event.getOpenId(), event.getToken(), 2, event.getName());
    }
}

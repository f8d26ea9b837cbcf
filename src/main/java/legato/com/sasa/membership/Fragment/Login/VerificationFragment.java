/*
 * Runs an SMS verification-code screen used in two flows: registration, hosted inside a
 * StepRootFragment parent, and forgot-password, driven by a MemberAccount passed in the arguments.
 * onViewCreated reads the arguments, sets up social sign-in and the input filters, and starts the
 * shared PeriodicTimer ticking every second. onTick counts down, re-enables the resend link and,
 * during registration, reveals the social login area. Resend and Next both show progress, then
 * branch on isForgotPassword to the matching ApiClient call, whose callback moves on to the next
 * fragment when the result is 1. Social sign-in results go through a server check, are copied into
 * the parent's registration, and then lead either to basic info or to VIP/card-number
 * verification, depending on the step type.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import base.BaseFragment;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.Register.BasicInfoFragment;
import legato.com.sasa.membership.Fragment.Register.StepRootFragment;
import legato.com.sasa.membership.Model.MemberAccount;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppConfig;
import app.common.AppDialogFragment;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.FeatureFlags;
import app.common.FragmentNavigator;
import app.common.PeriodicTimer;

import event.WechatEvent;

import callback.AppleAuthCallback;

import listener.LoginCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Timer ticks arrive through TickListener.onTick, and the social sign-in view reports Facebook and
 * Apple results through the LoginCallback methods.
 */
public class VerificationFragment extends BaseFragment implements PeriodicTimer.TickListener,LoginCallback {

    private static final String TAG = AppLog.tagForClass(VerificationFragment.class);

    @BindView(R.id.ll_social)
    LinearLayout socialLayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.number_row)
    NumberRow number_row;
    @BindView(R.id.show_mobile)
    TextView show_mobile;
    @BindView(R.id.resend)
    TextView resend;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.verif_root)
    LinearLayout verif_root;

    @BindView(R.id.ll_social_select)
    SocialMediaView mSocialMediaView;

    CallbackManager callbackManager;

    View rootView;

    IWXAPI wxApi;

    /**
     * Filled only from the "ForgotPassword" argument, so it is null in register mode; the
     * forgot-password methods rely on isForgotPassword being true before they touch it.
     */
    MemberAccount model;
    boolean isForgotPassword;
    int nextFragment = 0;
    /**
     * Holds the code text as it was before the latest edit, so NumberRow can compare the old
     * digits with the new ones.
     */
    String previousCode = "";
    /**
     * onTick subtracts the elapsed seconds from this value; the resend link becomes enabled once
     * the difference drops to zero or below.
     */
    int countdown =  31;

    /**
     * The token is stored as "extraCode" only when it is non-empty, and readArguments puts it into
     * the code box only when FeatureFlags is enabled.
     */
    public static VerificationFragment newForgotPasswordInstance(MemberAccount model,String token)
    {
        VerificationFragment verificationFragment = new VerificationFragment();
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(token))
            bundle.putString("extraCode",token);
        bundle.putParcelable("ForgotPassword", model);
        bundle.putBoolean("isForgotPassword",true);
        verificationFragment.setArguments(bundle);

        return verificationFragment;
    }

    /**
     * No MemberAccount is stored, so every register-mode path reaches its data through the parent,
     * which must be a StepRootFragment for the casts to succeed.
     */
    public static VerificationFragment newRegisterInstance(String token)
    {
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(token))
            bundle.putString("extraCode",token);
        bundle.putBoolean("isForgotPassword",false);

        VerificationFragment verificationFragment = new VerificationFragment();
        verificationFragment.setArguments(bundle);
        return verificationFragment;
    }

    /**
     * May be called from the timer's tick, so the view updates are posted to the UI thread; this
     * needs context to be a LoginRegisterActivity.
     */
    public void updateResendButton(int seconds, boolean isEnableResend) {

        ((LoginRegisterActivity)context).runOnUiThread(new Runnable() {
            public void run() {
                String sms = context.getString(R.string.registration_resend_verify_code, seconds);
                // At zero, the text is cut just before its first '(' so the countdown part is
                // dropped and only the label is left.
                if(seconds == 0)
                    sms = sms.substring(0, sms.indexOf("("));


                // Half alpha dims the link while it is disabled, matching the look of the Next
                // button.
                resend.setAlpha(isEnableResend ? 1.0f : 0.5f);
                resend.setText(sms);
                resend.setEnabled(isEnableResend);
            }
        });
    }

    private void resendRegisterSms()
    {
        // Builds the request from the parent's registration; progress was shown by resendSMS and
        // is hidden here whatever the result.
        ApiClient.getInstance(context).checkMobileNo(((StepRootFragment)getParentFragment()).getRegistration().resendPhoneAPIParams(), new ApiCallback() {
            @Override
            public void onResult(int requestCode, int result, String response) {
                AppUtils.hideProgress();
                // Only result 1 restarts the countdown; any other result leaves the link and timer
                // as they were.
                if(result == 1)
                {
                    // With the flag on, the server response is put straight into the code box.
                    if(FeatureFlags.isEnabled()) {
                        edit_code.setText(response);
                    }
                    AppUtils.showToast(context, context.getString(R.string.register_resend_verify_code));
                    PeriodicTimer.getInstance().restart();
                }
            }
        });


    }

    /**
     * The typed code must be written into the registration before the call, because
     * verifyTempMobile sends the whole registration object.
     */
    private void submitRegisterCode()
    {
        ((StepRootFragment)getParentFragment()).setRegistrationField("verifyCode",edit_code.getText().toString());
        ApiClient.getInstance(context).verifyTempMobile(((StepRootFragment)getParentFragment()).getRegistration(),new ApiCallback() {
            @Override
            public void onResult(int requestCode, int result, String response) {
                AppUtils.hideProgress();
                if(result == 1)
                {
                    ((StepRootFragment)getParentFragment()).fillRegistrationFromJson(response);
                    ((StepRootFragment)getParentFragment()).setRegistrationField("isMobileVerified",true);
                    PeriodicTimer.getInstance().stop();

                    BasicInfoFragment fragment = BasicInfoFragment.newInstance();
                    FragmentNavigator.getInstance(context,((StepRootFragment)getParentFragment()).getChildManager())
                            .replaceFragment(R.id.step_container,fragment,fragment.getClass().getName(),1,true);
                }
            }
        });

    }

    private void submitForgotPasswordCode()
    {
        // The typed code travels to the server in the model's token field.
        model.setToken(edit_code.getText().toString());
        ApiClient.getInstance(context).verifyForgotPassword(model,new ApiCallback() {
            @Override
            public void onResult(int requestCode, int result, String response) {
                AppUtils.hideProgress();
                if(result == 1)
                {
                    try {
                        // Reads data.tmp_pwd and data.access_token into the model; if parsing
                        // fails, the trace is printed and navigation still goes ahead with the
                        // model as it is.
                        JSONObject object = new JSONObject(response).getJSONObject("data");
                        model.setOldPassword(object.getString("tmp_pwd"));
                        model.setNickname(object.getString("access_token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    NewPasswordFragment fragment = NewPasswordFragment.newInstance(model);
                    // Uses the activity's container rather than a step container, because the
                    // forgot-password flow is not hosted by StepRootFragment.
                    FragmentNavigator.getInstance(context,((LoginRegisterActivity)context).currentFragmentManager())
                            .replaceFragment(R.id.loginRegister_container,fragment,fragment.getClass().getName(),1,true);

                }
            }
        });

    }

    private void updateMobileHint()
    {
        // Register mode shows the parent's masked temp mobile, while forgot-password mode shows
        // the model's phone number.
        if(!isForgotPassword) {
            show_mobile.setText(String.format(getString(R.string.registration_verify_code_send_to_phone), ((StepRootFragment) getParentFragment()).getRegistration().getTempMobileWithStar()));
        }
        else
        {
            show_mobile.setText(String.format(context.getString(R.string.registration_verify_code_send_to_phone),model.getPhoneNumber()));
        }
    }

    /**
     * Must run before anything that branches on isForgotPassword or uses model; it also writes
     * into edit_code, so the views must already be bound.
     */
    private void readArguments()
    {
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            nextFragment = bundle.getInt("NEXTFRAGMENT",0);

            isForgotPassword = bundle.getBoolean("isForgotPassword");
            model = bundle.getParcelable("ForgotPassword");

            if(FeatureFlags.isEnabled())
                edit_code.setText(bundle.getString("extraCode",""));
        }
    }

    private void saveSocialInfo(String token,final int socialType,String name,String email,String openId)
    {
        // The social name replaces the stored one when the registration has no name, or when the
        // step type is 1 and this social type differs from the stored one. For example, a type 1
        // registration holding social type 1 that then signs in with type 3 takes the new name.
        if(AppUtils.isNullOrEmpty(((StepRootFragment)getParentFragment()).getRegistration().getName()) || ((((StepRootFragment)getParentFragment()).getStepType() == 1) && (socialType != ((StepRootFragment)getParentFragment()).getRegistration().getSocialType())))
            ((StepRootFragment)getParentFragment()).setRegistrationField("name",name);

        // Email is filled only when the stored one is empty and the new one is not, or under the
        // same step-type-1, different-social-type rule, which can store a null email (the Apple
        // path passes null).
        if((AppUtils.isNullOrEmpty(((StepRootFragment)getParentFragment()).getRegistration().getEmail()) && !AppUtils.isNullOrEmpty(email)) || (((StepRootFragment)getParentFragment()).getStepType() == 1) && (socialType != ((StepRootFragment)getParentFragment()).getRegistration().getSocialType()))
            ((StepRootFragment)getParentFragment()).setRegistrationField("email",email);

        // openId is stored only when it is present, while token, type and name are always
        // overwritten.
        if(!AppUtils.isNullOrEmpty(openId))
            ((StepRootFragment)getParentFragment()).setRegistrationField("openId",openId);

        ((StepRootFragment)getParentFragment()).setRegistrationField("socialToken",token);
        ((StepRootFragment)getParentFragment()).setRegistrationField("socialType",socialType);
        ((StepRootFragment)getParentFragment()).setRegistrationField("socialName",name);

    }

    /**
     * Step type 1 jumps to registration step 4 and basic info; every other step type first checks
     * the VIP or card number with the server.
     */
    private void proceedAfterVerify()
    {
        if(((StepRootFragment)getParentFragment()).getStepType() == 1) {
            ((StepRootFragment) getParentFragment()).setRegistrationStep(4);
            BasicInfoFragment fragment = BasicInfoFragment.newInstance();
            FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager())
                    .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
        }
        else
        {
            verifyVipOrBocNumber();
        }
    }

    private String getVipOrBocNo()
    {
        String str = "";
        // Step type 2 uses the VIP number; any other type uses the boc number.
        if(((StepRootFragment)getParentFragment()).getStepType() == 2)
            str = ((StepRootFragment)getParentFragment()).getRegistration().getVip_number();
        else
            str = ((StepRootFragment)getParentFragment()).getRegistration().getBoc_number();

        return str;
    }

    private void verifyVipOrBocNumber()
    {
        String vipNo = getVipOrBocNo();

        // Only result 1 merges the response and moves on; any other result leaves the user on this
        // screen.
        ApiClient.getInstance(context).verifyVipCard(vipNo, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int result, String response) {
                if(result == 1)
                {
                    ((StepRootFragment)getParentFragment()).fillRegistrationFromJson(response);
                    BasicInfoFragment fragment = BasicInfoFragment.newInstance();
                    FragmentNavigator.getInstance(context,((StepRootFragment)getParentFragment()).getChildManager())
                            .replaceFragment(R.id.step_container,fragment,fragment.getClass().getName(),1,true);
                }
            }
        });
    }

    private void registerWithSocial(final String email,final String name,final int socialType,final String token)
    {
        // Result 1 marks step 8, saves the social details, clears verifyCode and continues; result
        // 8 shows a help dialog; any other result does nothing.
        ApiClient.getInstance(context).checkSocialLogin(token,socialType,new ApiCallback(){
            @Override
            public void onResult(int requestCode, int result, String response) {
                if(result == 1)
                {
                    ((StepRootFragment)getParentFragment()).setRegistrationStep(8);
                    saveSocialInfo(token,socialType,name,email,null);
                    ((StepRootFragment)getParentFragment()).setRegistrationField("verifyCode","");
                    proceedAfterVerify();
                }
                else if(result == 8)
                {
                    AppDialogFragment dialog = new AppDialogFragment();
                    dialog.showHelpDialog(context);
                }
            }
        });
    }

    private void registerWithWechat(final String name, final String weixinToken, final int socialType, final String openId)
    {
        // Same flow as registerWithSocial, but checked with the openId and stored without an
        // email.
        ApiClient.getInstance(context).checkSocialLoginWithOpenId(weixinToken, socialType, openId, new ApiCallback(){
            @Override
            public void onResult(int requestCode, int result, String response) {
                if(result == 1)
                {
                    ((StepRootFragment)getParentFragment()).setRegistrationStep(8);
                    saveSocialInfo(weixinToken,socialType,name,null,openId);
                    ((StepRootFragment)getParentFragment()).setRegistrationField("verifyCode","");
                    proceedAfterVerify();
                }
                else if(result == 8)
                {
                    AppDialogFragment dialog = new AppDialogFragment();
                    dialog.showHelpDialog(context);
                }
            }
        });
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, which skips registration and only
            // logs the status code.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            AppLog.info("Google User Register", "Id :" + account.getId() + " Name : " + account.getDisplayName() + " Email : " + account.getEmail());

            // Social type 3 sends the Google ID token.
            registerWithSocial(account.getEmail(),account.getDisplayName(), 3,account.getIdToken());
        } catch (ApiException e) {
            // Sign in was unsuccessful
            AppLog.info("Google User Register", "signInResult:failed code = " + e.getStatusCode());
        }
    }

    /**
     * Allows digits only, up to 6 characters, which matches the 6-character threshold in
     * updateNextButton.
     */
    public void applyCodeFilters()
    {
        if(!isForgotPassword)
            edit_code.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER, new InputFilter.LengthFilter(6)});
        else
            edit_code.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER, new InputFilter.LengthFilter(6)});
    }

    private void prepareRegisterStep()
    {
        // Only register mode resets the parent's step state; forgot-password mode has no
        // StepRootFragment.
        if(!isForgotPassword)
            ((StepRootFragment)getParentFragment()).resetStepState();
    }

    private void showSocialLayout()
    {
        ((LoginRegisterActivity)context).runOnUiThread(new Runnable() {
            public void run() {
                socialLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Delivered on the main thread; it only arrives while registered, which is between onStart and
     * onStop in register mode. WeChat uses social type 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEventMainThread(WechatEvent event){
        registerWithWechat(event.getName(),event.getToken(),2,event.getOpenId());
    }

    private void initFacebook()
    {
        callbackManager = CallbackManager.Factory.create();

        // Passes this fragment in as the listener, so a Facebook result comes back through
        // onFacebookLogin.
        mSocialMediaView.setFragment(this)
                .setCallbackManager(callbackManager)
                .setListener(this)
                .initLoginHelper();
    }

    private void initWechat() {
        // The app id is registered with the SDK before the API object is handed to the social
        // view.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.weChatAppId, true);
        wxApi.registerApp(AppConfig.weChatAppId);

        mSocialMediaView.setWxApi(wxApi);
    }

    private void initSocialLogin()
    {
        initFacebook();
        initWechat();
    }

    public void updateNextButton()
    {
        // Needs at least 6 characters: "12345" keeps the button dimmed and disabled, while
        // "123456" enables it.
        if(edit_code.getText().toString().length() >= 6)
        {
            btn_next.setAlpha(1.0f);
            btn_next.setEnabled(true);
        }
        else
        {
            btn_next.setAlpha(0.5f);
            btn_next.setEnabled(false);
        }
    }

    private void resendForgotPasswordSms()
    {
        // Calls forgotPassword again with the same model to get a new code; data.token is read
        // from the reply.
        ApiClient.getInstance(context).forgotPassword(model, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int result, String response) {
                AppUtils.hideProgress();
                if(result == 1)
                {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response).getJSONObject("data");
                        String token = object.getString("token");
                        if(FeatureFlags.isEnabled()) {
                            edit_code.setText(token);
                        }

                        // The toast and timer restart run only if the JSON parses; on a parse
                        // failure they are skipped.
                        AppUtils.showToast(context, context.getString(R.string.register_resend_verify_code));
                        PeriodicTimer.getInstance().restart();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * The binding class calls this from onTextChanged. previousCode is updated after NumberRow
     * sees the change, so the next edit compares against this text; for example, "12" to "123"
     * passes ("12", "123").
     */
    @OnTextChanged(R.id.edit_code)
    public void afterTextChanged(Editable s) {
        number_row.updateDigits(previousCode,s.toString());
        previousCode = edit_code.getText().toString();
        updateNextButton();
    }

    @Override
    public void onTick(int seconds) {
        // seconds left before the code may be resent
        int remaining = countdown - seconds;
        if (remaining > 0)
        {
            updateResendButton(remaining,false);
        }
        else
        {
            updateResendButton(0,true);

            if(!isForgotPassword)
            {
                // Steps 4 and 8 are set by the social sign-in paths, so the social area is not
                // shown again once one of those paths has run.
                if ((((StepRootFragment) getParentFragment()).getRegistrationStep()!= 4) && (((StepRootFragment) getParentFragment()).getRegistrationStep() != 8))
                {
                    showSocialLayout();
                }
            }
            // Stopping here ends the ticks, so the enable branch runs only once per countdown.
            PeriodicTimer.getInstance().stop();
        }
    }

    @Override
    public boolean onBackPressed() {

        // The timer is a shared singleton holding this fragment as its listener, so it is stopped
        // before leaving; resend is null-checked because the views may already be unbound.
        PeriodicTimer.getInstance().stop();
        if(resend != null)
        {
            resend.setText(context.getString(R.string.registration_resend_verify_code,30));
        }

        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is treated as a Google sign-in result.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.verification_fragment, container, false);
        ButterKnife.bind(this, rootView);

        // Sets the initial disabled state of Next before any code is typed.
        updateNextButton();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register mode only: registers for EventBus and tracks the screen for step types 1, 2 or
        // 3; any other type tracks nothing.
        if(!isForgotPassword) {
            EventBus.getDefault().register(this);


            if(((StepRootFragment)getParentFragment()).getStepType() == 1)
                AnalyticsHelper.trackScreenView(context, "Reg - New - SMS Verification");
            else if(((StepRootFragment)getParentFragment()).getStepType() == 2)
                AnalyticsHelper.trackScreenView(context, "Reg - VIP - SMS Verification");
            else if(((StepRootFragment)getParentFragment()).getStepType() == 3)
                AnalyticsHelper.trackScreenView(context, "Reg - BOC - SMS Verification");

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart, so register and unregister stay paired because isForgotPassword is
        // fixed in onViewCreated.
        if(!isForgotPassword) {
            EventBus.getDefault().unregister(this);
            if(((StepRootFragment)getParentFragment()).getStepType() == 1)
                AnalyticsHelper.trackScreen(context, "Reg - New - SMS Verification", false);
            else if(((StepRootFragment)getParentFragment()).getStepType() == 2)
                AnalyticsHelper.trackScreen(context, "Reg - VIP - SMS Verification", false);
            else if(((StepRootFragment)getParentFragment()).getStepType() == 3)
                AnalyticsHelper.trackScreen(context, "Reg - BOC - SMS Verification", false);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must come first, because the later steps branch on isForgotPassword and
        // use model.
        readArguments();
        prepareRegisterStep();
        initSocialLogin();
        updateMobileHint();
        applyCodeFilters();
        // Starts the shared timer at 1000 with this fragment as its tick listener.
        PeriodicTimer.getInstance().start(1000, this);
    }

    @OnClick(R.id.resend)
    public void resendSMS() {
        // Progress shown here is hidden inside the API callbacks.
        AppUtils.showProgress(context);
        if (!isForgotPassword)
            resendRegisterSms();
        else
            resendForgotPasswordSms();
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // The same progress pattern as resendSMS, routed by mode to the matching submit call.
        AppUtils.showProgress(context);
        if(!isForgotPassword)
            submitRegisterCode();
        else
            submitForgotPasswordCode();
    }

    @Override
    public void onFacebookLogin(String token, String fullName, String email) {
        AppLog.info("Facebook User Register","Name : " + fullName + " Email : " + email);

        // Facebook uses social type 1.
        registerWithSocial(email,fullName,1,token);
    }

    @Override
    public void onAppleLogin() {
        ((LoginRegisterActivity)context).showAppleLogin(new AppleAuthCallback() {

            @Override
            public void onResult(String token, String name, String email) {
                // Apple uses social type 6 and supplies no email.
                registerWithSocial(null,name,6,token);
            }
        });
    }
}

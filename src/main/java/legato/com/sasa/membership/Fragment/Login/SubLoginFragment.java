/*
 * Runs the login screen: phone and password login plus Facebook, Google, WeChat and Apple sign-in.
 * Phone login and every social path end in an ApiClient call whose callback hides progress. Status
 * 1 leads to onLoginSuccess and status 8 opens a help dialog. EventBus registration follows the
 * visibility hint, so WeChat results arrive as WechatEvent only while the page is shown.
 * setSocialMode switches between the phone form views and the social button container.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import base.BaseFragment;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.AppConfig;
import app.common.AppDialogFragment;
import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.FragmentNavigator;

import app.api.ApiCallback;
import app.api.ApiClient;

import com.google.android.gms.tasks.Task;

import listener.LoginCallback;

import adapter.CountryCodeAdapter;
import org.greenrobot.eventbus.EventBus;
import callback.AppleAuthCallback;
import event.WechatEvent;
import filter.PasswordInputFilter;

public class SubLoginFragment extends BaseFragment implements LoginCallback {

    @BindView(R.id.code_spinner)
    Spinner mCodeSpinner;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.social_group_ll)
    SocialMediaView mSocialMediaView;
    @BindView(R.id.social_group)
    View socialViewsContainer;
    /**
     * All five views are hidden or shown together by setSocialMode.
     */
    @BindViews({R.id.btn_login, R.id.btn_social, R.id.username_rl, R.id.or_rl, R.id.password_rl})
    List<View> nonSocialViews;
    CountryCodeAdapter countryCodeAdapter;
    /**
     * countryNames and countryCodes are parallel arrays indexed by spinner position; the selected
     * position reads the code from countryCodes.
     */
    String[] countryNames;
    String[] countryCodes;
    CallbackManager callbackManager;
    IWXAPI wxApi;

    private void loginWithPhone() {
        String phone = mPhoneEdit.getText().toString();
        // Removes the plus sign from the code, so "+12" is sent as "12".
        String countryCode = countryCodes[mCodeSpinner.getSelectedItemPosition()].replace("+", "");
        String password = mPasswordEdit.getText().toString();
        // Progress is hidden for every status; results other than 1 and 8 do nothing further.
        AppUtils.showProgress(context);
        ApiClient.getInstance(context).login(countryCode, phone, password, new ApiCallback() {
            @Override
            public void onResult(int totalCount, int status, String message) {
                AppUtils.hideProgress();
                if (status == 1) {
                    onLoginSuccess();
                } else if (status == 8) {
                    new AppDialogFragment().showHelpDialog(context);
                }
            }
        });
    }


    private void loginWithToken (int loginType, String token) {
        // Token-only logins send a null ref; only the WeChat path supplies one.
        loginWithAccount(loginType, token, null);
    }

    private void loginWithAccount (int loginType, String token, String ref) {
        AppUtils.showProgress(context);
        ApiClient.getInstance(context).loginSocial(loginType, token, ref, new ApiCallback() {
            @Override
            public void onResult(int totalCount, int status, String message) {
                AppUtils.hideProgress();
                if (status == 1) {
                    onLoginSuccess();
                } else if (status == 8) {
                    new AppDialogFragment().showHelpDialog(context);
                }
            }
        });
    }

    private void handleGoogleSignInResult (Task<GoogleSignInAccount> completedTask){
        try {
            // getResult throws ApiException when sign-in failed; that case is only logged, and no
            // login request is sent.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            AppLog.info("Google User Register", "Id :" + account.getId() + " Name : " + account.getDisplayName() + " Email : " + account.getEmail());
            // Sends the Google ID token with login type 3.
            loginWithToken(3, account.getIdToken());
        } catch (ApiException e) {
            AppLog.info("Google User Register", "signInResult:failed code = " + e.getStatusCode());
        }
    }

    private void setupFacebookLogin () {
        // The same CallbackManager instance is handed to SocialMediaView, which uses it for the
        // Facebook login helper.
        callbackManager = CallbackManager.Factory.create();
        mSocialMediaView.setFragment(this)
                .setCallbackManager(callbackManager)
                .setListener(this)
                .initLoginHelper();
    }

    private void setupPasswordField () {
        mPasswordEdit.setFilters(new InputFilter[]{
                new PasswordInputFilter(), new InputFilter.LengthFilter(15)
        });
        mPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void setupWechat () {
        // The app id is registered with the WeChat API before the instance is given to
        // SocialMediaView.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.weChatAppId,  true);
        wxApi.registerApp(AppConfig.weChatAppId);
        mSocialMediaView.setWxApi(wxApi);
    }

    private void onLoginSuccess () {
        AppPreferences.setShowVerifyPopup(context, true);
        // Unregistering first means a later WechatEvent cannot start a second login while the
        // activity finishes.
        EventBus.getDefault().unregister(this);
        // The condition reduces to fromMore && !fromLogout; both branches finish the activity, but
        // only the else branch opens MainActivity.
        if (((LoginRegisterActivity) context).fromMore && (!((LoginRegisterActivity) context).fromMore || !((LoginRegisterActivity) context).fromLogout)) {
            ((LoginRegisterActivity) context).setLoginResult();
            ((LoginRegisterActivity) context).finish();
        } else {
            ((LoginRegisterActivity) context).setBackVisible(true);
            AppUtils.startActivityNoAnim(new Intent(context, MainActivity.class), context);
            ((LoginRegisterActivity) context).finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled here; results for other codes are left to super.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_sub_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSocialMediaView.setIsLogin(true);

        // The phone field starts capped at 8 digits before the spinner listener can change the
        // limit.
        setPhoneMaxLength(8);
        setupCountryCodeSpinner();
        setupPasswordField();
        setupFacebookLogin();
        setupWechat();
        // The screen always opens in phone mode, with the social container hidden.
        setSocialMode(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEventMainThread (WechatEvent event) {
        // WeChat events are acted on only while AppConfig.weChatAuthFromLogin is true. Otherwise they are
        // ignored.
        if (AppConfig.weChatAuthFromLogin) {
            AppLog.info("WeChat", "Call Login API");
            // The WeChat login uses type 2 and passes both the token and the ref from the event.
            loginWithAccount(2, event.getToken(), event.getRef());
        }
    }

    @Override
    public void setUserVisibleHint (boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page unregisters from EventBus, disallows back and clears focus; the null
        // checks cover calls made before the context or views exist.
        if (!isVisibleToUser) {
            EventBus.getDefault().unregister(this);
            if (context != null) ((LoginRegisterActivity) context).allowBack = false;
            if (mPhoneEdit != null) mPhoneEdit.clearFocus();
            if (mPasswordEdit != null) mPasswordEdit.clearFocus();
        } else {
            // Showing the page registers for WechatEvent and allows back in the activity.
            EventBus.getDefault().register(this);
            if (context != null) ((LoginRegisterActivity) context).allowBack = true;
        }
    }

    @Override
    public void onDestroy() {
        // Registration stays while the activity is stopped, since the WeChat result is posted
        // from WXEntryActivity then.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /********************** Butter Knife Annotations *********************/

    @OnCheckedChanged(R.id.show_password)
    public void showPwd(CompoundButton buttonView, boolean isChecked) {
        mPasswordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    @OnClick(R.id.btn_forgot)
    public void forgotOnClick(View view) {
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        // Replaces the content of loginRegister_container with a new ForgotPasswordFragment.
        FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).currentFragmentManager()).replaceFragment(R.id.loginRegister_container, forgotPasswordFragment, ForgotPasswordFragment.class.getName(), 1, true);
    }

    @Override
    public void onFacebookLogin (String token, String username, String email){
        AppLog.info("Facebook User Register", "Name : " + username + " Email : " + email);
        // Sends the Facebook token with type 1; the name and email are only logged.
        loginWithToken(1, token);
    }

    @OnClick(R.id.btn_login)
    public void loginOnClick(View view) {
        loginWithPhone();
    }

    @OnClick(R.id.btn_social)
    public void socialClicked(View view) {
        // Social mode hides the phone form and shows only the social buttons, and the login_back
        // button undoes this.
        setSocialMode(true);
    }

    @OnClick(R.id.login_back)
    public void backClicked(View view) {
        setSocialMode(false);
    }

    @Override
    public void onAppleLogin() {
        ((LoginRegisterActivity) context).showAppleLogin(new AppleAuthCallback() {
            @Override
            public void onResult(String token, String name, String email) {
                // Only the token is sent; name and email are not used.
                loginWithToken(6, token);
            }
        });
    }


    /********************** Setup Methods *********************/

    private void setupCountryCodeSpinner() {
        countryNames = context.getResources().getStringArray(R.array.country_code);
        countryCodes = context.getResources().getStringArray(R.array.select_country_code);
        countryCodeAdapter = new CountryCodeAdapter(context, R.layout.spinner_layout_without_padding, countryNames, countryCodes);
        countryCodeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mCodeSpinner.setAdapter(countryCodeAdapter);
        mCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Position 2 allows 11 digits and every other position allows 8. The field is
                // cleared first because a LengthFilter limits only new input, so a longer old
                // number would otherwise stay in the field.
                int maxPhoneLength = (pos == 2) ? 11 : 8;
                mPhoneEdit.setText("");
                setPhoneMaxLength(maxPhoneLength);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setSocialMode ( final boolean socialMode){
        for (View view : nonSocialViews)
            view.setVisibility(socialMode ? View.GONE : View.VISIBLE);
        socialViewsContainer.setVisibility(socialMode ? View.VISIBLE : View.GONE);
    }

    public void setPhoneMaxLength ( int length){
        // This replaces every earlier filter, so both the digit filter and the length limit must
        // be passed again on each call.
        mPhoneEdit.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER,
                new InputFilter.LengthFilter(length)});
    }
}

/*
 * Links a social login to a member profile from inside MyProfileActivity. Results arrive four
 * ways: Facebook through the LoginCallback set on SocialMediaView, Apple through a callback passed
 * to the activity, Google through onActivityResult, and WeChat as a WechatEvent posted on
 * EventBus. Each route ends in applySocialAccount, which writes type, token and name into the
 * shared profile and then calls updateMember. The profile is read in onCreateView. Facebook and
 * WeChat are wired up only in onViewCreated, once the bound SocialMediaView exists.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiCallback;
import app.api.ApiClient;

import app.common.AppConfig;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.FragmentNavigator;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Model.MemberProfile;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.AppleAuthCallback;

import listener.LoginCallback;

import org.greenrobot.eventbus.EventBus;

import event.WechatEvent;

/**
 * Links a social account to the profile passed under "USER", saves the profile and goes back. Type
 * codes used here are 1 from onFacebookLogin, 2 WeChat, 3 Google and 6 Apple.
 */
public class LinkSocialMediaFragment extends BaseFragment implements LoginCallback {

    IWXAPI wxApi;
    /**
     * The same instance is handed to SocialMediaView and is fed every activity result, which is
     * how the Facebook SDK completes a login started from the view.
     */
    CallbackManager callbackManager;
    @BindView(R.id.social_group_ll)
    SocialMediaView mSocialMediaView;
    /**
     * Only readArguments assigns this; applySocialAccount changes it in place before sending it to
     * the server.
     */
    MemberProfile user;

    public static LinkSocialMediaFragment newInstance(MemberProfile user) {
        Bundle arg = new Bundle();
        arg.putParcelable("USER", user);

        LinkSocialMediaFragment fragment = new LinkSocialMediaFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            user = bundle.getParcelable("USER");
        }
    }

    /**
     * On success this registers type 3 with the id token as token and the display name as name. A
     * failure is only logged and nothing is saved.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the sign-in task failed, which sends control to
            // the catch below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            AppLog.info("Google User Register",
                    "Id :" + account.getId() + " Name : " + account.getDisplayName() +
                            " Email : " + account.getEmail());

            registerSocialAccount(3, account.getIdToken(), account.getDisplayName());
        } catch (ApiException e) {
            AppLog.info("Google User Register", "signInResult:failed code = " + e.getStatusCode());
        }
    }

    @Override
    public void onFacebookLogin(String socialToken, String socialName, String email) {
        // email is not used.
        registerSocialAccount(1, socialToken, socialName);
    }

    @Override
    public void onAppleLogin() {
        ((MyProfileActivity) mContext).showAppleLogin(new AppleAuthCallback() {
            @Override
            public void onResult(String token, String name, String email) {
                // Calls applySocialAccount directly, with no WeChat open id.
                applySocialAccount(6, token, name, null, email);
            }
        });
    }

    private void setupFacebook() {
        callbackManager = CallbackManager.Factory.create();

        mSocialMediaView.setFragment(this)
                .setCallbackManager(callbackManager)
                .setListener(this)
                .initLoginHelper();
    }

    private void setupSocialLogins() {
        setupFacebook();
        setupWeChat();
    }

    private void highlightMenu() {
        ((MyProfileActivity) mContext).selectMenu(6);
    }

    private void setupWeChat() {
        // The app is registered with AppConfig.weChatAppId before the view gets wxApi.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.weChatAppId, true);
        wxApi.registerApp(AppConfig.weChatAppId);

        mSocialMediaView.setWxApi(wxApi);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so WeChat events are received for the
        // whole fragment lifetime, not only while the view exists. MAIN delivery runs the handler
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEventMainThread(WechatEvent wechatEvent) {
        // The WeChat open id arrives as wechatOpenId, and applySocialAccount stores it only for type
        // 2.
        registerSocialAccountWithOpenId(2, wechatEvent.getToken(), wechatEvent.getName(), wechatEvent.getOpenId());
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its request code;
        // Google sign-in results are recognised only by request code 1001.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_link_social_media, container, false);

        ButterKnife.bind(this, v);
        // readArguments runs here, so user is set before onViewCreated wires up any login source.
        readArguments();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        highlightMenu();
        // Facebook and WeChat setup need the bound SocialMediaView, which is why this runs after
        // onCreateView.
        setupSocialLogins();
    }

    private void syncUserProfile() {
        // Progress stays visible until the update callback runs.
        AppUtils.showProgress(mContext);
        ApiClient.getInstance(mContext).updateMember(user, new ApiCallback() {
            @Override
            public void onResult(int apiCode, int completion, String message) {
                AppUtils.hideProgress();

                // Only completion 1 goes back. Any other value leaves the screen open, with the
                // new social fields still set on user.
                if (completion == 1) {
                    // Navigation uses the activity's profile fragment manager, so the host must be
                    // MyProfileActivity.
                    FragmentNavigator.getInstance(mContext, ((MyProfileActivity) mContext).getProfileFragmentManager())
                            .goBack();
                }
            }
        });
    }

    private void registerSocialAccount(int socialMediaType, String socialToken, String socialName) {
        // The missing open id and email become null along this chain.
        registerSocialAccountWithOpenId(socialMediaType, socialToken, socialName, null);
    }

    private void registerSocialAccountWithOpenId(int socialMediaType, String socialToken, String socialName, String wechatOpenId) {
        applySocialAccount(socialMediaType, socialToken, socialName, wechatOpenId, null);
    }

    /**
     * Type, token and name are overwritten on every call. The WeChat open id is written only under
     * the condition below, so an earlier open id stays on user for other types.
     */
    private void applySocialAccount(int socialMediaType, String socialToken, String socialName, String wechatOpenId, String email) {
        user.setSocialType(socialMediaType);
        user.setSocialToken(socialToken);
        user.setSocialName(socialName);

        // type 2 is WeChat, which also carries an open id
        if (socialMediaType == 2 && !AppUtils.isNullOrEmpty(wechatOpenId)) {
            user.setWechatOpenId(wechatOpenId);
        }
        syncUserProfile();
    }
}

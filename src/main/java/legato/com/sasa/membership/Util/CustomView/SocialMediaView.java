/*
 * Shows four social sign-in slots in one inflated layout, styles each slot for a provider and
 * starts that provider's login when its button is tapped. The constructor inflates and binds the
 * layout, builds a Google sign-in client and styles the slots. The host then supplies the
 * fragment, Facebook callback manager, WeChat API and LoginCallback through chained setters before
 * the buttons are used, because the login paths read those fields directly. isLogin switches every
 * label between link and register wording, and its value is also copied to AppConfig before a
 * WeChat request.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import hk.com.sasa.membership.R;

import java.util.Arrays;

import social.SocialLoginBuilder;

import app.common.AppConfig;
import app.common.AppUtils;

import listener.LoginCallback;

public class SocialMediaView extends LinearLayout {

    /**
     * Slots one to four are styled as Facebook, WeChat, Google and LoginType.APPLE by
     * updateButtons, and the btn_one to btn_four handlers start the same providers in that order.
     */
    @BindView(R.id.one_rl)
    RelativeLayout mRlOne;
    @BindView(R.id.one_img)
    ImageView mImgOne;
    @BindView(R.id.one_tv)
    TextView mTvOne;

    @BindView(R.id.two_rl)
    RelativeLayout mRlTwo;
    @BindView(R.id.two_img)
    ImageView mImgTwo;
    @BindView(R.id.two_tv)
    TextView mTvTwo;

    @BindView(R.id.three_rl)
    RelativeLayout mRlThree;
    @BindView(R.id.three_img)
    ImageView mImgThree;
    @BindView(R.id.three_tv)
    TextView mTvThree;

    @BindView(R.id.four_rl)
    RelativeLayout mRlFour;
    @BindView(R.id.four_img)
    ImageView mImgFour;
    @BindView(R.id.four_tv)
    TextView mTvFour;

    @BindView(R.id.btn_one)
    ImageButton mBtnOne;
    @BindView(R.id.btn_two)
    ImageButton mBtnTwo;
    @BindView(R.id.btn_three)
    ImageButton mBtnThree;
    @BindView(R.id.btn_four)
    ImageButton mBtnFour;

    /**
     * Picks link wording when true and register wording when false; change it through setIsLogin
     * so the labels are restyled.
     */
    boolean isLogin = false;

    Context context;

    Fragment fragment;

    /**
     * Supplied from outside like fragment and wxApi, whereas googleSignInClient is built by
     * initGoogleSignIn from the constructor.
     */
    CallbackManager callbackManager;
    GoogleSignInClient googleSignInClient;
    IWXAPI wxApi;

    SocialLoginBuilder loginHelper;

    LoginCallback listener;
    public SocialMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.SocialLoginView,
                0, 0);

        this.context = context;


        typeArray.recycle();
        // Inflating in the constructor means the bound fields, the Google client and the slot
        // styles all exist before any setter runs.
        inflateView();
    }

    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // attachToRoot is true, so the layout's views become children of this LinearLayout and are
        // bound from the returned view.
        View view = inflater.inflate(R.layout.view_social_login, this, true);
        ButterKnife.bind(this, view);
        initGoogleSignIn();
        refreshLoginButtons();
    }


    //Facebook Login Implementation
    private void loginWithFacebook() {
        // Asks only for the email read permission; the outcome is delivered through the
        // callbackManager passed to setCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(fragment, callbackManager, Arrays.asList("email"));
    }


    //Google Login Implementation
    private void loginWithGoogle() {
        // Signing out before each attempt clears the cached account, so the account picker appears
        // again instead of reusing the last choice.
        googleSignInClient.signOut();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result returns to the fragment's onActivityResult under request code 1001.
        fragment.startActivityForResult(signInIntent, 1001);
    }


    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
        refreshLoginButtons();
    }



    /**
     * Restyles all four slots from the current isLogin.
     */
    private void updateButtons() {

        applyButtonStyle(LoginType.FACEBOOK, mRlOne, mImgOne, mTvOne);
        applyButtonStyle(LoginType.WECHAT, mRlTwo, mImgTwo, mTvTwo);
        applyButtonStyle(LoginType.GOOGLE, mRlThree, mImgThree, mTvThree);
        applyButtonStyle(LoginType.APPLE, mRlFour, mImgFour, mTvFour);

    }

    enum LoginType {
        FACEBOOK,
        GOOGLE,
        WECHAT,
        APPLE
    }


    /**
     * Configures sign-in to request an ID token for the client id in google_web_key plus the
     * user's email, and stores the resulting client for loginWithGoogle.
     */
    private void initGoogleSignIn() {

        String zClientID = context.getString(R.string.google_web_key);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(zClientID)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        googleSignInClient = mGoogleSignInClient;
        if (googleSignInClient == null) {
            return;
        }
        // Clears any account left signed in from an earlier session as soon as the view is built.
        googleSignInClient.signOut();
    }

    private void refreshLoginButtons() {
        updateButtons();
    }

    /**
     * Sets the background, icon, label and text colour of one slot. LoginType.APPLE reuses the
     * Google background and text colour but takes its own icon and strings.
     */
    private void applyButtonStyle(LoginType type,
                                                  RelativeLayout zRelativeLayout,
                                                  ImageView zImageView,
                                                  TextView zTextView) {

        switch (type) {
            case GOOGLE:
                zRelativeLayout.setBackgroundResource(R.drawable.google_rounded_background);
                zImageView.setImageResource(R.drawable.ic_google_without_shadow);
                zTextView.setText(getResources().getString(
                        isLogin ? R.string.link_google : R.string.register_google));
                zTextView.setTextColor(getResources().getColor(R.color.google_text));
                break;
            case FACEBOOK:
                zRelativeLayout.setBackgroundResource(R.drawable.facebook_rounded_background);
                zImageView.setImageResource(R.drawable.ic_facebook_white);
                zTextView.setText(getResources().getString(
                        isLogin ? R.string.link_facebook : R.string.register_facebook));
                zTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case WECHAT:
                zRelativeLayout.setBackgroundResource(R.drawable.wechat_rounded_background);
                zImageView.setImageResource(R.drawable.ic_wechat_without_shadow);
                zTextView.setText(getResources().getString(
                        isLogin ? R.string.link_wechat : R.string.register_wechat));
                zTextView.setTextColor(getResources().getColor(R.color.white));
                break;
             case APPLE:

                 zRelativeLayout.setBackgroundResource(R.drawable.google_rounded_background);
                 zImageView.setImageResource(R.drawable.ic_apple_without_shadow);
                 zTextView.setText(getResources().getString(
                         isLogin ? R.string.link_apple : R.string.register_apple));
                 zTextView.setTextColor(getResources().getColor(R.color.google_text));

                 break;
        }
    }




    private void loginWithWechat() {


        // The current mode is stored in AppConfig.weChatAuthFromLogin before the request leaves the app.
        AppConfig.weChatAuthFromLogin = isLogin;

        // When the WeChat app is missing, only a toast is shown and no authorization request is
        // sent.
        if (wxApi.isWXAppInstalled()) {

            if (wxApi != null) {

                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // state is the current time in milliseconds, so each request carries a different
                // value that WeChat returns with its response.
                req.state = String.valueOf(System.currentTimeMillis());
                wxApi.sendReq(req);

            }
        } else {

            AppUtils.showToast(context, context.getString(R.string.wechat_install));
        }
    }


    /**
     * Reads callbackManager and listener when called, so call it after setCallbackManager and
     * setListener; passing new objects to those setters later does not reach the helper already
     * built.
     */
    public void initLoginHelper() {
        loginHelper = new SocialLoginBuilder()
                .setCallbackManager(callbackManager)
                .setListener(listener)
                .build();
    }

    /**
     * Each setter stores its argument and returns this so the host can chain them.
     */
    public SocialMediaView setCallbackManager(CallbackManager zCallback) {
        callbackManager = zCallback;
        return this;
    }

    public SocialMediaView setFragment(Fragment zFragment) {
        fragment = zFragment;
        return this;
    }

    public SocialMediaView setListener(LoginCallback listener) {
        this.listener = listener;
        return this;
    }

    public SocialMediaView setWxApi(IWXAPI zApi) {
        wxApi = zApi;
        return this;
    }

    @OnClick(R.id.btn_one)
    public void mBtnOneOnClick() {
        loginWithFacebook();
    }

    @OnClick(R.id.btn_two)
    public void mBtnTwoOnClick() {
        loginWithWechat();
    }

    @OnClick(R.id.btn_three)
    public void mBtnThreeOnClick() {
        loginWithGoogle();
    }

    /**
     * The fourth slot has no flow inside this view; it hands the request to the listener's
     * onAppleLogin, so setListener must have been called.
     */
    @OnClick(R.id.btn_four)
    public void mBtnFourOnClick() {
        listener.onAppleLogin();
    }




}

/*
 * Shows the member's profile summary and sends taps to sub-pages inside the profile activity's
 * container. On view creation it reads the arguments, then loadData either fetches member details
 * from the API and then reads the stored user, or reads the stored user at once when the screen
 * follows a login. bindProfile fills in the name, bonus points, expiry text, grade-dependent rows
 * and head icon, then updateSocialMedia shows either the link button or the linked account. Click
 * handlers cast the context to MyProfileActivity, so the fragment must be hosted by that activity.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.api.ApiClient;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.Locale;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Activity.SupportActivity;
import legato.com.sasa.membership.Model.MemberProfile;
import legato.com.sasa.membership.Model.SupportContent;

import app.common.AppDialogFragment;
import app.common.AppUtils;
import app.common.DateHelper;
import app.common.FragmentNavigator;

public class MyProfileFragment extends BaseFragment {
    /**
     * Copied from the arguments in onViewCreated; when true, loadData skips the API call, and the
     * value is also forwarded to PersonalInfoFragment.
     */
    private boolean afterLogin;

    @BindView(R.id.myprofile_container) LinearLayout myprofile_container;
    @BindView(R.id.text_name) TextView text_name;
    @BindView(R.id.text_stamp_own) TextView text_stamp_own;
    @BindView(R.id.bonusPointTv) TextView bonusPointTv;
    @BindView(R.id.expiredTv) TextView text_stamp;

    @BindView(R.id.btn_accmulated_spend) TextView btn_accmulated_spend;
    @BindView(R.id.btn_accmulated_spend_num) TextView btn_accmulated_spend_num;

    @BindView(R.id.btn_personal) TextView btn_personal;
    @BindView(R.id.btn_transaction) TextView btn_transaction;
    @BindView(R.id.btn_bonuspoint) TextView btn_bonuspoint;
    @BindView(R.id.btn_tc) TextView btn_tc;

    @BindView(R.id.head_icon) ImageView head_icon;
    @BindView(R.id.expiredDescTv) TextView expiredDescTv;
    @BindView(R.id.vipUpgradeDescTv) TextView vipUpgradeDescTv;

    @BindView(R.id.btn_social_media) TextView mBtnSocialMedia;
    @BindView(R.id.rl_social_media) RelativeLayout mRlSocialMedia;
    @BindView(R.id.tv_already_logged_in) TextView mTvAlreadyLoggedIn;
    @BindView(R.id.img_link_social_media_icon) ImageView mImgLinkSocialIcon;

    /**
     * Static, so one value is shared by every instance: 1 shows the accumulated spending rows and
     * 0 hides them; it is set from the arguments or database in onViewCreated and overwritten from
     * the grade in bindProfile.
     */
    private static int memberType;
    /**
     * Read from the arguments in onViewCreated; hides the social media views and is forwarded to
     * PersonalInfoFragment.
     */
    private boolean disableAll;

    private View rootView;

    /**
     * Last user read from the membership database; stays null until refreshProfile finds a stored
     * user, and is handed to the spending and social media sub-pages.
     */
    private MemberProfile userProfile;

    /**
     * Runs at the end of updateSocialMedia, so a disableAll argument wins over the visibility that
     * method has just set from the social type.
     */
    private void checkDisableAll() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean("disableAll", false)) {
                hideSocialMedia();
            }
        }
    }

    private void hideSocialMedia() {
        mRlSocialMedia.setVisibility(View.GONE);
        mBtnSocialMedia.setVisibility(View.GONE);
    }

    /**
     * Without afterLogin, shows a progress indicator and asks the API for member details; the
     * callback goes to onLoginResult, which re-reads the database and hides the indicator. With
     * afterLogin, the database is read straight away.
     */
    private void loadData()
    {
        if(!afterLogin)
        {
            AppUtils.showProgress(getContext());
            ApiClient.getInstance(context).loadMemberDetail((requestId, resultCode, errMsg) -> {
                onLoginResult(requestId,resultCode, errMsg);
            });
        }
        else {
            refreshProfile();
        }
    }

    /**
     * An mType of -1 stores no memberType key, so onViewCreated gets the default -1 and falls back
     * to the database grade check; any other value is stored as given.
     */
    public static MyProfileFragment newInstance(int mType, boolean afterLogin, boolean directToPersonalProfile, boolean disableAll)
    {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        if (mType != -1)
            args.putInt("memberType", mType);
        args.putBoolean("afterLogin", afterLogin);
        args.putBoolean("directToPersonalProfile", directToPersonalProfile);
        args.putBoolean("disableAll", disableAll);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Binds the stored user only when one exists; the direct-to-personal request is honoured even
     * if no user was found.
     */
    private void refreshProfile() {
        Bundle args = getArguments();
        boolean isDirectToPersonalProfile = false;
        if (args != null && args.getBoolean("directToPersonalProfile", false)) {
            isDirectToPersonalProfile = true;
        }

        userProfile = MembershipDatabase.getInstance(context).getUser();
        if(userProfile != null){
            bindProfile();
        }

        if (isDirectToPersonalProfile) {
            // The flag is cleared in the arguments bundle before navigating, so a later refresh of
            // this fragment does not open the personal info page a second time.
            args.putBoolean("directToPersonalProfile", false);
            openPersonalInfo(disableAll);
        }
    }

    private void updateSocialMedia() {
        if (userProfile != null) {
            // a social type of 0 means no linked social account
            mBtnSocialMedia.setVisibility(userProfile.getSocialType() != 0 ? View.GONE : View.VISIBLE);
            mRlSocialMedia.setVisibility(userProfile.getSocialType() != 0 ? View.VISIBLE : View.GONE);

            // The linked account's name goes into the logged-in text; types 1, 2, 3 and 6 choose
            // an icon, and any other nonzero type leaves the current icon as it is.
            if (userProfile.getSocialType() != 0 && context != null) {
                mTvAlreadyLoggedIn.setText(context.getString(R.string.myaccount_logged_in, userProfile.getSocialName()));

                switch (userProfile.getSocialType()) {
                    case 1:
                        mImgLinkSocialIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_facebook_without_shadow));
                        break;
                    case 2:
                        mImgLinkSocialIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wechat_without_shadow));
                        break;
                    case 3:
                        mImgLinkSocialIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_google_without_shadow));
                        break;
                    case 6:
                        mImgLinkSocialIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.my_profile_apple));
                        break;
                }
            }
        }

        checkDisableAll();
    }

    /**
     * Does nothing while the fragment is detached, since every step below needs a Context and
     * bound views.
     */
    private void bindProfile() {
        if(!isAdded() || getContext() == null)
            return;
        Context context = getContext();
        // Reveals the container that onViewCreated hid, now that it is about to be filled.
        myprofile_container.setVisibility(View.VISIBLE);

        text_name.setText(userProfile.getName());

        // grades "M1" (VIP) and "M2" (BOC) count as member type 1
        memberType = (userProfile.getGrade().equals("M1") || userProfile.getGrade().equals("M2")) ? 1:0;
        expiredDescTv.setText(context.getString(R.string.vip_user));
        setupBonusPoints();

        setupExpiryText();

        // Type 0 hides both spending rows, gives the personal row the top-and-bottom border
        // drawable with 22/18/16/19 dp padding, shows the upgrade description and uses the pink
        // head icon.
        if(memberType ==0){
            btn_accmulated_spend.setVisibility(View.GONE);
            btn_accmulated_spend_num.setVisibility(View.GONE);
            btn_personal.setBackground(ContextCompat.getDrawable(context, R.drawable.myaccount_info_row_top_bottom_border));
            btn_personal.setPadding(AppUtils.dpToPx(22),AppUtils.dpToPx(18),AppUtils.dpToPx(16),AppUtils.dpToPx(19));
            vipUpgradeDescTv.setVisibility(View.VISIBLE);
            head_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pink_head));

        }else{
            // Formats spending with no decimals in an English locale, so 1234.6 becomes "1235"
            // before it is put into the HKD string.
            btn_accmulated_spend_num.setText(context.getString(R.string.hkd_sign, String.format(Locale.ENGLISH,"%.0f",userProfile.getAccumulatedSpending())));

            // memberType 1 here comes from grade M1 or M2, so one of these two icons is always
            // chosen.
            if (userProfile.getGrade().equals("M1")) head_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vip_card_no_shadow));
            else if (userProfile.getGrade().equals("M2")) head_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.boc_card_no_shadow));
        }

        // Passing true always makes the bonus point figure visible.
        showMemberCode(userProfile, true);
        updateSocialMedia();
    }

    /**
     * The result arguments are not read; the profile is re-read from the database whatever the
     * outcome.
     */
    private void onLoginResult(int requestId, int resultCode, String errMsg)
    {
        refreshProfile();
        AppUtils.hideProgress();
    }

    /**
     * Adds the personal info page on top of this one in the same container, where the other
     * handlers replace it, passing afterLogin and disableAll in its arguments.
     */
    private void openPersonalInfo(boolean disableAll){
        Bundle args = new Bundle();
        Fragment fragment = new PersonalInfoFragment();
        args.putBoolean("afterLogin",afterLogin);
        args.putBoolean("disableAll", disableAll);
        fragment.setArguments(args);
        FragmentNavigator.getInstance(context,((MyProfileActivity)context).getProfileFragmentManager())
                .addFragment(R.id.myprofile_container,fragment,PersonalInfoFragment.class.getName(),3, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills every @BindView field and attaches the @OnClick handlers through
        // MyProfileFragment_ViewBinding.
        rootView=inflater.inflate(R.layout.myprofile_fragment,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container stays invisible until bindProfile has data to show.
        myprofile_container.setVisibility(View.INVISIBLE);
        Bundle args = getArguments();
        if(args != null) {
            // A missing or negative memberType falls back to the database: 1 when the stored grade
            // is not a PC grade, otherwise 0.
            memberType = args.getInt("memberType", -1);
            if(memberType <0){
                memberType = MembershipDatabase.getInstance(context).isNotPcGrade() ? 1:0;
            }
            afterLogin = args.getBoolean("afterLogin",false);
            disableAll = args.getBoolean("disableAll",false);
            // afterLogin is cleared in the stored arguments, so a later onViewCreated on this
            // fragment fetches from the API again.
            if(afterLogin){
                args.putBoolean("afterLogin",false);
                setArguments(args);
            }

            // Hides social media early; checkDisableAll hides it again after binding, because
            // updateSocialMedia can make it visible.
            if (disableAll) {
                hideSocialMedia();
            }
        }
        loadData();
    }

    @OnClick({R.id.btn_accmulated_spend, R.id.btn_accmulated_spend_num})
    public void onClickAccumatedSpend()
    {
        // Replaces the container's content with the spending page for the current userProfile;
        // both spending views lead here.
        AccountSpendingFragment fragment = AccountSpendingFragment.newInstance(userProfile);
        FragmentNavigator.getInstance(context,((MyProfileActivity)context).getProfileFragmentManager())
                .replaceFragment(R.id.myprofile_container,fragment,fragment.getClass().getName(),3, true);
    }

    @OnClick(R.id.btn_personal)
    public void personal(){
        openPersonalInfo(disableAll);
    }

    @OnClick(R.id.btn_transaction)
    public void transaction(){
        // Replaces the container's content with the transaction list.
        TransactionFragment fragment = new TransactionFragment();
        FragmentNavigator.getInstance(context,((MyProfileActivity)context).getProfileFragmentManager())
                .replaceFragment(R.id.myprofile_container,fragment,TransactionFragment.class.getName(),3,true);
    }

    @OnClick(R.id.btn_bonuspoint)
    public void bonus(){
        // Replaces the container's content with the bonus points page.
        BonusPointsFragment fragment = new BonusPointsFragment();
        FragmentNavigator.getInstance(context,((MyProfileActivity)context).getProfileFragmentManager())
                .replaceFragment(R.id.myprofile_container,fragment,BonusPointsFragment.class.getName(), 3,true);
    }

    @OnClick(R.id.btn_tc)
    public void tc() {
        // Opens the terms and conditions in SupportActivity, sending the title text and type 4 as
        // extras.
        Intent intent = new Intent(context, SupportActivity.class);
        intent.putExtra("toolbarTitle", context.getString(R.string.myaccount_terms_and_conditions));
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @OnClick(R.id.btn_social_media)
    public void onSocialMediaClick() {
        // Replaces the container's content with the social media link page for the current
        // userProfile.
        LinkSocialMediaFragment fragment = LinkSocialMediaFragment.newInstance(userProfile);
        FragmentNavigator.getInstance(context, ((MyProfileActivity) context).getProfileFragmentManager())
                .replaceFragment(R.id.myprofile_container, fragment, fragment.getClass().getName(),3, true);
    }

    /**
     * Selects menu item 1 on the activity when this page is on top again after a sub-page closes.
     */
    @Override
    public void onBackStackResume() {
        ((MyProfileActivity)context).selectMenu(1);
    }

    private void setupBonusPoints() {
        // the trailing placeholder word is covered by a clickable info icon
        SpannableString ss = new SpannableString(context.getString(R.string.myaccount_bonus_points)+" empty");
        Drawable d = ContextCompat.getDrawable(context, R.drawable.exclamatiomsymbol);
        // ImageSpan sizes and draws the drawable by its bounds, so they are set to its intrinsic
        // size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppDialogFragment dialog = new AppDialogFragment();
                // The dialog appears only when a support entry keyed "BP" is stored; otherwise the
                // tap does nothing.
                SupportContent content = MembershipDatabase.getInstance(context).getSupportive("BP");
                if (content != null) {
                    dialog.showTypedDialog(context, R.string.myaccount_bonus_points, content.getContent());
                }

            }
        };
        ss.setSpan(clickableSpan,ss.length()-5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span, ss.length()-5 , ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        bonusPointTv.setMovementMethod(LinkMovementMethod.getInstance());
        bonusPointTv.setText(ss);
    }

    private void setupExpiryText(){
        text_stamp.setVisibility(View.VISIBLE);
        text_stamp.setMaxLines(2);
        // The expiry label and the fiscal year end go on separate lines, which is why two lines
        // are allowed.
        String str = context.getString(R.string.myaccount_vip_expire_date)+"\n"+ DateHelper.getFiscalYearEnd();
        text_stamp.setText(str);
    }

    /**
     * Shows the profile's bonus point count, formatted by AppUtils, in 50 sp black text; false
     * hides the view.
     */
    private void showMemberCode(MemberProfile profile, boolean isNumder){
        text_stamp_own.setVisibility(isNumder?View.VISIBLE:View.GONE);
        text_stamp_own.setTextSize(50);
        text_stamp_own.setTextColor(context.getResources().getColor(R.color.black));
        text_stamp_own.setText(AppUtils.formatNumber(profile.getBonusPoint()));
    }

}

/*
 * Runs the reset step of the forgot-password flow, where the user types and submits a new
 * password. newInstance stores a MemberAccount in the arguments, onCreateView reads it back, and
 * login() writes the typed password into it before sending it. A successful changePassword is
 * followed by loadMemberDetail, and only when that also succeeds is the activity finished. The
 * Next button is re-evaluated on every text change. Analytics record a screen view when the page
 * becomes visible and a screen event on stop.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Model.MemberAccount;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppPreferences;
import app.common.AppUtils;

import filter.PasswordInputFilter;

public class NewPasswordFragment extends BaseFragment {

    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.password_edit)
    EditText password_edit;
    View rootView;
    /**
     * Assigned only from the arguments in onCreateView, so the fragment must be built through
     * newInstance before login() can run.
     */
    MemberAccount resetRequest;

    public static NewPasswordFragment newInstance(MemberAccount memberAccount) {
        NewPasswordFragment fragment = new NewPasswordFragment();
        Bundle args = new Bundle();
        // The key "Forgot" must match the getParcelable call in onCreateView, or resetRequest is
        // never set.
        args.putParcelable("Forgot",memberAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @OnClick(R.id.btn_next)
    public void login() {
        // The typed text is copied into the account first, because verifyPassword checks the value
        // held by the account.
        resetRequest.setPassword(password_edit.getText().toString());
        if (resetRequest.verifyPassword(context)) {
            // The nickname is written as the access token before changePassword is sent, and it
            // stays written even if the request later fails.
            AppPreferences.setAccessToken(context,resetRequest.getNickname());
            AppUtils.showProgress(context);
            // The member detail load starts only after changePassword answers with status 1.
            // Any other status hides the progress; ApiClient has shown the server's message.
            ApiClient.getInstance(context).changePassword(resetRequest, new ApiCallback() {
                @Override
                public void onResult(int totalCount, int status, String message) {
                    if (status != 1) {
                        AppUtils.hideProgress();
                        return;
                    }
                    ApiClient.getInstance(context).loadMemberDetail(new ApiCallback() {
                        @Override
                        public void onResult(int totalCount, int status, String message) {
                            // Progress is hidden for every status; on failure nothing else happens
                            // and the activity stays open.
                            AppUtils.hideProgress();
                            if (status == 1) {
                                // The condition reduces to fromMore && !fromLogout; for example,
                                // fromMore=true and fromLogout=false returns the login result to
                                // the activity, while fromMore=true and fromLogout=true opens
                                // MainActivity.
                                if (((LoginRegisterActivity)context).fromMore && (!((LoginRegisterActivity)context).fromMore || !((LoginRegisterActivity)context).fromLogout)){
                                    ((LoginRegisterActivity)context).setLoginResult();
                                }else {
                                    AppUtils.startActivityNoAnim(new Intent(context, MainActivity.class), context);
                                }
                                ((Activity)context).finish();
                            }
                        }
                    });
                }
            });
        } else {
            // A password rejected by verifyPassword sends no request and only shows a toast.
            AppUtils.showToast(context, getString(R.string.register_valid_password));
        }
    }

    public void updateNextButtonState(){
        // With the 15-character filter, the button is enabled only for lengths 6 to 15; for
        // example, 5 characters give alpha 0.5 and a disabled button.
        if(password_edit.getText().toString().length()>= 6 ){
            btn_next.setAlpha(1);
            btn_next.setEnabled(true);
        }else{
            btn_next.setAlpha(0.5f);
            btn_next.setEnabled(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_password_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // setFilters replaces any filters from the layout; input must pass PasswordInputFilter and
        // is capped at 15 characters.
        password_edit.setFilters(new InputFilter[] {
                new PasswordInputFilter(), new InputFilter.LengthFilter(15)
        });
        //password
        password_edit.setTransformationMethod(new PasswordTransformationMethod());
        Bundle bundle = getArguments();
        if(bundle!=null){
            resetRequest = (MemberAccount) bundle.getParcelable("Forgot");
        }
        // Called once here so the button starts disabled while the field is empty.
        updateNextButtonState();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passes false to trackScreen every time the fragment stops.
        AnalyticsHelper.trackScreen(context, "Forgot password - reset", false);
    }

    @OnTextChanged(R.id.password_edit)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateNextButtonState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, so a screen view is tracked only when the
        // page becomes visible.
        if (getUserVisibleHint()) {
            AnalyticsHelper.trackScreenView(context, "Forgot password - reset");
        }
    }

    @OnCheckedChanged(R.id.show_pwd)
    public void showPassword(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text; unchecked masks it again.
        password_edit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }
}

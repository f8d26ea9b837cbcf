/*
 * Shows the login form and routes to the register, forgot-password and BOC card screens inside
 * LoginRegisterActivity's container. onCreateView binds the views and sets the password field's
 * filters and masking. onViewCreated then checks the arguments for a goRegister flag and, if it is
 * set, jumps straight to the VIP card scan screen. register, forgotPassword and that jump hide
 * loginContainer before opening the next screen, and onBackPressed shows it again and restores the
 * toolbar and back button. Each path casts context to LoginRegisterActivity, so the fragment has
 * to be hosted there.
 */
package legato.com.sasa.membership.Fragment.Login;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import app.analytics.AnalyticsHelper;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.FragmentNavigator;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.Register.BocCardFragment;
import legato.com.sasa.membership.Fragment.Register.ScanVIPCardFragment;

import filter.PasswordInputFilter;

public class LoginFragment extends BaseFragment {
    private static final String TAG = AppLog.tagForClass(LoginFragment.class);
    View rootView;
    @BindView(R.id.container_login)
    RelativeLayout loginContainer;
    @BindView(R.id.btn_register)
    Button register;


    @BindView(R.id.btn_login)
    Button login;


    @BindView(R.id.username_edit)
    EditText username_edit;


    @BindView(R.id.password_edit)
    EditText password_edit;


    @BindView(R.id.btn_forgot)
    TextView forgot;

    @OnCheckedChanged(R.id.show_password)
    public void showPwd(CompoundButton button, boolean checked) {
        if (checked) {
            // Checked shows the password as plain text, and unchecked puts masking back.
            password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.btn_boc)
    public void BOConClick() {

        BocCardFragment fragment = BocCardFragment.newInstance();
        // Unlike register and forgotPassword, this route leaves loginContainer visible.
        FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).currentFragmentManager()).replaceFragment(R.id.loginRegister_container, fragment, fragment.getClass().getName(), 1, true);

    }

    @OnClick(R.id.btn_forgot)
    public void forgotPassword() {

        // Hidden here and shown again in onBackPressed, which keeps the two calls paired.
        loginContainer.setVisibility(View.GONE);
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).currentFragmentManager()).replaceFragment(R.id.loginRegister_container, fragment, ForgotPasswordFragment.class.getName(), 1, true);
    }

    @Override
    public boolean onBackPressed() {

        // Undoes the hiding done by register, forgotPassword and checkRegister. It also turns the
        // toolbar back on, which ForgotPasswordFragment switches off.
        loginContainer.setVisibility(View.VISIBLE);
        ((LoginRegisterActivity) context).setToolbar(true);
        ((LoginRegisterActivity) context).setBackVisible(true);
        return super.onBackPressed();
    }

    @OnClick(R.id.btn_login)
    public void login() {

        AppLog.info(TAG, "Login Click");

        // Progress is shown only when both fields contain text.
        if (AppUtils.isNullOrEmpty(username_edit.getText().toString()) || AppUtils.isNullOrEmpty(password_edit.getText().toString())) {

        } else {
            AppUtils.showProgress(context);
        }
    }

    public void checkRegister() {

        AppLog.info(TAG, "In checkRegister Method");
        Bundle bundle = getArguments();
        // A null bundle or a missing key counts as false, so only an explicit goRegister true
        // triggers the jump.
        if (bundle != null ? bundle.getBoolean("goRegister") : false) {
            // Guarded because loginContainer is set only once the views are bound. When called
            // from onViewCreated it is normally present.
            if (loginContainer != null) {
                loginContainer.setVisibility(View.GONE);
            }

            ScanVIPCardFragment fragment = new ScanVIPCardFragment();
            FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).currentFragmentManager()).addFragment(R.id.loginRegister_container, fragment, ScanVIPCardFragment.class.getName(), 1, true);
            AppLog.info(TAG, "Fragment " + ((LoginRegisterActivity) context).currentFragmentManager().getBackStackEntryCount());
            // Clearing the arguments makes the redirect happen once. A later onViewCreated finds
            // no flag and shows the login form.
            getArguments().clear();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.login_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Input is limited to what PasswordInputFilter accepts and to at most 15 characters.
        password_edit.setFilters(new InputFilter[] {new PasswordInputFilter(), new InputFilter.LengthFilter(15)});
        password_edit.setTransformationMethod(new PasswordTransformationMethod());

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackScreen(context, "Login", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views checkRegister touches already exist.
        checkRegister();
        ((LoginRegisterActivity) context).setToolbar(true);


    }

    @OnClick(R.id.btn_register)
    public void register() {

        loginContainer.setVisibility(View.GONE);
        ScanVIPCardFragment fragment = new ScanVIPCardFragment();
        FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).currentFragmentManager()).addFragment(R.id.loginRegister_container, fragment, ScanVIPCardFragment.class.getName(), 1, true);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            AnalyticsHelper.trackScreenView(context, "Login");
        }
    }
}

/*
 * Asks the user to confirm the masked mobile number that a verification SMS will go to.
 * newInstance parcels the Registration under "INFO"; onCreateView reads it back, builds the masked
 * text and tells the parent StepFragment to show step image 1. On yes, checkMobileNo is called and
 * a successful reply opens VerificationFragment in the step container. The parent must be a
 * StepFragment for the casts to succeed.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Model.Registration;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppDialogFragment;
import app.common.AppUtils;
import app.common.FeatureFlags;
import app.common.FragmentNavigator;

public class StepOneSendSMSFragment extends BaseFragment {
    @BindView(R.id.show_mobile)
    TextView showMobile;
    /**
     * Built once in onCreateView and reused by onBackPressed to restore the prompt.
     */
    String mobileText;
    int step = 0;
    View rootView;
    Registration registration;


    public static StepOneSendSMSFragment newInstance(Registration registration) {
        StepOneSendSMSFragment fragment = new StepOneSendSMSFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("INFO", registration);
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Shows the parent's action bar again and restores the prompt text before the base class
     * handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        ((StepFragment) getParentFragment()).showActionBar();
        showMobile.setText(String.format(context.getString(R.string.registration_send_sms), mobileText));
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.step_one_send_sms_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((StepFragment) getParentFragment()).updateStepImage(1);

        Bundle bundle = getArguments();
        if (bundle != null) {
            registration = bundle.getParcelable("INFO");
            if (registration != null) {
                // Formats "+", the area code, a space, and the masked mobile number; with no
                // registration in the arguments this stays unset.
                mobileText = "+" + registration.getArea_code() + " " + AppUtils.maskPhoneNumber(String.valueOf(registration.getMobileNumber()));
            }
        }
        showMobile.setText(String.format(context.getString(R.string.registration_send_sms), mobileText));

        return rootView;
    }

    @OnClick(R.id.no_btn)
    public void no() {
    }

    @OnClick(R.id.yes_btn)
    public void yes() {

        AppUtils.showProgress(context);
        // Needs the registration read in onCreateView; a response code of 1 moves on, 8 shows the
        // help dialog, and any other code only hides the progress.
        ApiClient.getInstance(context).checkMobileNo(registration.checkPhoneAPIParams(), new ApiCallback() {
            @Override
            public void onResult(int apiId, int responseCode, String body) {
                AppUtils.hideProgress();
                if (responseCode == 1) {
                    // The reply body is kept as the verify code only when the feature flag is on,
                    // otherwise an empty string; it is passed to VerificationFragment either way,
                    // through StepFragment's static child manager.
                    registration.setVerifyCode(FeatureFlags.isEnabled() ? body : "");
                    VerificationFragment fragment = VerificationFragment.newRegisterInstance(body);
                    FragmentNavigator.getInstance(context, StepFragment.childFragmentManager).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
                } else if (responseCode == 8) {
                    new AppDialogFragment().showHelpDialog(context);
                }
            }
        });
    }

}

/*
 * Offers two ways to register as a VIP member, by phone number or by VIP card number, inside a
 * parent StepRootFragment that holds the registration state. As soon as the view exists it tells
 * the parent to show its VIP three-step layout. Each button records a step number on the parent,
 * and the phone path also a registration type, before replacing the step container with the next
 * fragment; screen tracking is sent when the fragment becomes visible and when it stops.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import app.analytics.AnalyticsHelper;
import app.common.FragmentNavigator;

public class VIPRegistrationSelectionFragment extends BaseFragment {

    public static VIPRegistrationSelectionFragment newInstance() {
        Bundle bundle = new Bundle();
        VIPRegistrationSelectionFragment vipRegistrationSelectionFragment = new VIPRegistrationSelectionFragment();
        vipRegistrationSelectionFragment.setArguments(bundle);
        return vipRegistrationSelectionFragment;
    }

    private void goToNextStep() {
        ((StepRootFragment) getParentFragment()).showVipUserThreeStep();
    }

    @OnClick({R.id.btn_phone_number_register})
    public void OnPhoneClick(View v) {
        ((StepRootFragment) getParentFragment()).setRegistrationField("type", 4);
        ((StepRootFragment) getParentFragment()).setRegistrationStep(7);
        PhoneNumberRegisterFragment phoneNumberRegisterFragment = PhoneNumberRegisterFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, phoneNumberRegisterFragment, phoneNumberRegisterFragment.getClass().getName(), 1, true);
    }

    @OnClick({R.id.btn_vip_number_register})
    public void OnVipClick(View v) {
        ((StepRootFragment) getParentFragment()).setRegistrationStep(6);
        // Same container and navigator arguments as the phone path, so both choices replace this
        // screen in step_container.
        ScanVIPCardFragment scanVIPCardFragment = ScanVIPCardFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, scanVIPCardFragment, scanVIPCardFragment.getClass().getName(), 1, true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_selection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackScreen(context, "Reg - VIP - Selection", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so coming back to this screen with a new view shows the
        // three-step layout again.
        goToNextStep();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            AnalyticsHelper.trackScreenView(context, "Reg - VIP - Selection");
        }
    }
}

/*
 * Shows the wrong-phone-number message inside the registration step flow. onCreateView binds the
 * views, tells the parent StepFragment to show step image 1 and reads the Registration argument.
 * When that registration carries a BOC number, it switches the parent to step type 4 before
 * filling in the texts. The parent must be a StepFragment, and the fragment must be built with
 * newInstance so the registration is present.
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

import legato.com.sasa.membership.Model.Registration;

import me.grantland.widget.AutofitTextView;

import app.common.AppUtils;

public class InvalidPhoneNumber extends BaseFragment {
  View rootView;

  @BindView(R.id.phone_info)
  TextView phone_info;

  @BindView(R.id.phone_title)
  AutofitTextView phone_title;

  Registration registration;

  /**
   * Stores the registration as a Parcelable under "Registration", the key that onCreateView reads
   * back.
   */
  public static InvalidPhoneNumber newInstance(Registration registration) {
    InvalidPhoneNumber fragment = new InvalidPhoneNumber();
    Bundle args = new Bundle();
    args.putParcelable("Registration", registration);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * A non-empty BOC number picks the BOC title and info strings; a null or empty one picks the
   * standard pair.
   */
  private void showWrongPhoneText() {
    phone_title.setText(!AppUtils.isNullOrEmpty(registration.getBoc_number()) ? context.getString(R.string.boc_registration_wrong_phone) : context.getString(R.string.registration_wrong_phone));
    phone_info.setText(!AppUtils.isNullOrEmpty(registration.getBoc_number()) ? context.getString(R.string.boc_registration_wrong_phone_info) : context.getString(R.string.registration_wrong_phone_info));
  }

  @OnClick(R.id.yes_btn)
  public void callCS() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.invalid_phone_number, container, false);
    ButterKnife.bind(this, rootView);
    ((StepFragment)getParentFragment()).updateStepImage(1);
    Bundle bundle = getArguments();
    if(bundle != null) {
      registration = (Registration) bundle.getParcelable("Registration");
    }
    if(!AppUtils.isNullOrEmpty(registration.getBoc_number())) {
      ((StepFragment)getParentFragment()).setStepType(4);
    }
    showWrongPhoneText();
    return rootView;
  }
}

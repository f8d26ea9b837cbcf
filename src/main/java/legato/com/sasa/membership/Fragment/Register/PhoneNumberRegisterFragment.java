/*
 * Collects a country code and phone number during registration and passes them to the next step.
 * Typed digits are filtered and capped at maxPhoneLength, and the next button stays disabled until
 * that length is reached. next stores the area code and number in the parent StepRootFragment's
 * registration. Step type 1 then goes through the mobile-number check to the verification screen,
 * while other step types go through the VIP check to StepOneAnswerFragment. The parent must be a
 * StepRootFragment, which also drives the step indicator and the analytics labels.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Util.CustomView.NumberRow;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppDialogFragment;
import app.common.AppUtils;
import app.common.FeatureFlags;
import app.common.FragmentNavigator;

import adapter.CountryCodeAdapter;

public class PhoneNumberRegisterFragment extends BaseFragment {
  @BindView(R.id.code_spinner)
  Spinner code_spinner;

  @BindView(R.id.phone_edit)
  EditText phone_edit;

  @BindView(R.id.btn_next)
  Button btn_next;

  View rootView;

  /**
   * Parsed values from the last submission, kept so the verification callback can store them as
   * the temporary area code and number.
   */
  long mobileNumber;
  int areaCode;
  /**
   * Spinner position used to pick the label in next; it stays 0 until the user changes the
   * selection.
   */
  int selectedIndex;
  String countryCodes[];
  String countryLabels[];
  CountryCodeAdapter countryCodeAdapter;
  /**
   * Counts spinner selection callbacks so the first, automatic one can be skipped.
   */
  int spinnerSelectionCount = 0;
  /**
   * Required and maximum number of digits: 8 by default, 11 when spinner position 2 is chosen.
   */
  int maxPhoneLength = 8;

  /**
   * Calls checkMobileNo with the registration's phone parameters. On result 1 it stores the
   * temporary number, marks the mobile as unverified and replaces the step container with a
   * verification screen given the returned code; on failure it only re-enables next.
   */
  private void sendVerificationCode() {
    ApiClient.getInstance(context).checkMobileNo(((StepRootFragment)getParentFragment()).getRegistration().checkPhoneAPIParams(), new ApiCallback() {

      @Override
      public void onResult(int requestId, int result, String verifyCode) {
        AppUtils.hideProgress();
        if(result == 1) {
          // The code is copied into the registration only when the feature flag is on; the
          // verification screen receives it either way.
          if(FeatureFlags.isEnabled()) {
            ((StepRootFragment)getParentFragment()).setRegistrationField("verifyCode", verifyCode);
          }
          ((StepRootFragment)getParentFragment()).setRegistrationField("tempAreaCode", areaCode);
          ((StepRootFragment)getParentFragment()).setRegistrationField("tempMobileNumber", mobileNumber);
          ((StepRootFragment)getParentFragment()).setRegistrationField("isMobileVerified", false);
          VerificationFragment fragment = VerificationFragment.newRegisterInstance(verifyCode);
          FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager())
                  .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
        } else {
          btn_next.setEnabled(true);
        }
      }
    });
  }

  /**
   * Runs the VIP check for step types other than 1: result 1 moves to StepOneAnswerFragment,
   * result 8 opens the help dialog, and next is re-enabled for every result.
   */
  private void checkPhoneRegistered() {
    ApiClient.getInstance(context).checkVip(((StepRootFragment)getParentFragment()).getRegistration(), new ApiCallback() {

      @Override
      public void onResult(int requestId, int result, String error) {
        AppUtils.hideProgress();
        if(result == 1) {
          StepOneAnswerFragment fragment = StepOneAnswerFragment.newInstance();
          FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager())
                  .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
        } else if(result == 8) {
          new AppDialogFragment().showHelpDialog(context);
        }
        btn_next.setEnabled(true);
      }
    });
  }

  private void readArguments() {
    getArguments();
  }

  /**
   * Adjusts the parent's step indicator when this screen appears: step 1 shows the three-step
   * layout for new users, steps 2 and 3 disable steps two and three, and other values change
   * nothing.
   */
  private void goBackStep() {
    int currentStep = ((StepRootFragment)getParentFragment()).getStepType();
    if(currentStep == 1) {
      ((StepRootFragment)getParentFragment()).showNewUserThreeStep();
    } else if(currentStep == 2 || currentStep == 3) {
      ((StepRootFragment)getParentFragment()).disableStepsTwoAndThree();
    }
  }

  public static PhoneNumberRegisterFragment newInstance() {
    Bundle args = new Bundle();
    PhoneNumberRegisterFragment fragment = new PhoneNumberRegisterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public boolean onBackPressed() {
    return super.onBackPressed();
  }

  @OnClick(R.id.btn_next)
  public void next() {
    // Disabling next before the request keeps a second tap from sending another request while the
    // first is pending.
    if(!AppUtils.isNullOrEmpty(phone_edit.getText().toString())) {
      AppUtils.showProgress(context);
      btn_next.setEnabled(false);
      // The area code comes from the selected label with its plus sign removed, so "+12" becomes
      // 12.
      areaCode = Integer.parseInt((countryLabels[selectedIndex]).replace("+", ""));
      mobileNumber = Long.parseLong(phone_edit.getText().toString());
      ((StepRootFragment) getParentFragment()).setRegistrationField("area_code", areaCode);
      ((StepRootFragment) getParentFragment()).setRegistrationField("mobileNumber", mobileNumber);
      // Step type 1 is the new-member path that needs a verification code; every other type goes
      // to the VIP check.
      if(((StepRootFragment) getParentFragment()).getStepType() == 1) {
        sendVerificationCode();
      } else {
        checkPhoneRegistered();
      }
    }
  }

  public void updateNextButton() {
    // The length filter caps input at maxPhoneLength, so this test passes only at exactly that
    // length, for example 11 digits after choosing position 2.
    if(phone_edit.getText().toString().length() >= maxPhoneLength) {
      btn_next.setAlpha(1.0f);
      btn_next.setEnabled(true);
    } else {
      btn_next.setAlpha(0.5f);
      btn_next.setEnabled(false);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.phone_register_fragment, container, false);
    ButterKnife.bind(this, rootView);
    // The spinner and filters are set up before updateNextButton, so the button starts dimmed and
    // disabled for the empty field.
    goBackStep();
    setupCountrySpinner();
    applyPhoneFilters();
    updateNextButton();
    readArguments();
    return rootView;
  }

  @Override
  public void onStop() {
    super.onStop();
    // Screen analytics are logged only while the page is visible; step types 1, 2 and 3 map to
    // New, VIP and BOC, and other values log nothing.
    if(getUserVisibleHint()) {
      if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
        AnalyticsHelper.trackScreen(context, "Reg - New - Insert Number", false);
      } else if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
        AnalyticsHelper.trackScreen(context, "Reg - VIP - Insert Number", false);
      } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
        AnalyticsHelper.trackScreen(context, "Reg - BOC - Insert Number", false);
      }
    }
  }

  @OnTextChanged(R.id.phone_edit)
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    updateNextButton();
  }

  public void applyPhoneFilters() {
    // Input is limited to NumberRow.NUMBER_FILTER and to maxPhoneLength characters; setting a new
    // pair replaces the old one, which is how a spinner change updates the limit.
    InputFilter[] filters = new InputFilter[2];
    int maxLength = maxPhoneLength;
    filters[0] = NumberRow.NUMBER_FILTER;
    filters[1] = new InputFilter.LengthFilter(maxLength);
    phone_edit.setFilters(filters);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if(getUserVisibleHint()) {
      if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
        AnalyticsHelper.trackScreenView(context, "Reg - New - Insert Number");
      } else if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
        AnalyticsHelper.trackScreenView(context, "Reg - VIP - Insert Number");
      } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
        AnalyticsHelper.trackScreenView(context, "Reg - BOC - Insert Number");
      }
    }
  }

  public void setupCountrySpinner() {
    // Codes and labels come from two parallel string arrays, so the label at selectedIndex matches
    // the chosen spinner row.
    countryCodes = context.getResources().getStringArray(R.array.country_code);
    countryLabels = context.getResources().getStringArray(R.array.select_country_code);
    countryCodeAdapter = new CountryCodeAdapter(context, R.layout.spinner_layout_without_bottom_padding, countryCodes, countryLabels);
    countryCodeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    code_spinner.setAdapter(countryCodeAdapter);
    code_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first callback comes from the spinner's initial selection and is ignored
        if(++spinnerSelectionCount > 1) {
          // Position 2 allows 11 digits; every other position allows 8.
          if (position == 2) {
            maxPhoneLength = 11;
          } else {
            maxPhoneLength = 8;
          }
          selectedIndex = position;
          // Clearing the field makes the user re-enter the number for the new length, and the
          // resulting text change disables next through onTextChanged.
          phone_edit.setText("");
          applyPhoneFilters();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }
}

/*
 * Lets the user keep or change the phone number held in the parent StepRootFragment's registration
 * during sign-up. When the view is created, the country spinner is filled and set to the stored
 * area code, the stored number is put in the field and the next button is shown. Editing the
 * number swaps next for update whenever the text differs from the stored number. Both buttons send
 * the area code and number to a mobile check; on success these are stored as temporary fields and
 * VerificationFragment opens with the response. The verify-later link instead copies the stored
 * number into the temporary fields, marks it unverified and moves on to BasicInfoFragment.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.CustomView.NumberRow;

import app.common.AppDialogFragment;
import app.common.AppUtils;
import app.common.FragmentNavigator;

import app.api.ApiCallback;
import app.api.ApiClient;

import adapter.CountryCodeAdapter;

public class ConfirmEditPhoneNumberFragment extends BaseFragment {
    @BindView(R.id.code_spinner)
    Spinner mCodeSpinner;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.btn_verify_later)
    TextView mBtnVerify;

    String[] countryCodes;
    String[] countryCodeNames;
    /**
     * The number read from the registration in fillCurrentPhone; refreshButtons compares the field
     * against it.
     */
    String lastMobileNumber = "";

    /**
     * Upper bound on the typed length, 11 for spinner position 2 and 8 otherwise, enforced through
     * applyPhoneLengthFilter.
     */
    int maxPhoneLength = 8;
    /**
     * Starts as the registration's area code and follows later spinner choices; it is sent with
     * the number and stored as tempAreaCode.
     */
    int areaCode = 0;
    CountryCodeAdapter countryAdapter;

    // the first selection comes from restoring the stored area code
    boolean skipNextSelection = true;



    private void refreshButtons() {
        String phoneNumber = mPhoneEdit.getText().toString();
        // For example, a stored 12345678 and a field holding 12345678 show next, while a field
        // holding 1234567 shows update.
        if (lastMobileNumber.equalsIgnoreCase(phoneNumber)) {
            showNextButton();
        } else {
            showUpdateButton();
        }
    }

    private void sendPhoneUpdate() {
        // Empty text returns before Long.parseLong, which would throw on it.
        if (mPhoneEdit.getText().toString().isEmpty()) {
            return;
        }
        AppUtils.showProgress(activity);
        // Both buttons stay disabled until the callback runs, and the callback re-enables them
        // whatever the result.
        mBtnNext.setEnabled(false);
        mBtnUpdate.setEnabled(false);
        ApiClient.getInstance(activity).checkMobileNo(((StepRootFragment)getParentFragment()).getRegistration().checkPhoneAPIParams(areaCode, Long.parseLong(mPhoneEdit.getText().toString())), new ApiCallback() {
            @Override
            public void onResult(int type, int result, String data) {
                AppUtils.hideProgress();
                // On result 1 the field is read again and stored together with areaCode as the
                // temporary number. Result 8 shows the help dialog, and other results only
                // re-enable the buttons.
                if (result == 1) {
                    ((StepRootFragment)getParentFragment()).setRegistrationField("tempMobileNumber",Long.parseLong(mPhoneEdit.getText().toString()));
                    ((StepRootFragment)getParentFragment()).setRegistrationField("tempAreaCode",areaCode);
                    openVerification(data);
                } else if (result == 8) {
                    AppDialogFragment appDialogFragment = new AppDialogFragment();
                    appDialogFragment.showHelpDialog(activity);
                }
                mBtnNext.setEnabled(true);
                mBtnUpdate.setEnabled(true);
            }
        });
    }

    private void openVerification(String data) {
        VerificationFragment fragment = VerificationFragment.newRegisterInstance(data);
        FragmentNavigator.getInstance(activity, ((StepRootFragment)getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    private void showUpdateButton() {
        mBtnNext.setVisibility(View.INVISIBLE);
        mBtnUpdate.setVisibility(View.VISIBLE);
        mBtnVerify.setVisibility(View.INVISIBLE);
    }

    private void setupCountrySpinner() {
        countryCodes = activity.getResources().getStringArray(R.array.country_code);
        countryCodeNames = activity.getResources().getStringArray(R.array.select_country_code);
        // Application of the Array to the Spinner
        countryAdapter = new CountryCodeAdapter(activity,
                R.layout.spinner_layout_without_bottom_left_padding, countryCodes, countryCodeNames);
        countryAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mCodeSpinner.setAdapter(countryAdapter); // Set the custom adapter to the spinner
        mCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Position 2 matches the index chosen for area code 86 below and allows 11
                // characters; every other position allows 8.
                if (position == 2) {
                    maxPhoneLength = 11;
                } else {
                    maxPhoneLength = 8;
                }

                applyPhoneLengthFilter();

                // The first callback is skipped, which keeps the stored areaCode and the number
                // that fillCurrentPhone puts in the field. Later choices parse the code from
                // countryCodeNames with its plus sign removed and clear the field.
                if (!skipNextSelection) {
                    areaCode = Integer.parseInt(countryCodeNames[position].replace("+", ""));
                    mPhoneEdit.setText("");
                } else {
                    skipNextSelection = false;
                }


            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }

        });



        // For example, a stored area code of 853 selects position 1 and an 8-character limit. Any
        // code other than 852, 853 or 86 falls back to position 0, while areaCode keeps the stored
        // value until the user picks another entry.
        areaCode = ((StepRootFragment)getParentFragment()).getRegistration().getArea_code();
        int selectionIndex;

        switch(areaCode){
            case 852:
                selectionIndex = 0;
                break;
            case 853:
                selectionIndex = 1;
                break;
            case 86:
                selectionIndex = 2;
                break;
            default:
                selectionIndex = 0;
                break;


        }

        mCodeSpinner.setSelection(selectionIndex);
    }

    private void showNextButton() {
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnUpdate.setVisibility(View.INVISIBLE);
        // The verify-later link stays hidden while the parent is on registration step 7.
        mBtnVerify.setVisibility(((StepRootFragment)getParentFragment()).getRegistrationStep() == 7 ? View.INVISIBLE : View.VISIBLE);
    }

    public static ConfirmEditPhoneNumberFragment newInstance() {
        Bundle args = new Bundle();

        ConfirmEditPhoneNumberFragment fragment = new ConfirmEditPhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void fillCurrentPhone() {
        // String.valueOf turns the stored number into the text that the field and refreshButtons
        // compare against.
        lastMobileNumber = String.valueOf(((StepRootFragment)getParentFragment()).getRegistration().getMobileNumber());
        // Setting the text fires afterEditPhoneNumber, which runs refreshButtons.
        mPhoneEdit.setText(lastMobileNumber);
    }

    @OnTextChanged(value = R.id.phone_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterEditPhoneNumber(Editable text) {
        refreshButtons();
    }

    /**
     * Stores the unchanged number as the temporary one with isMobileVerified set to false, then
     * replaces the step with a BasicInfoFragment built from a new Registration.
     */
    @OnClick(R.id.btn_verify_later)
    public void laterOnClick(View view) {
        ((StepRootFragment)getParentFragment()).setRegistrationField("tempMobileNumber",((StepRootFragment)getParentFragment()).getRegistration().getMobileNumber());
        ((StepRootFragment)getParentFragment()).setRegistrationField("tempAreaCode",((StepRootFragment)getParentFragment()).getRegistration().getArea_code());
        ((StepRootFragment)getParentFragment()).setRegistrationField("isMobileVerified",Boolean.FALSE);
        BasicInfoFragment fragment = BasicInfoFragment.newInstance(new Registration());
        FragmentNavigator.getInstance(activity, ((StepRootFragment)getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    @OnClick(R.id.btn_next)
    public void nextBtnOnClick(View view) {
        sendPhoneUpdate();
    }

    @Nullable
    @Override public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_edit_phone, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCountrySpinner();
        fillCurrentPhone();
        // Runs last, so the next button is shown before any edit happens.
        showNextButton();
    }

    public void applyPhoneLengthFilter() {
        // Replaces the field's whole filter list, so the number filter and the current length
        // limit are set together each time.
        mPhoneEdit.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER, new InputFilter.LengthFilter(maxPhoneLength)});
    }

    @OnClick(R.id.btn_update)
    public void updateBtnOnClick(View view) {
        sendPhoneUpdate();

    }
}

/*
 * Collects a dialling code and phone number, sends a forgot-password request, and on success opens
 * the verification screen. onCreateView binds the views, fills the spinner from two parallel
 * string arrays, hides the toolbar, installs the digit and length filters, and sets the next
 * button's first state. Picking a country resets phoneLength and clears the input, each edit
 * re-checks whether the button is enabled, and clickNext builds a MemberAccount that the API
 * callback hands on to VerificationFragment or answers with a help dialog. phoneLength is the
 * shared state that links the spinner, the filter and the button check.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppDialogFragment;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.FeatureFlags;
import app.common.FragmentNavigator;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Model.MemberAccount;
import legato.com.sasa.membership.Util.CustomView.NumberRow;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.CountryCodeAdapter;

public class ForgotPasswordFragment extends BaseFragment {

    private static final String TAG = AppLog.tagForClass(ForgotPasswordFragment.class);
    @BindView(R.id.container_forgotpassword)
    LinearLayout container;
    @BindView(R.id.code_spinner)
    Spinner code_spinner;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.btn_next)
    Button btn_next;
    View rootView;
    CountryCodeAdapter countryCodeAdapter;
    String[] countryNames;
    String[] countryCodes;
    MemberAccount phoneNumber;
    /**
     * Expected digit count for the selected country. It starts at 8, is changed only by the
     * spinner listener, and is read by both the length filter and the button check.
     */
    int phoneLength = 8;

    @OnTextChanged(R.id.phone_edit)
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so the button turns on only at the moment the text reaches exactly
        // phoneLength characters.
        updateNextButton();
    }

    @OnClick(R.id.btn_next)
    public void clickNext() {
        // Progress is shown before the request and hidden first thing in the callback, whatever
        // response code comes back.
        AppUtils.showProgress(context);
        // the dialling code is the part after "+"
        String selectedCountryCode = countryCodes[code_spinner.getSelectedItemPosition()].substring(countryCodes[code_spinner.getSelectedItemPosition()].indexOf("+") + 1);
        // parseLong gets the raw text. The digit filter, and a button that is enabled only at full
        // length, mean this normally sees exactly phoneLength digits. The object is kept in a
        // field so the callback can attach the token to it.
        phoneNumber = new MemberAccount(Integer.parseInt(selectedCountryCode), Long.parseLong(phone_edit.getText().toString()));

        ApiClient.getInstance(context).forgotPassword(phoneNumber, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int responseCode, String response) {

                AppUtils.hideProgress();
                // 1: continue to verification, 8: show the help dialog
                if (responseCode == 1) {
                    // token stays empty when the flag is off or parsing fails, and that empty
                    // value is still passed to VerificationFragment.
                    String token = "";
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");

                        // The token is read from data and stored on phoneNumber only while the
                        // feature flag is enabled.
                        if (FeatureFlags.isEnabled()) {
                            token = data.getString("token");
                            phoneNumber.setToken(token);
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, and navigation to verification
                        // still goes ahead.
                        e.printStackTrace();
                    }

                    VerificationFragment fragment = VerificationFragment.newForgotPasswordInstance(phoneNumber, token);
                    // The cast requires the host activity to be LoginRegisterActivity.
                    FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).currentFragmentManager()).replaceFragment(R.id.loginRegister_container, fragment, fragment.getClass().getName(), 1, true);
                } else if (responseCode == 8){
                    // After the progress is hidden, response codes other than 1 and 8 leave the
                    // screen as it is.
                    new AppDialogFragment().showHelpDialog(context);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {

        return super.onBackPressed();
    }

    public void updateNextButton() {
        // Exact match: with phoneLength 8, seven characters disable the button. The LengthFilter
        // already stops a ninth character from being typed.
        if (phone_edit.getText().toString().length() == phoneLength) {
            btn_next.setAlpha(1.0f);
            btn_next.setEnabled(true);
        } else {
            btn_next.setAlpha(0.5f);
            btn_next.setEnabled(false);
        }
    }

    public void hideBottomNav() {
        ((LoginRegisterActivity)context).setToolbar(false);
    }

    /**
     * Replaces the whole filter array each time, so calling it after phoneLength changes swaps the
     * old length limit for the new one.
     */
    public void applyPhoneLengthFilter() {
        phone_edit.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER, new InputFilter.LengthFilter(phoneLength)});
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.forgotpassword_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // These steps run after ButterKnife.bind, because each of them touches bound views that
        // are null before it.
        setupCountrySpinner();
        hideBottomNav();
        applyPhoneLengthFilter();
        updateNextButton();

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports the screen when the fragment stops. setUserVisibleHint reports it separately
        // when the fragment becomes visible.
        AnalyticsHelper.trackScreen(context, "Forgot password", false);
    }

    public void setupCountrySpinner() {
        // The two arrays are parallel. clickNext indexes countryCodes by the spinner position, so
        // both arrays need the same order and length.
        countryNames = context.getResources().getStringArray(R.array.country_code);
        countryCodes = context.getResources().getStringArray(R.array.select_country_code);

        countryCodeAdapter = new CountryCodeAdapter(context,
                R.layout.spinner_layout_without_bottom_padding, countryNames, countryCodes);
        countryCodeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        code_spinner.setAdapter(countryCodeAdapter);

        code_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // the third entry takes 11-digit numbers, all others 8
                if (position == 2) {
                    phoneLength = 11;
                } else {
                    phoneLength = 8;
                }

                // Clearing the text drops digits that may not fit the new length. The cleared text
                // also fires the text watcher, which disables the button.
                phone_edit.setText("");
                applyPhoneLengthFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            AnalyticsHelper.trackScreenView(context, "Forgot password");
        }
    }
}

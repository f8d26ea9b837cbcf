/*
 * Drives the registration step where the user types a 16-character card number. Each text change
 * updates the NumberRow display, and the next button is enabled only at full length. Pressing next
 * stores the number in the parent StepRootFragment's registration and asks the server to check it.
 * On success, the verification question, the answer and the optional phone fields from the
 * response are copied into the registration, the input is cleared and the step container moves to
 * StepOneAnswerFragment. All shared state lives in the parent, which must be a StepRootFragment,
 * and the host activity must be a LoginRegisterActivity.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Util.CustomView.NumberRow;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppDialogFragment;
import app.common.AppUtils;
import app.common.FragmentNavigator;

import app.api.ApiCallback;
import app.api.ApiClient;

import app.analytics.AnalyticsHelper;

public class BocCardFragment extends BaseFragment {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.edt_boc_code)
    EditText edtBocCode;
    @BindView(R.id.number_row)
    NumberRow number_row;
    Unbinder butterKnifeUnbinder;

    /**
     * Text as it stood before the latest change; it is handed to NumberRow alongside the new text.
     */
    String previousCode = "";

    private void requestVerification() {

        // Sends the parent's whole registration, so boc_number must already be set on it, as
        // onViewClicked does.
        ApiClient.getInstance(activity).checkBocNumber(((StepRootFragment)getParentFragment()).getRegistration(), new ApiCallback() {
            @Override
            public void onResult(int type, int result, String data) {
                // Result 1 means success and result 8 shows the help dialog. Any other result only
                // hides the progress shown by onViewClicked.
                if (result == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        resultObject.getString("message");
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject verifyQuestion = dataObject.getJSONObject("verify_question");
                        String checkingNumber = verifyQuestion.getString("answer");
                        String questionString = verifyQuestion.getString("question");
                        // A missing mobile_no or area_code throws here and leaves the
                        // registration's phone fields as they were, while the question and answer
                        // are still stored.
                        try {
                            long mobileNumber = dataObject.getLong("mobile_no");
                            int areaCode = dataObject.getInt("area_code");
                            ((StepRootFragment)getParentFragment()).setRegistrationField("area_code",areaCode);
                            ((StepRootFragment)getParentFragment()).setRegistrationField("mobileNumber",mobileNumber);
                        } catch (JSONException e) {
                            // the phone number is optional in the response
                        }
                        ((StepRootFragment)getParentFragment()).setRegistrationField("type",4);
                        ((StepRootFragment)getParentFragment()).setRegistrationField("checkingNumber",checkingNumber);
                        ((StepRootFragment)getParentFragment()).setRegistrationField("question",questionString);
                        clearInput();
                        openAnswerStep();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result == 8) {
                    AppDialogFragment appDialogFragment = new AppDialogFragment();
                    appDialogFragment.showHelpDialog(activity);
                }
                // Runs for every result, including after the navigation above.
                AppUtils.hideProgress();
            }
        });
    }

    private void updateNextButton() {
        // Only exactly 16 characters enable the button. With 15 the button gets alpha 0.5 and is
        // disabled; with 16 it gets alpha 1 and is enabled.
        if (edtBocCode.getText().toString().length() == 16) {
            btnNext.setAlpha(1f);
            btnNext.setEnabled(true);
        } else {
            btnNext.setAlpha(0.5f);
            btnNext.setEnabled(false);
        }
    }

    private void clearInput() {
        // setText also fires the text watcher, which already redraws the digits, resets
        // previousCode and disables the next button. The two lines after it put the same empty
        // state in place directly.
        edtBocCode.setText("");
        previousCode = "";
        number_row.updateDigits("", "");

    }

    private void setupPlaceholder() {
    }

    public static BocCardFragment newInstance() {
        Bundle args = new Bundle();

        BocCardFragment fragment = new BocCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openAnswerStep() {
        ((StepRootFragment)getParentFragment()).setRegistrationStep(9);
        StepOneAnswerFragment fragment = StepOneAnswerFragment.newInstance();
        FragmentNavigator.getInstance(activity, ((StepRootFragment)getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    private void resetRootStep() {
        ((StepRootFragment)getParentFragment()).resetStepState();
    }

    @OnTextChanged(R.id.edt_boc_code)
    public void afterCodeChanged(Editable editable) {
        // NumberRow receives both the old and the new text, and the new text then becomes the old
        // text for the next change.
        number_row.updateDigits(previousCode, editable.toString());

        previousCode = edtBocCode.getText().toString();

        updateNextButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.boc_card_fragment, container, false);
        butterKnifeUnbinder = ButterKnife.bind(this, v);
        // Each new view resets the parent's step state, so coming back to this screen starts the
        // step over.
        resetRootStep();
        setupPlaceholder();
        // With an empty field, this starts the next button dimmed and disabled.
        updateNextButton();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LoginRegisterActivity) activity).setBackVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackScreen(getContext(),"Reg - BOC - Insert Card",false);
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // The progress shown here is hidden in the API callback.
        AppUtils.showProgress(activity);
        String bocNo = edtBocCode.getText().toString();
        // The number is written into the parent's registration first, because requestVerification
        // sends that registration.
        if(!AppUtils.isNullOrEmpty(bocNo)) {
            ((StepRootFragment)getParentFragment()).setRegistrationField("boc_number",bocNo);
            requestVerification();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The back button is shown and the screen view is tracked only when the fragment becomes
        // visible.
        if (getUserVisibleHint()) {
            ((LoginRegisterActivity) activity).setBackVisible(true);
            AnalyticsHelper.trackScreenView(getContext(),"Reg - BOC - Insert Card");
        }
    }
}

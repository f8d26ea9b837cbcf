/*
 * Lets the user scan a VIP card barcode with the camera or type its 16-digit number, then checks
 * it with the server and moves on to the answer step. Typed digits are mirrored into a NumberRow,
 * and the next button is enabled only at exactly 16 characters. Submitting stores vip_number in
 * the parent StepRootFragment's registration and calls checkVipNumber. On status 1 the verify
 * question, answer, type 4 and any mobile number and area code are written back into that
 * registration before StepOneAnswerFragment replaces this screen. Every method that calls
 * getParentFragment() requires the parent to be a StepRootFragment.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import base.BaseFragment;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Util.CustomView.NumberRow;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppDialogFragment;
import app.common.AppUtils;
import app.common.FragmentNavigator;

public class ScanVIPCardFragment extends BaseFragment {
    /**
     * The view fields are filled by ButterKnife.bind in onCreateView, so they are null before the
     * view exists.
     */
    @BindView(R.id.barcodeView)
    BarcodeView barcodeView;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.number_row)
    NumberRow number_row;
    @BindView(R.id.next_btn)
    Button next_btn;

    View rootView;

    /**
     * Holds the text last passed to NumberRow, so updateDigits can compare the old and new value;
     * every change to edit_code has to refresh it.
     */
    String previousText = "";
    /**
     * The registration sent here already holds vip_number from submitVipNumber. The progress shown
     * there is hidden at the end of this callback whatever the status is.
     */
    private void checkVipCard() {
        ApiClient.getInstance(context).checkVipNumber(((StepRootFragment)getParentFragment()).getRegistration(), new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String json) {
                // A missing result.message, data or verify_question answer or question throws into
                // the outer catch, which skips navigation; the progress is still hidden.
                if (status == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String displayMessage = jsonObject.getJSONObject("result").getString("message");
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject verify_question_answer = data.getJSONObject("verify_question");
                        String answer = verify_question_answer.getString("answer");
                        String question = verify_question_answer.getString("question");
                        // Both values are stored only when both parse: if mobile_no is present but
                        // area_code is missing, getInt throws before either field is set.
                        try{
                            long mobileNumber = data.getLong("mobile_no");
                            int areaCode = data.getInt("area_code");
                            ((StepRootFragment)getParentFragment()).setRegistrationField("area_code",areaCode);
                            ((StepRootFragment)getParentFragment()).setRegistrationField("mobileNumber",mobileNumber);
                        }catch (JSONException e){
                            // mobile number and area code are optional in the response
                        }
                        ((StepRootFragment)getParentFragment()).setRegistrationField("type",4);
                        ((StepRootFragment)getParentFragment()).setRegistrationField("checkingNumber",answer);
                        ((StepRootFragment)getParentFragment()).setRegistrationField("question",question);

                        // Runs only after every field is stored, so the next step can read them
                        // from the shared registration.
                        openStepOneAnswer();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (status == 8) {
                    AppDialogFragment appDialog = new AppDialogFragment();
                    appDialog.showHelpDialog(context);
                    barcodeView.decodeSingle(scanCallback);
                }
                AppUtils.hideProgress();
            }
        });
    }

    public static ScanVIPCardFragment newInstance() {

        Bundle args = new Bundle();

        ScanVIPCardFragment fragment = new ScanVIPCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fires on every edit, including setText from the scanner and clearInput, so the digit row and
     * the button state always follow the text.
     */
    @OnTextChanged(R.id.edit_code)
    public void afterTextChanged(Editable editable) {
        number_row.updateDigits(previousText, editable.toString());
        previousText = edit_code.getText().toString();

        updateNextButton();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Empty input is ignored without feedback. The value is stored in the parent before the
     * request, because checkVipCard sends the parent's registration.
     */
    public void submitVipNumber() {
        String vip_number = edit_code.getText().toString();
        if (!AppUtils.isNullOrEmpty(vip_number)) {
            AppUtils.showProgress(context);
            ((StepRootFragment) getParentFragment()).setRegistrationField("vip_number", vip_number);
            checkVipCard();
        }
    }

    @OnClick(R.id.next_btn)
    public void next() {
        submitVipNumber();
    }

    /**
     * Needs exactly 16 characters; since the length filter caps input at 16, any shorter entry
     * (for example 15 digits) leaves the button dimmed to 0.5 and disabled.
     */
    public void updateNextButton() {
        if(edit_code.getText().toString().length() == 16){
            next_btn.setAlpha(1);
            next_btn.setEnabled(true);
        }else{
            next_btn.setAlpha(0.5f);
            next_btn.setEnabled(false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.scan_vip_card_fragment, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Camera preview follows the fragment lifecycle: paused here and resumed in onResume.
     */
    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }


    @Override
    public void onResume() {
        barcodeView.resume();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsHelper.trackScreen(context, "Reg - Scan VIP Card", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((StepRootFragment)getParentFragment()).hideStepAndStopProgress();

        startScanner();

        setupInputFilter();

    }

    /**
     * setText("") already triggers afterTextChanged; previousText and the digit row are then reset
     * directly to empty as well.
     */
    public void clearInput() {
        edit_code.setText("");
        previousText = edit_code.getText().toString();
        number_row.updateDigits(previousText, "");
    }

    /**
     * Combines NumberRow's character filter with a 16-character cap. The immediate
     * updateNextButton call disables the button while the field is empty.
     */
    public void setupInputFilter(){
        edit_code.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER,new InputFilter.LengthFilter(16)});
       updateNextButton();
    }

    public void openStepOneAnswer() {
        ((StepRootFragment) getParentFragment()).showStepAndStartProgress();
        StepOneAnswerFragment stepOneAnswerFragment = StepOneAnswerFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager()).
                replaceFragment(R.id.step_container, stepOneAnswerFragment, stepOneAnswerFragment.getClass().getName(), 1,
                        true);

        // Clears the field after navigating, so the code is empty if the user comes back to this
        // screen.
        clearInput();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            AnalyticsHelper.trackScreenView(context, "Reg - Scan VIP Card");
        }
    }

    /**
     * Casts context to Activity. Request code 200 must match the check in
     * onRequestPermissionsResult, which starts scanning once permission is granted.
     */
    public void startScanner(){
        if (ContextCompat.checkSelfPermission((Activity) context,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            barcodeView.decodeSingle(scanCallback);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because only the camera permission is requested.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeView.decodeSingle(scanCallback);
        }
    }

    /**
     * A decoded barcode only fills the field; TextView.setText runs the installed input filters,
     * so scanned text is filtered and capped the same as typed text. The user still has to press
     * next.
     */
    BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            edit_code.setText(result.getText().toString());
            updateNextButton();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };
}

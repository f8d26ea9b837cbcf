/*
 * Runs an ownership check inside the registration step flow: the user picks a birthday and, unless
 * the phone row is hidden, types the middle digits of a number whose first and last digits are
 * shown. All registration state lives in the parent StepRootFragment, which this fragment reads
 * (checking number, step, step type) and writes back through setRegistrationField. onCreateView
 * resets the parent's step state and prepares the title, the phone row and its input filter.
 * confirm then sends a mobile question when the registration step is 7, or a VIP question
 * otherwise, and replaces the parent's step_container with card selection or user registration.
 * Every parent access casts getParentFragment(), so the fragment must be a child of a
 * StepRootFragment.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Model.Voucher;
import legato.com.sasa.membership.Util.CustomView.NumberRow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppDialogFragment;
import app.common.AppUtils;
import app.common.DateHelper;
import app.common.FragmentNavigator;

import listener.DateSelectListener;

public class StepOneAnswerFragment extends BaseFragment {


    @BindView(R.id.text_answer_title)
    TextView mTvAnswerTitle;
    @BindView(R.id.first_number)
    TextView firstN;
    @BindView(R.id.last_number)
    TextView lastN;
    @BindView(R.id.birth_text)
    TextView birth_text;
    @BindView(R.id.phone_title)
    TextView phone_title;
    @BindView(R.id.old_phone)
    EditText old_phone;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.birth_ll)
    LinearLayout birthll;
    @BindView(R.id.phone_ll)
    LinearLayout phonell;
    View rootView;

    /**
     * Any edit to the middle digits drops a vip_token already stored on the registration, so a
     * token issued for an earlier answer does not stay attached to the new one, and then
     * re-enables confirm.
     */
    @OnTextChanged(R.id.old_phone)
    public void onTextChanged( CharSequence s, int start, int before, int count) {
        if(AppUtils.isNullOrEmpty(((StepRootFragment)getParentFragment()).getRegistration().getVip_token())==false)
            ((StepRootFragment)getParentFragment()).getRegistration().setVip_token("");
        enableConfirmButton();
    }

    /**
     * Only ever turns the button on; nothing in this class sets it back to disabled.
     */
    public void enableConfirmButton(){
        btn_confirm.setAlpha(1.0f);
        btn_confirm.setEnabled(true);
    }
    /**
     * On response code 1, stores data.vip_token and moves to user registration; code 8 shows the
     * help dialog; other codes only hide the progress. A JSON error is just printed, leaving the
     * user on this screen.
     */
    private void requestVipToken() {
        ApiClient.getInstance(context).answerVipQuestion(((StepRootFragment) getParentFragment()).getRegistration(), new ApiCallback() {
            @Override
            public void onResult(int apiId, int responseCode, String body) {
                AppUtils.hideProgress();
                if (responseCode == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String vip_token = jsonObject.getJSONObject("data").getString("vip_token");
                        (((StepRootFragment) getParentFragment())).setRegistrationField("vip_token", vip_token);
                        showUserRegistration();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (responseCode == 8) {
                    new AppDialogFragment().showHelpDialog(context);
                }
            }
        });
    }

    /**
     * Used for step 7. Stores data.vip_token, then branches on vip_card_info: two or more cards
     * open the card picker, exactly one stores its vip_no as vip_number and continues, and an
     * empty array leaves the user here once the progress is hidden.
     */
    private void requestVipCards() {
        ApiClient.getInstance(context).answerMobileQuestion(((StepRootFragment) getParentFragment()).getRegistration(), new ApiCallback() {
            @Override
            public void onResult(int apiId, int responseCode, String body) {
                AppUtils.hideProgress();
                if (responseCode == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        jsonObject = jsonObject.getJSONObject("data");
                        String vip_token = jsonObject.getString("vip_token");
                        (((StepRootFragment) getParentFragment())).setRegistrationField("vip_token", vip_token);
                        JSONArray vipArray = jsonObject.getJSONArray("vip_card_info");

                        if (vipArray.length()>1) {
                            showVipCardSelect(vipArray);
                        } else if (vipArray.length()>0){
                            JSONObject vipObject = vipArray.getJSONObject(0);
                            (((StepRootFragment) getParentFragment())).setRegistrationField("vip_number", vipObject.getString("vip_no"));

                            showUserRegistration();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (responseCode == 8) {
                    new AppDialogFragment().showHelpDialog(context);
                }
            }
        });
    }

    /**
     * Builds one Voucher per card. A missing vip_no or accumulated_spending throws JSONException
     * to the caller, where it is printed; card_expiry uses optString so an absent expiry does not
     * stop the loop.
     */
    private void showVipCardSelect(JSONArray vipArray) throws JSONException {
        ArrayList<Voucher> list = new ArrayList<>();
        for (int i=0; i<vipArray.length(); i++) {
            JSONObject vipObject = vipArray.getJSONObject(i);
            String vipNumber = vipObject.getString("vip_no");
            Double totalSpend = vipObject.getDouble("accumulated_spending");
            String expiredDate = vipObject.optString("card_expiry");
            Voucher voucher = new Voucher(vipNumber, totalSpend, expiredDate);
            list.add(voucher);
        }
        VIPCardSelectFragment fragment = VIPCardSelectFragment.newInstance(list);
        FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }


    private void showUserRegistration() {
        UserRegistrationFragment fragment = UserRegistrationFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment) getParentFragment()).getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }


    private void readArguments() {
        Bundle arguments = getArguments();

    }

    public static StepOneAnswerFragment newInstance() {
        StepOneAnswerFragment fragment = new StepOneAnswerFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * INVISIBLE keeps the row's space in the layout. confirm reads this visibility to decide
     * whether the middle digits are required.
     */
    private void updatePhoneVisibility(){
        if(((StepRootFragment)getParentFragment()).getRegistrationStep() == 7)
            phonell.setVisibility(View.INVISIBLE);
        else
            phonell.setVisibility(View.VISIBLE);
    }

    /**
     * With a null registration nothing here changes. When customer service is needed, the title
     * shows no number, both end digits are blanked and a LengthFilter of 0 blocks typing.
     * Otherwise the filter and end digits come from the checking number. Both branches enable
     * confirm straight away.
     */
    private void setupPhoneFields() {
        if (((StepRootFragment) getParentFragment()).getRegistration() != null) {
            if (((StepRootFragment) getParentFragment()).getRegistration().needCallCS()) {
                // do not display phone
                phone_title.setText(String.format(context.getString(R.string.registration_check_phone_num), ""));
                firstN.setText("");
                lastN.setText("");
                old_phone.setFilters(new InputFilter[] {NumberRow.NUMBER_FILTER, new InputFilter.LengthFilter(0)});
                enableConfirmButton();
            } else {
                phone_title.setText(String.format(context.getString(R.string.registration_check_phone_num), ((StepRootFragment) getParentFragment()).getRegistration().getCheckingNumber()));
                updatePhoneFilter();
                updateCheckingDigits();
                enableConfirmButton();
            }
        }
    }

    private void refreshStepRoot() {
        ((StepRootFragment) getParentFragment()).resetStepState();
    }

    /**
     * Step type 2 shows the VIP number title and 3 the BOC title; any other type keeps the text
     * from the layout.
     */
    private void updateAnswerTitle() {
        if (((StepRootFragment) getParentFragment()).getStepType() == 2) {
            mTvAnswerTitle.setText(getString(R.string.registration_vip_number));
        } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
            mTvAnswerTitle.setText(getString(R.string.boc_title));
        }
    }

    /**
     * Shows the first and last characters of the checking number, e.g. "98765432" gives "9" and
     * "2"; the number needs at least one character for substring to succeed.
     */
    public void updateCheckingDigits(){
        firstN.setText(String.valueOf(((StepRootFragment)getParentFragment()).getRegistration().getCheckingNumber()).substring(0,1));
        lastN.setText(String.valueOf(((StepRootFragment)getParentFragment()).getRegistration().getCheckingNumber()).substring(
                (String.valueOf(((StepRootFragment)getParentFragment()).getRegistration().getCheckingNumber()).length()-1)));


        firstN.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        lastN.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

    }


    /**
     * Both the calendar icon and the birthday text open the month-day picker, which writes into
     * birth_text; the chosen string is also stored as the registration's birthday.
     */
    @OnClick({R.id.calender, R.id.birth_text})
    public void calender() {
        DateHelper.showMonthDayPicker(context, birth_text, new DateSelectListener() {
            @Override
            public void onDateSelected(String dateString) {
                (((StepRootFragment)getParentFragment())).setRegistrationField("birthday", dateString);
                enableConfirmButton();
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        // While the phone row is visible, an empty middle part makes the click do nothing, with no
        // message.
        if (phonell.getVisibility()== View.VISIBLE) if(AppUtils.isNullOrEmpty(old_phone.getText().toString())) return;

        // The birthday check uses the text shown in birth_text, not the registration field.
        if (AppUtils.isNullOrEmpty(birth_text.getText().toString())==false) {
            AppUtils.showProgress(context);
            if(((StepRootFragment) getParentFragment()).getRegistrationStep() != 7){
                // Rebuilds the full number from shown and typed parts, e.g. "9" + "876543" + "2"
                // gives 98765432. Long.parseLong throws NumberFormatException on any non-digit
                // text.
                long phone = Long.parseLong(firstN.getText().toString() + old_phone.getText().toString() + lastN.getText().toString());
                (((StepRootFragment) getParentFragment())).setRegistrationField("inputChecking", (long) phone);
            }

            // The progress shown above is hidden inside whichever callback answers.
            if (((StepRootFragment) getParentFragment()).getRegistrationStep() == 7) {
                requestVipCards();
            } else {
                requestVipToken();
            }
        } else{
            AppUtils.showMessageDialog(context, "No Empty", null);

        }
    }

    /**
     * Allows as many digits as the checking number has minus the two shown separately, e.g. 8
     * characters gives 6; fewer than 2 gives 0. An empty checking number leaves the current
     * filters as they are.
     */
    public void updatePhoneFilter(){
        if(AppUtils.isNullOrEmpty(((StepRootFragment)getParentFragment()).getRegistration().getCheckingNumber())==false){
            int start;
            start= ((StepRootFragment)getParentFragment()).getRegistration().getCheckingNumber().length()>=2?((StepRootFragment)getParentFragment()).getRegistration().getCheckingNumber().length()-2:0;
            old_phone.setFilters(new InputFilter[] {NumberRow.NUMBER_FILTER, new InputFilter.LengthFilter(start)});
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Views must be bound before the helpers that follow touch them, and the parent's step state
     * is reset before the title and phone row are read from it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.step_one_answer_fragment, container, false);
        ButterKnife.bind(this, rootView);
        refreshStepRoot();
        updateAnswerTitle();
        updatePhoneVisibility();
        readArguments();
        setupPhoneFields();
        return rootView;
    }


    /**
     * Records the ownership-question screen for step types 3 and 2 when the fragment stops; other
     * types record nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(((StepRootFragment)getParentFragment()).getStepType() == 3){
            AnalyticsHelper.trackScreen(context, "Reg - BOC - Ownership Questions",false);
        }else if(((StepRootFragment)getParentFragment()).getStepType() == 2){
            AnalyticsHelper.trackScreen(context, "Reg - VIP - Ownership Questions",false);
        }
    }

    /**
     * Records a screen view only when the fragment becomes visible, with the same step-type split
     * as onStop.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            if(((StepRootFragment)getParentFragment()).getStepType() == 3){
                AnalyticsHelper.trackScreenView(context, "Reg - BOC - Ownership Questions");
            }else if(((StepRootFragment)getParentFragment()).getStepType() == 2){
                AnalyticsHelper.trackScreenView(context, "Reg - VIP - Ownership Questions");
            }
        }

    }
}

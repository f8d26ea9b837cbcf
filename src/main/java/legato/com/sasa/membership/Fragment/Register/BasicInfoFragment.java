/*
 * Shows the basic-info form of the multi-step registration flow, hosted in a StepRootFragment
 * parent inside LoginRegisterActivity. onCreateView binds the views and stops the parent's
 * progress indicator. It then gives the parent's Registration to a RegistrationView and chooses
 * which password row to show from the parent's step type and registration step. The view reports
 * changes through onValidityChanged. The done button is enabled only when the form is complete and
 * the terms box is checked. Pressing done copies the form into the parent, validates the name,
 * password and email, then starts CongratulationActivity. The enter animation also fills a
 * three-step progress indicator.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.CongratulationActivity;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Model.SupportContent;
import legato.com.sasa.membership.Util.CustomView.RegistrationView;

import app.analytics.AnalyticsHelper;
import app.common.AppDialogFragment;
import app.common.AppUtils;

import listener.RegistrationViewListener;

public class BasicInfoFragment extends BaseFragment implements RegistrationViewListener {

    View rootView;
    /**
     * Every getParentFragment() cast in this class requires the parent to be a StepRootFragment;
     * any other parent throws ClassCastException.
     */
    @BindView(R.id.email_edit)
    EditText email_edit;
    @BindView(R.id.sub_radio)
    CheckBox sub_radio;
    @BindView(R.id.tc_radio)
    CheckBox tc_radio;
    @BindView(R.id.btn_done)
    Button btn_done;
    @BindView(R.id.basic_step)
    ConstraintLayout basic_step;
    @BindView(R.id.root_register_view)
    RegistrationView mRegistrationView;

    /**
     * Stays null until an animation starts, because only onAnimationStart creates and binds it.
     */
    BasicInfoStepView stepView;

    boolean isNavigating = false;
    boolean isVisibleStep = true;
    /**
     * Set by onBackPressed so the animation end callback no longer makes the parent hide its step
     * layout or re-show basic_step.
     */
    boolean isLeaving = false;

    /**
     * Holds the step indicator's views, bound against basic_step rather than the fragment's root
     * view.
     */
    class BasicInfoStepView {
        @BindView(R.id.step_one_line)
        View mStepOneLine;
        @BindView(R.id.step_two_line)
        View mStepTwoLine;

        @BindView(R.id.step_one)
        ImageView mStepOne;
        @BindView(R.id.step_one_count)
        TextView mStepOneCount;
        @BindView(R.id.step_one_text)
        TextView mStepOneText;

        @BindView(R.id.step_two)
        ImageView mStepTwo;
        @BindView(R.id.step_two_count)
        TextView mStepTwoCount;
        @BindView(R.id.step_two_text)
        TextView mStepTwoText;

        @BindView(R.id.step_three)
        ImageView mStepThree;
        @BindView(R.id.step_three_count)
        TextView mStepThreeCount;
        @BindView(R.id.step_three_text)
        TextView mStepThreeText;


    }

    /**
     * Enabled needs both conditions: for example, a complete form with the terms box unchecked
     * gives a disabled button at alpha 0.5. The argument does not affect the result.
     */
    private void updateDoneButton(boolean showErrorMsg) {
        if (mRegistrationView.isFormComplete() && tc_radio.isChecked()) {
            btn_done.setEnabled(true);
            btn_done.setAlpha(1.0f);
        } else {
            btn_done.setEnabled(false);
            btn_done.setAlpha(0.5f);
        }
    }

    /**
     * Runs on every change to the box, including programmatic ones. It stores the opposite of the
     * checked state in the parent's "subscribe" field.
     */
    @OnCheckedChanged(R.id.sub_radio)
    public void setSub(CompoundButton button, boolean checked) {
        ((StepRootFragment)getParentFragment()).setRegistrationField("subscribe",!checked);
    }

    /**
     * Clicking a checkbox toggles it before this handler runs. The dialog's first button then
     * forces the box off, and its second forces it on. Either way the parent's "tc" field is
     * updated and the done button re-evaluated.
     */
    @OnClick(R.id.tc_radio)
    public void showTC() {

        final AppDialogFragment termsDialog = new AppDialogFragment();
        termsDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tc_radio.setChecked(false);
                ((StepRootFragment)getParentFragment()).setRegistrationField("tc",false);
                termsDialog.dismissDialog();
                updateDoneButton(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tc_radio.setChecked(true);
                ((StepRootFragment)getParentFragment()).setRegistrationField("tc",true);
                termsDialog.dismissDialog();
                updateDoneButton(true);
            }
        });

        // Dialog type 5 shows the stored "REG_TERMS" content. Without that content no dialog
        // appears, and the state just toggled by the click is recorded as is.
        SupportContent content = MembershipDatabase.getInstance(mActivity).getSupportive("REG_TERMS");
        if(content!=null) termsDialog.showTypedDialog(mActivity, 5, content.getContent());
        else {
            ((StepRootFragment)getParentFragment()).setRegistrationField("tc",tc_radio.isChecked());
            updateDoneButton(true);
        }
    }

    @OnClick(R.id.btn_done)
    public void done() {
        ((StepRootFragment)getParentFragment()).setRegistration(mRegistrationView.getRegistrationData());

        // checkName receives whether the name is locked. On failure a dialog appears, and
        // dismissing it moves focus back to the name field.
        if (!((StepRootFragment)getParentFragment()).getRegistration().checkName(!mRegistrationView.isNameEditable())) {
            AppDialogFragment inputDialog = new AppDialogFragment();
            inputDialog.setMessage(getString(R.string.registration_input_name_error));
            inputDialog.setDismissCallback(new AppDialogFragment.DismissCallback() {
                @Override
                public void onDismiss() {
                    mRegistrationView.focusName();
                }
            });
            inputDialog.showDialog(mActivity, 10);
        } else {
            // validatePassword is called only once the name passes. An empty email is accepted,
            // while a non-empty one must pass isValidEmail before leaving the form.
            if (mRegistrationView.validatePassword()) {
                if (!AppUtils.isNullOrEmpty(((StepRootFragment)getParentFragment()).getRegistration().getEmail())
                        && !AppUtils.isValidEmail(mActivity, ((StepRootFragment)getParentFragment()).getRegistration().getEmail())) {
                    // invalid e-mail: stay on the form
                } else {
                    openCongratulation();
                }
            }
        }
    }

    @Override
    public void onValidityChanged(boolean isPassValidated) {
        updateDoneButton(isPassValidated);
    }

    /**
     * Hides the step indicator and marks the fragment as leaving before the parent's back handling
     * runs.
     */
    @Override
    public boolean onBackPressed() {
        isLeaving = true;
        basic_step.setVisibility(View.GONE);
        return super.onBackPressed();
    }


    /**
     * Passes the parent's step type, registration step and Registration, plus the host's fromMore
     * and fromLogout flags, to CongratulationActivity. The activity is started for request code
     * 222, and setLoginResult is then called on the host right away.
     */
    public void openCongratulation() {
        Intent i = new Intent(mActivity, CongratulationActivity.class);
        i.putExtra("stepType", ((StepRootFragment)getParentFragment()).getStepType());
        i.putExtra("createType", ((StepRootFragment)getParentFragment()).getRegistrationStep());
        i.putExtra("fromMore", ((LoginRegisterActivity)mActivity).fromMore);
        i.putExtra("fromLogout", ((LoginRegisterActivity)mActivity).fromLogout);
        i.putExtra("UserId", ((StepRootFragment)getParentFragment()).getRegistration());

        ((LoginRegisterActivity)mActivity).startActivityForResult(i, 222);
        ((LoginRegisterActivity)mActivity).setLoginResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both factories set an arguments Bundle. Only the second stores a Registration, under
     * "userInfo".
     */
    public static BasicInfoFragment newInstance() {
        Bundle b = new Bundle();
        BasicInfoFragment f = new BasicInfoFragment();
        f.setArguments(b);
        return f;
    }


    public static BasicInfoFragment newInstance(final Registration user) {
        Bundle b = new Bundle();
        b.putParcelable("userInfo", user);
        BasicInfoFragment f = new BasicInfoFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's progress is stopped only after binding, and setupRegistrationView relies on
        // the parent's registration and step values being set by then.
        rootView = inflater.inflate(R.layout.step_two_basic_info_fragment, container, false);
        ButterKnife.bind(this, rootView);

        getArguments();

        ((StepRootFragment)getParentFragment()).stopActivityProgress();

        setupRegistrationView();
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        // When the superclass supplies no animation but a transition resource id is given, the
        // animation is loaded from that id. A load failure is printed and leaves anim null, so no
        // listener is attached.
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);

        if (anim == null && nextAnim != 0) {
            try {
                anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (anim != null) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Once the animation ends, the parent's step layout is swapped for this
                    // fragment's own indicator, unless a back press has begun.
                    if(!isLeaving) {
                        ((StepRootFragment)getParentFragment()).hideStepLayout();
                        basic_step.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationStart(Animation arg0) {
                    // The parent's step labels decide the indicator layout. Three or more labels
                    // fill steps one to three and show count "3". Exactly two, for example
                    // ["Info", "Done"], put "Info" on step one and "Done" on step three with count
                    // "2", and make step two invisible but still taking space. Fewer than two
                    // leaves the texts unchanged.
                    String[] stepText = ((StepRootFragment)getParentFragment()).getStepTextArray();

                    stepView = new BasicInfoStepView();
                    // A new holder is bound on every animation start, so stepView always refers to
                    // views under the current basic_step.
                    ButterKnife.bind(stepView, basic_step);

                    stepView.mStepTwoCount.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                    stepView.mStepThreeCount.setTextColor(ContextCompat.getColor(mActivity, R.color.black));

                    if (stepText.length > 2) {

                        stepView.mStepTwo.setVisibility(View.VISIBLE);
                        stepView.mStepTwoCount.setVisibility(View.VISIBLE);
                        stepView.mStepTwoText.setVisibility(View.VISIBLE);

                        stepView.mStepOneText.setText(stepText[0]);
                        stepView.mStepTwoText.setText(stepText[1]);
                        stepView.mStepThreeText.setText(stepText[2]);
                        stepView.mStepThreeCount.setText("3");
                    } else {
                        if (stepText.length == 2) {
                            stepView.mStepTwo.setVisibility(View.INVISIBLE);
                            stepView.mStepTwoCount.setVisibility(View.INVISIBLE);
                            stepView.mStepTwoText.setVisibility(View.INVISIBLE);

                            stepView.mStepOneText.setText(stepText[0]);
                            stepView.mStepThreeText.setText(stepText[1]);
                            stepView.mStepThreeCount.setText("2");
                        }
                    }

                    // Padding is cleared each time the animation starts, whatever the number of
                    // labels.
                    basic_step.setPadding(0, 0, 0, 0);
                }
            });
        }
        return anim;
    }

    /**
     * Used for every step type other than 1. Registration step 8 hides the password row with
     * stars, and any other value shows it.
     */
    private void applyStepThreeLayout(){

        if(((StepRootFragment) getParentFragment()).getRegistrationStep()== 8){
            mRegistrationView.hidePasswordRowWithStars();
        }else {
            mRegistrationView.showPasswordRowWithStars();
        }
    }

    /**
     * Used for step type 1. Registration step 4 hides the password row, and any other value shows
     * it.
     */
    private void applyStepOneLayout(){
        if (((StepRootFragment) getParentFragment()).getRegistrationStep() == 4) {
            mRegistrationView.hidePasswordRow();
        }else{
            mRegistrationView.showPasswordRow();
        }
    }

    private void setupRegistrationView(){
        // The view is given the parent's Registration and this fragment as listener before
        // refreshView, so the refresh uses that data and validity changes reach onValidityChanged.
        mRegistrationView.setRegistration(((StepRootFragment) getParentFragment()).getRegistration())
                .setListener(this)
                .refreshView();

        if(((StepRootFragment) getParentFragment()).getStepType()==1){
            applyStepOneLayout();
        }else{
            applyStepThreeLayout();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Step types 1, 2 and 3 map to the New, VIP and BOC form screen names. Any other type
        // reports nothing.
        if(((StepRootFragment)getParentFragment()).getStepType()==1){
            AnalyticsHelper.trackScreen(mActivity,
                    "Reg - New - Form",
                    false);
        }else if(((StepRootFragment)getParentFragment()).getStepType()==2){
            AnalyticsHelper.trackScreen(mActivity,
                    "Reg - VIP - Form",
                    false);
        }else if(((StepRootFragment)getParentFragment()).getStepType()==3){
            AnalyticsHelper.trackScreen(mActivity,
                    "Reg - BOC - Form",
                    false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Uses the same step-type-to-screen-name mapping as onStop, but only reports when the
        // fragment becomes visible.
        if (getUserVisibleHint()) {
                if(((StepRootFragment)getParentFragment()).getStepType()==1){
                    AnalyticsHelper.trackScreenView(mActivity, "Reg - New - Form");
                }else if(((StepRootFragment)getParentFragment()).getStepType()==2){
                    AnalyticsHelper.trackScreenView(mActivity, "Reg - VIP - Form");
                }else if(((StepRootFragment)getParentFragment()).getStepType()==3){
                    AnalyticsHelper.trackScreenView(mActivity, "Reg - BOC - Form");
                }
        }
    }
}

/*
 * Hosts the registration step flow: a bar of up to three step indicators above a child container
 * where the step screens are swapped in, plus one Registration object that those child screens
 * fill in. onViewCreated creates a fresh Registration, reads the step type from the arguments,
 * binds the indicator views into a separate StepView holder and puts the first child screen in
 * place. Child fragments then call the public methods to choose the two- or three-step bar, grey
 * out or restore steps, record a registration step number and write Registration fields by name.
 * Back presses go to the top child first; then the child back stack is popped either to the
 * registration screen or to its root.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import database.MembershipDatabase;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Model.Registration;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppLog;
import app.common.AppUtils;
import app.common.FragmentNavigator;

public class StepRootFragment extends BaseFragment {
    @BindView(R.id.step_layout)
    ConstraintLayout mStepLayout;
    /**
     * Bound against mStepLayout in bindStepView, so it is usable only after onCreateView has bound
     * mStepLayout.
     */
    StepView stepView;
    @BindArray(R.array.new_user_three_step)
    String[] newUserThreeStepArray;
    @BindArray(R.array.new_user_two_step)
    String[] newUserTwoStepArray;
    @BindArray(R.array.new_user_two_step_social)
    String[] newUserTwoStepSocialArray;
    @BindArray(R.array.vip_user_three_step)
    String[] vipUserThreeStepArray;
    /**
     * These two flags are set by the showNewUser…/showVipUser… methods and decide what
     * getStepTextArray returns and which step resetStepState restores.
     */
    boolean isNewUser = true;
    boolean isThreeStepFlow = false;
    /**
     * Chooses the first child screen: 2 opens VIP selection, 3 opens the BOC card screen, and any
     * other value, including a missing argument, opens UserRegistrationFragment.
     */
    int stepType = 1;
    Registration registration;
    /**
     * Set by child screens; a value of 4 makes getStepTextArray return the social two-step labels.
     */
    int registrationStep = 5;

    /**
     * The step type travels in the arguments under "STEP_TYPE", so it is still there when the
     * fragment is recreated; readArguments reads it back.
     */
    public static StepRootFragment newInstance(int stepType) {
        Bundle bundle = new Bundle();
        bundle.putInt("STEP_TYPE", stepType);
        StepRootFragment fragment = new StepRootFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Casts the host to LoginRegisterActivity, so this fragment works only inside that activity.
     */
    private void resetActivityProgress() {
        ((LoginRegisterActivity) context).setToolbar(false);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is absent, and 0 falls into the default branch of
            // showStepContent.
            stepType = bundle.getInt("STEP_TYPE");
        }
    }

    private void initRegistration() {
        registration = new Registration();
    }

    /**
     * The step views are bound into their own holder rather than into this fragment, with
     * mStepLayout as the root, so their ids are resolved inside the step bar.
     */
    private void bindStepView() {
        stepView = new StepView();
        ButterKnife.bind(stepView, mStepLayout);
    }

    private void showStepContent() {
        BaseFragment fragment = null;
        // The default branch comes first in source order, but Java still matches case 2 and case 3
        // before falling back to it.
        switch (stepType) {
            default:
                fragment = UserRegistrationFragment.newInstance();
                break;
            case 2:
                fragment = VIPRegistrationSelectionFragment.newInstance();
                break;
            case 3:
                fragment = BocCardFragment.newInstance();
                break;
        }
        // The fragment's class name is used as its tag, so the navigator can find the screen again
        // by that name.
        FragmentNavigator.getInstance(context, getChildManager()).replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    /**
     * The two-step bar uses the first and third indicator slots and leaves the middle one hidden,
     * so the third slot is relabelled with the count "2".
     */
    private void showNewUserTwoStepText() {
        stepView.mStepOneText.setText(newUserTwoStepArray[0]);
        stepView.mStepThreeText.setText(newUserTwoStepArray[1]);
        stepView.mStepThreeCount.setText("2");
    }

    /**
     * The three-step arrays must each hold at least three labels, or indexing [2] throws.
     */
    private void showNewUserThreeStepText() {
        stepView.mStepOneText.setText(newUserThreeStepArray[0]);
        stepView.mStepTwoText.setText(newUserThreeStepArray[1]);
        stepView.mStepThreeText.setText(newUserThreeStepArray[2]);
        stepView.mStepThreeCount.setText("3");
    }

    private void showVipUserThreeStepText() {
        stepView.mStepOneText.setText(vipUserThreeStepArray[0]);
        stepView.mStepTwoText.setText(vipUserThreeStepArray[1]);
        stepView.mStepThreeText.setText(vipUserThreeStepArray[2]);
        stepView.mStepThreeCount.setText("3");
    }

    private void hideStepTwo() {
        stepView.mStepTwo.setVisibility(View.INVISIBLE);
        stepView.mStepTwoCount.setVisibility(View.INVISIBLE);
        stepView.mStepTwoText.setVisibility(View.INVISIBLE);
    }

    private void showStepTwo() {
        stepView.mStepTwo.setVisibility(View.VISIBLE);
        stepView.mStepTwoCount.setVisibility(View.VISIBLE);
        stepView.mStepTwoText.setVisibility(View.VISIBLE);
    }

    private void disableStepOneLine() {
        stepView.mStepOneLine.setBackgroundColor(ContextCompat.getColor(context, R.color.disable_step_background_color));
    }

    private void disableStepTwoLine() {
        stepView.mStepTwoLine.setBackgroundColor(ContextCompat.getColor(context, R.color.disable_step_background_color));
    }

    /**
     * Greying step two also greys the line that leads into it from step one; disableStepThree
     * likewise greys the second line.
     */
    private void disableStepTwo() {
        stepView.mStepTwo.setColorFilter(ContextCompat.getColor(context, R.color.disable_step_background_color), android.graphics.PorterDuff.Mode.MULTIPLY);
        stepView.mStepTwoCount.setTextColor(ContextCompat.getColor(context, R.color.disable_step_text_color));
        stepView.mStepTwoText.setAlpha(0.69f);
        disableStepOneLine();
    }

    private void disableStepThree() {
        stepView.mStepThree.setColorFilter(ContextCompat.getColor(context, R.color.disable_step_background_color), android.graphics.PorterDuff.Mode.MULTIPLY);
        stepView.mStepThreeCount.setTextColor(ContextCompat.getColor(context, R.color.disable_step_text_color));
        stepView.mStepThreeText.setAlpha(0.69f);
        disableStepTwoLine();
    }

    private void enableStepOneLine() {
        stepView.mStepOneLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    private void enableStepTwoLine() {
        stepView.mStepTwoLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Restores step two and the first line only; step three and the second line keep whatever
     * state they had.
     */
    private void resetStepTwo() {
        stepView.mStepTwo.setColorFilter(null);
        stepView.mStepTwoCount.setTextColor(ContextCompat.getColor(context, R.color.black));
        stepView.mStepTwoText.setAlpha(1f);
        enableStepOneLine();
    }

    /**
     * Restores step three together with both lines, but leaves step two's icon and label as they
     * are.
     */
    private void enableStepThree() {
        stepView.mStepThree.setColorFilter(null);
        stepView.mStepThreeCount.setTextColor(ContextCompat.getColor(context, R.color.black));
        stepView.mStepThreeText.setAlpha(1f);
        enableStepOneLine();
        enableStepTwoLine();
    }


    public int getRegistrationStep() {
        return registrationStep;
    }

    public Registration getRegistration() {
        return registration;
    }

    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    public int getStepType() {
        return stepType;
    }

    /**
     * Example: a new user with registrationStep 4 gets the social two-step labels and with any
     * other step the plain two-step labels; otherwise isThreeStepFlow picks the new-user
     * three-step labels, and false picks the VIP labels.
     */
    public String[] getStepTextArray() {
        String[] stepTextArray = null;
        if (isNewUser == true) {
            if (registrationStep == 4) {
                stepTextArray = newUserTwoStepSocialArray;
            } else {
                stepTextArray = newUserTwoStepArray;
            }
        } else {
            if (isThreeStepFlow == true) {
                stepTextArray = newUserThreeStepArray;
            } else {
                stepTextArray = vipUserThreeStepArray;
            }
        }
        return stepTextArray;
    }

    public void stopActivityProgress() {
        ((LoginRegisterActivity) context).setBackVisible(false);
    }

    public void hideStepLayout() {
        mStepLayout.setVisibility(View.GONE);
    }

    /**
     * The three-step new-user flow clears isNewUser, so afterwards resetStepState restores step
     * two rather than step three.
     */
    public void showNewUserThreeStep() {
        showStepAndStartProgress();
        isNewUser = false;
        isThreeStepFlow = true;
        showStepTwo();
        showNewUserThreeStepText();
        disableStepTwo();
        disableStepThree();
    }

    /**
     * Unlike the three-step variants, this does not show the bar or change the back button; the
     * caller does that separately.
     */
    public void showNewUserTwoStep() {
        isNewUser = true;
        isThreeStepFlow = false;
        hideStepTwo();
        showNewUserTwoStepText();
        disableStepTwo();
        disableStepThree();
    }

    public void showVipUserThreeStep() {
        showStepAndStartProgress();
        isNewUser = false;
        isThreeStepFlow = false;
        showStepTwo();
        showVipUserThreeStepText();
        disableStepTwo();
        disableStepThree();
    }

    public void disableStepsTwoAndThree() {
        disableStepTwo();
        disableStepThree();
    }

    /**
     * In the two-step layout the visible second step is the third slot, so a new user gets step
     * three restored; every other flow gets step two restored.
     */
    public void resetStepState() {
        if (isNewUser) {
            enableStepThree();
        } else {
            resetStepTwo();
        }
    }

    public void setRegistrationStep(int step) {
        this.registrationStep = step;
    }


    // Sets a public Registration field by its name through reflection
    public void setRegistrationField(String key, Object value) {
        // Class.getField finds only public fields, inherited ones included. An int field accepts a
        // boxed Integer, but a value of any other type makes Field.set throw
        // IllegalArgumentException, which is not caught here.
        try {
            Registration.class.getField(key).set(registration, value);
            AppLog.info("setRegistration", "Success");
            registration.print();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            AppLog.info("setRegistration", "Fail : " + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            AppLog.info("setRegistration", "Fail : " + e.getMessage());
        }
    }

    public void fillRegistrationFromJson(String json) {
        try {
            // Expects an object of the form data.member_detail; any missing key throws
            // JSONException before any field is written, so a failed parse leaves the Registration
            // unchanged.
            JSONObject dataObj = new JSONObject(json).getJSONObject("data").getJSONObject("member_detail");
            String name = dataObj.getString("name");
            String gender = dataObj.getString("gender");
            // Month and day are zero-padded, so month 3, day 7 becomes "03-07"; the birth year is
            // not used.
            String birthday = String.format("%02d-%02d", dataObj.getInt("birth_month"), dataObj.getInt("birth_day"));
            String address = dataObj.getString("district");
            String region = dataObj.getString("country");
            String email = dataObj.getString("email");

            // The country and district names from the response are turned into local database ids
            // before they are stored.
            int regionId = MembershipDatabase.getInstance(context).getRegionId(region);
            int districtId = MembershipDatabase.getInstance(context).getDistrictId(address);
            AppLog.info("Verification", "distristID : " + districtId);

            setRegistrationField("birthday", birthday);
            setRegistrationField("gender", gender);
            // Name and email replace the stored values only when the response has them; birthday,
            // gender, country and district are always written.
            if (!AppUtils.isNullOrEmpty(name)) {
                setRegistrationField("name", name);
            }
            if (!AppUtils.isNullOrEmpty(email)) {
                setRegistrationField("email", email);
            }
            setRegistrationField("country", regionId);
            setRegistrationField("district", districtId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startActivityProgress() {
        ((LoginRegisterActivity) context).setBackVisible(true);
    }

    public void showStepLayout() {
        mStepLayout.setVisibility(View.VISIBLE);
    }

    public void hideStepAndStopProgress() {
        hideStepLayout();
        stopActivityProgress();
    }

    public void showStepAndStartProgress() {
        showStepLayout();
        startActivityProgress();
    }

    public void setRegistration(Registration registration) {
        this.registration = registration;
    }

    @Override
    public boolean onBackPressed() {
        // With one child entry or none, this returns false so that the host handles the back
        // press.
        if (getChildManager().getBackStackEntryCount() > 1) {
            BaseFragment fragment = FragmentNavigator.getInstance(context, getChildManager()).getTopBaseFragment();
            if (fragment != null) {
                // From BasicInfoFragment, back always returns to the registration screen; the
                // child is told first so that it hides its own step bar.
                if (fragment instanceof BasicInfoFragment) {
                    fragment.onBackPressed();
                    FragmentNavigator.getInstance(context, getChildManager()).popToRegistration();
                    return true;
                }
                // If the top child does not handle back itself, a registration screen on top pops
                // to the root; any other screen pops back to the registration screen.
                if (fragment.onBackPressed() == false) {
                    if (FragmentNavigator.getInstance(context, getChildManager()).isRegistrationAtTop() == true) {
                        FragmentNavigator.getInstance(context, getChildManager()).popToRoot();
                    } else {
                        FragmentNavigator.getInstance(context, getChildManager()).popToRegistration();
                    }
                }
                // Once a top child exists, the back press counts as handled, even if the child
                // consumed it.
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_root, container, false);
        // This binds mStepLayout and loads the four label arrays; it must happen before
        // bindStepView runs in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Registration is created before the first child screen is shown, because child
        // screens read and write it from their own view setup. Recreating this view replaces it
        // with an empty one.
        initRegistration();
        readArguments();
        resetActivityProgress();
        bindStepView();
        showStepContent();
    }

    /**
     * Plain holder for the indicator views inside mStepLayout, filled by
     * StepRootFragment$StepView_ViewBinding. Steps one and two each have a connector line after
     * them; step three has none.
     */
    class StepView {

        @BindView(R.id.step_one)
        ImageView mStepOne;
        @BindView(R.id.step_one_count)
        TextView mStepOneCount;
        @BindView(R.id.step_one_text)
        TextView mStepOneText;
        @BindView(R.id.step_one_line)
        View mStepOneLine;

        @BindView(R.id.step_two)
        ImageView mStepTwo;
        @BindView(R.id.step_two_count)
        TextView mStepTwoCount;
        @BindView(R.id.step_two_text)
        TextView mStepTwoText;
        @BindView(R.id.step_two_line)
        View mStepTwoLine;

        @BindView(R.id.step_three)
        ImageView mStepThree;
        @BindView(R.id.step_three_count)
        TextView mStepThreeCount;
        @BindView(R.id.step_three_text)
        TextView mStepThreeText;
    }

}

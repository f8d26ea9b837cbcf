/*
 * Hosts the registration step screens in a child container. It chooses a step-progress image by
 * mode and language and starts the first child screen according to stepType. onCreateView reads
 * the int "HVVIP" and the Registration "INFO" from the arguments: HVVIP 1 or 2 sets VIP mode, and
 * the same value becomes stepType. selectStepImage decides which of two ImageViews is used, and
 * updateStepImage sets its drawable for a step number. Back presses are passed to the top child
 * through FragmentNavigator and the static childFragmentManager.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Model.Registration;

import app.common.FragmentNavigator;
import app.common.LocaleUtils;

public class StepFragment extends BaseFragment {

    @BindView(R.id.background_img)
    ImageView background_img;

    @BindView(R.id.step_img_one_two)
    ImageView step_img_one_two;

    @BindView(R.id.step_img_one_two_three)
    ImageView step_img_one_two_three;

    View rootView;

    ImageView stepImage;

    public boolean isVipMode;
    public int stepType;

    /**
     * The field is static, so every StepFragment shares it and the last one created in
     * onCreateView replaces it.
     */
    public static FragmentManager childFragmentManager;

    Registration registration;

    /**
     * Returns false, leaving the back press to the host, when there is no child or the top child
     * is BasicInfoFragment. Otherwise the child may consume it; if it does not, the child stack
     * goes back one. In both cases true is returned.
     */
    @Override
    public boolean onBackPressed() {
        BaseFragment currentFragment = FragmentNavigator.getInstance(context, childFragmentManager).getTopBaseFragment();

        if (currentFragment != null) {
            if (currentFragment instanceof BasicInfoFragment) {
                return false;
            } else {
                if (!currentFragment.onBackPressed()) {
                    FragmentNavigator.getInstance(context, childFragmentManager).goBack();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Expects selectStepImage to have run, because showStepImage uses stepImage. For example, with
     * the three-image view, step 2 and language code zh-hant, lang is 1 and pg_ow_tw_tg_new is
     * shown.
     */
    public void updateStepImage(int step) {
        showStepImage();

        // 0: English, 1: zh-hant, 2: other Chinese
        int lang = 0;

        if (LocaleUtils.isEnglish(context)) {
            lang = 0;
        } else {
            if(LocaleUtils.getLanguageCode(context).equals("zh-hant")){
                lang = 1;
            }else{
                lang = 2;
            }
        }

        // This compares references, checking which view selectStepImage chose rather than what the
        // views contain.
        if (stepImage == step_img_one_two) {
            switch (step) {
                case 1:
                    stepImage.setImageDrawable(lang == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_eng) : lang == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_chs));
                    break;
                case 2:
                    stepImage.setImageDrawable(lang == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_eng) : lang == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_chs));
                    break;
                case 3:
                    stepImage.setImageDrawable(lang == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_eng) : lang == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_chs));
                    break;
                // Any step outside 1 to 3 shows the same drawable as step 1.
                default:
                    stepImage.setImageDrawable(lang == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_eng) : lang == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_chs));
                    break;
            }

        } else if (stepImage == step_img_one_two_three) {
            switch (step) {
                case 1:
                    stepImage.setImageDrawable(lang == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_eng) : lang == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_chs));
                    break;
                case 2:
                    stepImage.setImageDrawable(lang == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tg_eng) : lang == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tg_chs));
                    break;
                case 3:
                    stepImage.setImageDrawable(lang == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tw_eng) : lang == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tw_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tw_tw_chs));
                    break;
                default:
                    stepImage.setImageDrawable(lang == 0 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_eng) : lang == 1 ? ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_new) : ContextCompat.getDrawable(context, R.drawable.pg_ow_tg_tg_chs));
                    break;
            }
        }
    }

    /**
     * Only stores the value; selectStepImage must be called again for the image choice to change.
     */
    public void setStepType(int stepType){
        this.stepType = stepType;
    }

    /**
     * VIP mode or stepType 3 or 4 uses step_img_one_two; anything else, for example HVVIP 0, uses
     * step_img_one_two_three.
     */
    public void selectStepImage() {
        if (isVipMode || stepType == 3 ||stepType == 4) {
            stepImage = step_img_one_two;
        } else {
            stepImage = step_img_one_two_three;
        }
        showStepImage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.step_fragment, container, false);

        ButterKnife.bind(this, rootView);

        ((LoginRegisterActivity) context).setBackVisible(true);

        // The child manager is saved before the first child transaction below and before any back
        // press is delegated.
        childFragmentManager = getChildFragmentManager();

        Bundle b = getArguments();

        // Without arguments, isVipMode and registration keep their current values and stepType
        // stays 0 unless set earlier.
        if (b != null) {

            if (b.getInt("HVVIP", 0) == 1 || b.getInt("HVVIP", 0) == 2) {
                isVipMode = true;
            } else {
                isVipMode = false;
            }
            this.stepType = b.getInt("HVVIP");
            registration = b.getParcelable("INFO");
        }

        selectStepImage();

        // Only stepType 1 or 4 starts StepOneSendSMSFragment, and 3 starts InvalidPhoneNumber; any
        // other value, including 0 and 2, leaves the container empty here.
        switch (stepType){
            case 1:
            case 4:
                StepOneSendSMSFragment stepOneSendSMSFragment = StepOneSendSMSFragment.newInstance(registration);
                FragmentNavigator.getInstance(context, childFragmentManager)
                        .replaceFragment(R.id.step_container, stepOneSendSMSFragment, stepOneSendSMSFragment.getClass().getName(), 1,
                                false);
                break;
            case 3:
                InvalidPhoneNumber invalidPhoneNumber = InvalidPhoneNumber.newInstance(registration);

                FragmentNavigator.getInstance(context, childFragmentManager)
                        .replaceFragment(R.id.step_container, invalidPhoneNumber, invalidPhoneNumber.getClass().getName(), 1,
                                false);
                break;
        }

        return rootView;
    }

    public void showActionBar() {
        ((LoginRegisterActivity) context).setBackVisible(true);
    }

    public void showStepImage() {
        stepImage.setVisibility(View.VISIBLE);
    }
}

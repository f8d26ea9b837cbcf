/*
 * Shows the end screen of account creation by hosting CongratulationFragment, built from the step
 * type and entry flags passed in the launching intent. Back presses are swallowed, so the user
 * leaves only through the fragment or through the result this activity sets. buildAccountFields
 * chooses which Registration request builder to use from createType. finishWithFailure sets the
 * "Fail" and "isBOC" extras that LoginRegisterActivity.onActivityResult reads for request code
 * 222.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import hk.com.sasa.membership.R;

import java.util.HashMap;

import legato.com.sasa.membership.Fragment.Register.CongratulationFragment;
import legato.com.sasa.membership.Model.Registration;

import app.common.FragmentNavigator;

/**
 * Activity showing congratulatory end state.
 */
public class CongratulationActivity extends AppleLoginBaseActivity {

    public Registration registration;
    /**
     * Read from the "stepType" extra, defaulting to 0. The value 3 marks the BOC flow in
     * finishWithFailure.
     */
    public int stepType;
    public int createType;
    boolean fromMore;
    boolean fromLogout;

    /**
     * Returns null when no Registration arrived in the "UserId" extra. Otherwise createType picks
     * the builder: for example 7 uses VIPBOCUserCreateAccount, and 0 (the default when the extra
     * is missing) falls through to NewUserMobileCreateAccount, the same builder as 5.
     */
    public HashMap<String, String> buildAccountFields() {
        HashMap<String, String> params = null;
        if (registration != null) {
            switch (createType) {
                case 4:
                    params = registration.NewUserSocialCreateAccount(context);
                    break;
                case 5:
                    params = registration.NewUserMobileCreateAccount(context);
                    break;
                case 6:
                case 7:
                case 9:
                    params = registration.VIPBOCUserCreateAccount(context);
                    break;
                case 8:
                    params = registration.VIPBOCUserSocialCreateAccount(context);
                    break;
                default:
                    params = registration.NewUserMobileCreateAccount(context);
                    break;
            }
        }
        return params;
    }

    /**
     * Only sets the result and does not finish the activity. The result code is RESULT_OK even
     * here, so the caller must read the "Fail" extra. isBOC is true for stepType 3 (BOC).
     */
    public void finishWithFailure() {
        Intent intent = new Intent();
        intent.putExtra("Fail", true);
        intent.putExtra("isBOC", stepType == 3);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.congratulation_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // When no intent is present, the fields keep their defaults: null registration, both types
        // 0, and both flags false.
        if (getIntent() != null) {
            registration = getIntent().getParcelableExtra("UserId");
            stepType = getIntent().getIntExtra("stepType", 0);
            createType = getIntent().getIntExtra("createType", 0);
            fromMore = getIntent().getBooleanExtra("fromMore", false);
            fromLogout = getIntent().getBooleanExtra("fromLogout", false);
        }
        // The fragment gets only stepType and the two flags. registration and createType stay on
        // the activity for buildAccountFields.
        CongratulationFragment fragment = CongratulationFragment.newInstance(stepType, fromMore, fromLogout);
        FragmentNavigator.getInstance(this, fragmentManager).replaceFragment(R.id.congratulation_container, fragment, fragment.getClass().getName(), 3, false);
    }
}

/*
 * Shows three registration choices, and each one opens the multi-step registration with its own
 * starting step. Before the step fragment is added, back navigation is disallowed and the existing
 * LoginRegisterFragment, if present, has its content hidden. The step fragment is then added on
 * top in loginRegister_container rather than replacing what is there.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.Register.StepRootFragment;

import app.common.FragmentNavigator;

public class SubRegisterFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_sub_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /********************** Private Helpers *********************/

    private void openRegisterStep(int step){
        ((LoginRegisterActivity)context).allowBack = false;
        // Hides the login/register content first, because the step fragment is added over it, not
        // swapped in.
        returnToLoginRegister();
        // The step number chosen by the button is passed straight to StepRootFragment.
        StepRootFragment stepRootFragment = StepRootFragment.newInstance(step);
        FragmentNavigator.getInstance(context, ((LoginRegisterActivity)context).currentFragmentManager())
                .addFragment(R.id.loginRegister_container, stepRootFragment,
                        stepRootFragment.getClass().getName(), 1, true);

    }

    private void returnToLoginRegister(){
        FragmentNavigator nav = FragmentNavigator.getInstance(context, ((LoginRegisterActivity)context).currentFragmentManager());
        LoginRegisterFragment loginRegisterFragment = new LoginRegisterFragment();
        // The fragment is found by its class-name tag; when no match exists, nothing is hidden and
        // the step still opens.
        Fragment loginRegisterFrag = nav.findFragment(LoginRegisterFragment.class.getName());
        if (loginRegisterFrag != null && loginRegisterFrag instanceof LoginRegisterFragment) {
            ((LoginRegisterFragment) loginRegisterFrag).hideContent();
        }
    }


    /********************** Butter Knife Annotations *********************/

    @OnClick(R.id.btn_new_user)
    public void NewUserOnClick(View view){
        // New-user registration starts at step 1.
        openRegisterStep(1);
    }


    @OnClick(R.id.btn_vip_user)
    public void VipUserOnClick(View view){
        // The VIP button starts at step 2.
        openRegisterStep(2);
    }

    @OnClick(R.id.btn_boc_user)
    public void BocUserOnClick(View view){
        // The BOC button starts at step 3.
        openRegisterStep(3);
    }
}

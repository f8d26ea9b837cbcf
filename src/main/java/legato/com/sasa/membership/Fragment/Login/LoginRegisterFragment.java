/*
 * Hosts a two-tab pager for the login and registration sub-screens. onViewCreated shows the
 * toolbar and calls setupTabs, which fills a TabPagerAdapter with SubLoginFragment and
 * SubRegisterFragment on the child fragment manager, links the TabLayout to the pager, widens each
 * tab's margins, and hides the keyboard when a tab is left. hideContent and showContent toggle the
 * whole root layout. onBackPressed, and onBackStackResume through it, show that layout and restore
 * the activity's toolbar and back button.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayout;

import hk.com.sasa.membership.R;

import app.common.AppUtils;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;

import pager.TabPagerAdapter;

public class LoginRegisterFragment extends BaseFragment {
    TabPagerAdapter pagerAdapter ;

    @BindView(R.id.root_login_rl)
    RelativeLayout mRootLayout;


    @BindView(R.id.tablayout)
    TabLayout mTabLayout;


    @BindView(R.id.login_vp)
    ViewPager mLoginViewPager;

    /**
     * Treats the TabLayout's first child as the group that holds one view per tab and gives each a
     * 45 dp side margin. It has to run after setupWithViewPager has created the tabs.
     */
    private void applyTabMargins() {
        for (int i = 0;i<mTabLayout.getTabCount();i++) {
            ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
            View tabone = vg.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabone.getLayoutParams();
            layoutParams.setMargins(AppUtils.dpToPx(45),0,AppUtils.dpToPx(45),0);
            tabone.requestLayout();
        }
    }

    @Override
    public boolean onBackPressed() {

        showContent();
        ((LoginRegisterActivity) context).setToolbar(true);
        ((LoginRegisterActivity) context).setBackVisible(true);
        return super.onBackPressed();
    }

    @Override
    public void onBackStackResume() {
        // Coming back from the back stack reuses the back-press path, so the content, toolbar and
        // back button are restored the same way.
        onBackPressed();
    }

    public void hideContent() {
        mRootLayout.setVisibility(View.GONE);
    }

    public void showContent(){
        mRootLayout.setVisibility(View.VISIBLE);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_root,container,false);
        ButterKnife.bind(this,rootView);

        return rootView;


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((LoginRegisterActivity) context).setToolbar(true);

        setupTabs();

    }

    public void setupTabs() {

        // The child fragment manager ties the two tab fragments to this fragment's lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new SubLoginFragment(),getString(R.string.login_login));
        pagerAdapter.addFragment(new SubRegisterFragment(), getString(R.string.login_registration));
        mLoginViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mLoginViewPager);


        applyTabMargins();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // hide the soft keyboard
                View view = getActivity().getCurrentFocus();
                // getCurrentFocus returns null when no view has focus, and then there is no window
                // token to close the keyboard with.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}

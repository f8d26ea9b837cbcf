/*
 * Hosts the member-profile screens in one container. Launch extras choose either the profile list
 * or a locked personal-info page, and fragments later keep the toolbar in step through setupMenu
 * or selectMenu. Back presses run through the fragment back stack: the top fragment may handle
 * back itself, otherwise FragmentNavigator pops it. At the last entry the activity finishes, first
 * opening MainActivity when it came from login. onCreate fills fragmentManager3, fromLogin and the
 * first toolbarHelper, so the other methods rely on it having run.
 */
package legato.com.sasa.membership.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import app.analytics.AnalyticsHelper;
import app.common.AppUtils;
import app.common.FragmentNavigator;
import app.common.ToolbarManager;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.MyProfile.MyProfileFragment;
import legato.com.sasa.membership.Fragment.MyProfile.PersonalInfoFragment;

public class MyProfileActivity extends AppleLoginBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Rebuilt on every setupMenu call; showPersonalInfo reuses the latest one, so it relies on
     * onCreate having already called selectMenu.
     */
    ToolbarManager toolbarHelper;
    /**
     * Set in onCreate; until then it and getProfileFragmentManager's result are null.
     */
    FragmentManager fragmentManager3;
    /**
     * onCreate overwrites this default with the afterLogin extra, which falls back to false, so a
     * launch without that extra ends with a plain finish.
     */
    boolean fromLogin = true;

    /**
     * That init method was used to start this activity.
     *
     * @param context the context you wanted to call this activity.
     */
    public static void startDisabled(Context context) {
        // No afterLogin extra is added, so fromLogin ends up false and the last back press only
        // finishes; disableAll makes onCreate show the locked personal-info page.
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra("disableAll", true);
        context.startActivity(intent);
    }


    public static void startForPersonalProfile(boolean toResult, Activity context) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra("directToPersonalProfile", toResult);
        // Request code 98 identifies this launch in the caller's onActivityResult; toResult
        // travels as directToPersonalProfile and is handed on to MyProfileFragment.
        context.startActivityForResult(intent,
                98);
    }
    @Override
    public void onBackPressed() {
        // With two or more entries the top one can be popped; with one or none, leaving goes
        // through finishOrGoHome instead.
        if(fragmentManager3.getBackStackEntryCount() > 1) {
            int count = fragmentManager3.getBackStackEntryCount();
            String currentFragmentTag = fragmentManager3.getBackStackEntryAt(count - 1).getName();
            // The back-stack entry name is used as the fragment tag; the fragment found must be a
            // BaseFragment or the cast throws.
            BaseFragment baseFragment = (BaseFragment)fragmentManager3.findFragmentByTag(currentFragmentTag);
            if(baseFragment!=null){
                if(!baseFragment.onBackPressed()){
                    // the fragment did not handle back itself
                    FragmentNavigator.getInstance(MyProfileActivity.this,
                            fragmentManager3).goBack();
                }

            }else{
                // No fragment carries that tag, so the platform's default back handling takes
                // over.
                super.onBackPressed();

            }
        }
        else {

            finishOrGoHome();
        }
    }

    public void finishOrGoHome() {
        // When fromLogin is true MainActivity is started before this activity finishes; otherwise
        // it only finishes.
        if (!fromLogin)
            finish();
        else {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void showPersonalInfo() {
        toolbarHelper.applyBlackStyle().showTitleWithBack(context.getString(R.string.myaccount_personal_information), backListener);
    }


    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Behind every back arrow via backListener; it hides the soft keyboard first, unlike
     * onBackButtonClick.
     */
    private void onBackClicked(View view) {
        AppUtils.hideKeyboard(context);
        onBackPressed();
    }

    View.OnClickListener backListener = this::onBackClicked;

    /**
     * That method init the title for toolbar header.
     *
     * @param index tells which subpage.
     */
    public void setupMenu(int index, View.OnClickListener listener) {
        // Index picks title and buttons: 1 is the account root, 2, 3, 5 and 6 are sub-pages with a
        // back arrow, 4 is personal info with a text action; any other index only refreshes
        // toolbarHelper.
        toolbarHelper = ToolbarManager.getInstance(this, getSupportActionBar(), toolbar);
        switch (index) {
            case 1: {
                toolbarHelper.applyBlackStyle().showTitleWithRightIcon(context.getString(R.string.menu_my_account),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishOrGoHome();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyProfileActivity.this, TutorialCardActivity.class);
                                startActivity(intent);
                            }
                        });
                break;
            }
            case 3: {
                toolbarHelper.applyBlackStyle().showTitleWithBack(context.getString(R.string.myaccount_bonus_points_history),backListener);
                break;
            }
            case 2: {
                toolbarHelper.applyBlackStyle().showTitleWithBack(context.getString(R.string.myaccount_accumlated_spending), backListener);
                break;
            }
            case 5: {
                toolbarHelper.applyBlackStyle().showTitleWithBack(context.getString(R.string.myaccount_transaction_history), backListener);
                break;
            }
            case 6: {
                toolbarHelper.applyBlackStyle().showTitleWithBack(context.getString(R.string.myaccount_link_social_media), backListener);
                break;
            }
            case 4: {
                // With a null listener, as from selectMenu(4), the text action falls back to a
                // back press that leaves the keyboard open.
                toolbarHelper.applyBlackStyle()
                        .showTitleWithTextAction(context.getString(R.string.myaccount_personal_information), backListener,
                                listener == null ? this::onBackButtonClick : listener);
                break;
            }
            
        }
    }

    public void selectMenu(int index) {
        setupMenu(index, null);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        fragmentManager3 = getSupportFragmentManager();
        Intent intent = getIntent();
        Fragment fragment = null;
        // Stays 0 only when there is no intent; an intent lacking memberType gives -1.
        int memberType=0;
        boolean directToPersonalProfile=false;
        boolean disableAll=false;
        if (intent!=null) {
            memberType = intent.getIntExtra("memberType" , -1 );
            fromLogin =intent.getBooleanExtra("afterLogin",false);
            directToPersonalProfile =intent.getBooleanExtra("directToPersonalProfile",false);
            disableAll=intent.getBooleanExtra("disableAll",false);
        }
        // Example: startDisabled sets disableAll, so PersonalInfoFragment.newInstance(true) opens
        // under the index-4 toolbar; otherwise MyProfileFragment opens under index 1, always
        // receiving disableAll as false.
        if(disableAll) {
            selectMenu(4);
            fragment = PersonalInfoFragment.newInstance(true);

        } else {
            selectMenu(1);
            fragment = MyProfileFragment.newInstance(memberType,fromLogin,directToPersonalProfile,disableAll);
        }
         // The fragment's class name is passed as its tag, which onBackPressed later uses to find
         // the top fragment.
         FragmentNavigator.getInstance(MyProfileActivity.this,
                fragmentManager3).replaceFragment(R.id.myprofile_container,

                fragment, fragment.getClass().getName(),3, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackScreenView(context, "My Profile");

    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.trackScreen(context, "My Profile", false);
    }


    public FragmentManager getProfileFragmentManager() {
        return fragmentManager3;
    }

}

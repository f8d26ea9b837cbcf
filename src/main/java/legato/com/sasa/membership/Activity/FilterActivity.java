/*
 * Hosts the filter screen. It starts RootFilter with the brand and template id lists from the
 * intent extras, and closes the screen on the R.id.filter_cl click. Back presses are first offered
 * to the fragment on top of the back stack, and the activity finishes when that fragment does not
 * consume them.
 */
package legato.com.sasa.membership.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.VIPProduct.Filter.RootFilter;

import base.BaseFragment;

import app.common.AppLog;
import app.common.FragmentNavigator;

/**
 * Activity hosting the filter root fragment.
 */
public class FilterActivity extends AppleLoginBaseActivity {

    private static final String TAG = AppLog.tagForClass(FilterActivity.class);

    private boolean brandFilterApplied = false;
    private boolean templateFilterApplied = false;

    @OnClick(R.id.filter_cl)
    public void closeFilter() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The top back-stack entry's name is used as the fragment tag. This relies on fragments
        // being registered under the same name as their entry, as replaceFragment is given the
        // class name. If the fragment returns false, the activity finishes rather than popping the
        // stack.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                if (!fragment.onBackPressed()) {
                    finish();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_activity);
        ButterKnife.bind(this);

        // Without extras no fragment is added, so the container stays empty.
        if (getIntent().getExtras() != null) {
            RootFilter fragment = RootFilter.newInstance(getIntent().getExtras().getIntegerArrayList("brandSet"), getIntent().getExtras().getIntegerArrayList("templateIDList"));
            FragmentNavigator.getInstance(this, fragmentManager).replaceFragment(R.id.filter_container, fragment, fragment.getClass().getName(), 3, true);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 removes the transition animation when this screen pauses.
        overridePendingTransition(0, 0);
        AppLog.info(TAG, "Filter activity is Pause");
    }
}

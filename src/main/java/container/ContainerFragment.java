/*
 * A tab host: its view is a bare FrameLayout with the container id, and pages are placed in it
 * through FragmentNavigator on the child fragment manager. Subclasses change only the container id
 * and the root page. Back and visibility are passed first to the page on top.
 */
package container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import hk.com.sasa.membership.R;

import app.common.FragmentNavigator;
import base.BaseFragment;
import legato.com.sasa.membership.Fragment.More.MoreFragment;

/**
 * The More tab: its pages stack in root_setting_container of this fragment's child manager, with
 * MoreFragment at the bottom. Back and visibility go to the page on top.
 */
public class ContainerFragment extends BaseFragment {

    protected int getContainerId() {
        return R.id.root_setting_container;
    }

    protected Fragment createRootFragment() {
        return new MoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(inflater.getContext());
        rootView.setId(getContainerId());
        // The root is added only while the child back stack is empty, so a recreated view does not
        // stack a second root.
        if (getHostFragmentManager().getBackStackEntryCount() == 0) {
            Fragment root = createRootFragment();
            // The root gets this host's current visibility before it is placed.
            root.setUserVisibleHint(getUserVisibleHint());
            FragmentNavigator.getInstance(context, getHostFragmentManager()).replaceFragment(getContainerId(), root, root.getClass().getName(), 3, true);
        }
        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        FragmentNavigator navigator = FragmentNavigator.getInstance(context, getHostFragmentManager());
        BaseFragment top = navigator.getTopBaseFragment();
        // The top page gets the first chance to handle Back.
        if (top != null && top.onBackPressed()) {
            return true;
        }
        // Pops only when more than the root is stacked; with just the root left, false lets the
        // activity handle Back.
        if (getHostFragmentManager().getBackStackEntryCount() > 1) {
            navigator.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until the fragment is added, because the child fragment manager cannot be used
        // before it is attached.
        if (isAdded()) {
            BaseFragment top = FragmentNavigator.getInstance(context, getHostFragmentManager()).getTopBaseFragment();
            if (top != null) {
                top.setUserVisibleHint(isVisibleToUser);
            }
        }
    }
}

package base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BaseFragment extends Fragment {

    protected Context context;
    protected Context mContext;
    protected Activity activity;
    protected Activity mActivity;
    /** This fragment's child fragment manager, where its own pages are placed. */
    protected FragmentManager fragmentManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.activity = getActivity();
        this.mActivity = activity;
        this.fragmentManager = getChildFragmentManager();
    }

    /** Called by the host activity on Back; returns true when this fragment has handled it. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onPopBack() {
        return false;
    }

    public boolean isReady() {
        return isAdded() && getView() != null;
    }

    /** The fragment manager that this fragment's pages are placed in. */
    public FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }

    /** Called by FragmentNavigator when this fragment is on top again after a pop. */
    public void onBackStackResume() {
    }
}

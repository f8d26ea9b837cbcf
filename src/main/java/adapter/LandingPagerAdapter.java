package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages from a list, titled from a second list. State-based, so a new adapter on the same pager
 * gets its own pages, and with the legacy visible-hint behaviour the shown page gets
 * setUserVisibleHint(true).
 */
public class LandingPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> pages;
    private final ArrayList<String> titles;

    public LandingPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> pages) {
        this(context, fm, pages, null);
    }

    public LandingPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> pages, ArrayList<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    /** The shown page gets its hint once it is added: the pages read their activity then. */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (((Fragment) object).isAdded()) {
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}

/*
 * Hosts the filter pages: it owns the header bar that each page sets through setupHeader, shows
 * MainFilter first in root_filter_container, and routes back presses to the page on top. The
 * current type, brand and price choices and the chosen item lists are static. They are therefore
 * shared by all pages in this package and outlive any one RootFilter until clearSelections resets
 * them.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import filter.FilterItem;

import app.common.AppLog;
import app.common.FragmentNavigator;

public class RootFilter extends BaseFragment {

    // Filter selections shared with the child filter pages.
    static String selectedType, selectedBrand, selectedPrice = "";
    /**
     * Chosen category and brand items, read by MainFilter when the filter is applied; they are
     * null until assigned, and clearSelections sets them back to null.
     */
    static List<FilterItem> brandModels, templateModels;
    public static final String TAG = AppLog.tagForClass(RootFilter.class);
    @BindView(R.id.btn_cancel) TextView btn_cancel;
    @BindView(R.id.btn_pos) TextView btn_pos;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.button_arrow) ImageView button_arrow;

    private View rootView;

    public static RootFilter newInstance(List<Integer> brand, List<Integer> template){
        Bundle args = new Bundle();
        args.putParcelableArrayList("brandIdList", (ArrayList) brand);
        args.putParcelableArrayList("templateIDList", (ArrayList) template);

        RootFilter fragment = new RootFilter();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also drops brandModels and templateModels, so a new campaign starts with no chosen ids.
     */
    public static void clearSelections(){
        selectedType = "";
        selectedBrand = "";
        selectedPrice = "";
        brandModels = null;
        templateModels = null;
    }

    // Lets the top child page handle back first and pops it if it doesn't.
    @Override
    public boolean onBackPressed() {
        // Example: with MainFilter and a SelectFilter on the stack the count is 2, so the top
        // entry's name is used as a tag to find SelectFilter and ask it first. With MainFilter
        // alone this returns false and the back press is left to the caller.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            String modulePos = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            BaseFragment receiver = (BaseFragment) fragmentManager.findFragmentByTag(modulePos);
            if (receiver != null) {
                if (!receiver.onBackPressed()) {
                    FragmentNavigator.getInstance(context, fragmentManager).goBack();
                }
                // true is returned whether the page handled back itself or was popped.
                return true;
            }
        }
        return false;
    }

    /**
     * Each call replaces the title, both button texts and both listeners; the views are bound in
     * onCreateView, so this must run after it.
     */
    public void setupHeader(boolean backButton, String t, String btnLeft, String btnRight, View.OnClickListener cLeft, View.OnClickListener cRight){
        button_arrow.setVisibility(backButton?View.VISIBLE:View.GONE);
        title.setText(t);
        btn_cancel.setText(btnLeft);
        btn_pos.setText(btnRight);
        btn_cancel.setOnClickListener(cLeft);
        btn_pos.setOnClickListener(cRight);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.root_filter, container, false);
        ButterKnife.bind(this, rootView);

        // When restoring from saved state the first page is not added again; a fresh RootFilter
        // forwards both id lists to MainFilter.
        if(getArguments()!=null && savedInstanceState==null){
            MainFilter mf = MainFilter.newInstance(getArguments().getIntegerArrayList("brandIdList"), getArguments().getIntegerArrayList("templateIDList"));
            FragmentNavigator.getInstance(context, fragmentManager).replaceFragment(R.id.root_filter_container, mf, mf.getClass().getName(), 3, true);
        }
        return rootView;
    }
}

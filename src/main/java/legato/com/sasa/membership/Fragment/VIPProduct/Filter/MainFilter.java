/*
 * Builds the first page of the product filter: three rows show the current type, brand and price
 * choices, and each opens a SelectFilter page; a reset button clears them. The choices live in
 * static fields of the parent RootFilter, which this page reads to draw its labels and clears on
 * reset. Brand and category options are read from MembershipDatabase once in onCreate, using the
 * id lists passed through newInstance. The header's right button turns the stored choices into a
 * CouponSelection, posts it as an event through ApiServiceHolder's service and finishes the
 * activity; the left button finishes without posting.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import filter.FilterItem;
import vipproduct.FilterAppliedEvent;
import vipproduct.FilterResetEvent;

import app.analytics.AnalyticsHelper;
import app.common.ApiServiceHolder;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.FragmentNavigator;
import app.price.PriceParser;

import database.MembershipDatabase;

import legato.com.sasa.membership.Model.CouponSelection;
import legato.com.sasa.membership.Model.ProductBrand;
import legato.com.sasa.membership.Model.ProductCategory;

public class MainFilter extends BaseFragment {

    private static final String TAG = AppLog.tagForClass(MainFilter.class);
    private View rootView;
    @BindView(R.id.type_selected) TextView type_selected;
    @BindView(R.id.brand_selected) TextView brand_selected;
    @BindView(R.id.price_selected) TextView price_selected;
    @BindView(R.id.reset_btn) TextView reset_btn;

    /**
     * Options for the brand and type pages, filled once in onCreate and handed to
     * SelectFilter.newInstance; they stay empty when their id list is empty.
     */
    private List<ProductBrand> brands = new ArrayList<>();
    private List<ProductCategory> templates = new ArrayList<>();

    /**
     * Stores both id lists under the keys that onCreate reads back; RootFilter passes its own
     * arguments through here unchanged.
     */
    public static MainFilter newInstance(List<Integer> brand, List<Integer> template) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("brandIdList", (ArrayList) brand);
        args.putParcelableArrayList("templateIDList", (ArrayList) template);

        MainFilter fragment = new MainFilter();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.info(TAG, "onstart");
    }

    /**
     * RootFilter calls this when this page is on top of a stack of more than one entry. It
     * re-applies this page's header and refreshes the row labels from the shared choices, then
     * returns the base result; RootFilter pops the page when that result is false.
     */
    @Override
    public boolean onBackPressed() {
        setupToolbar();
        refreshSelectedLabels();
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Integer> brand = new ArrayList<>(), template = new ArrayList<>();
        // With no arguments both lists stay empty, so neither database query runs.
        if(getArguments() != null) {
            brand = getArguments().getIntegerArrayList("brandIdList");
            template = getArguments().getIntegerArrayList("templateIDList");
        }

        // Brands are loaded when the brand id list is non-empty, and categories when the template
        // id list is non-empty. An empty list leaves its page with no options.
        if(!brand.isEmpty()){
            brands.addAll(MembershipDatabase.getInstance(context).getBrands(context, brand));
        }
        if(!template.isEmpty()){
            templates.addAll(MembershipDatabase.getInstance(context).getCategories(context, template));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_filter, container, false);
        ButterKnife.bind(this, rootView);
        setupToolbar();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshSelectedLabels();
    }

    @OnClick({
            R.id.type_rl,
            R.id.brand_rl,
            R.id.price_rl})
    public void goSelectPage(View v) {
        // Each row opens SelectFilter with its own mode number and option list: 1 with the
        // categories for the type row, 2 with the brands for the brand row, and 3 with no list for
        // the price row.
        SelectFilter selectFilter= null;
        switch (v.getId()){
            case R.id.type_rl:
                selectFilter = SelectFilter.newInstance(1, null, templates);
                break;
            case R.id.brand_rl:
                selectFilter = SelectFilter.newInstance(2, brands, null);
                break;
            case R.id.price_rl:
                selectFilter = SelectFilter.newInstance(3, null, null);
                break;
        }
        // A click from any other view leaves selectFilter null and does nothing.
        if(selectFilter!=null){
            // The page replaces the content of RootFilter's container, with its class name as the
            // tag, using the parent's host fragment manager.
            FragmentNavigator.getInstance(context, ((RootFilter)getParentFragment()).getHostFragmentManager()).replaceFragment(R.id.root_filter_container, selectFilter, selectFilter.getClass().getName(), 1, true);
        }
    }

    /**
     * Clears the shared choices and the chosen brand and category items, then redraws the labels.
     * Nothing is posted until the header's right button is pressed; with nothing chosen, that
     * press posts a FilterResetEvent.
     */
    @OnClick(R.id.reset_btn)
    public void reset(){
        ((RootFilter)getParentFragment()).selectedType = "";
        ((RootFilter)getParentFragment()).selectedBrand = "";
        ((RootFilter)getParentFragment()).selectedPrice = "";

        // The item lists are emptied in place; after RootFilter.clearSelections they are null,
        // hence the checks.
        if(((RootFilter)getParentFragment()).brandModels != null){
            ((RootFilter)getParentFragment()).brandModels.clear();
        }

        if(((RootFilter)getParentFragment()).templateModels != null){
            ((RootFilter)getParentFragment()).templateModels.clear();
        }

        refreshSelectedLabels();
    }

    /**
     * Each row follows one rule: when the isNullOrEmpty check holds for its choice it shows the
     * 'all' string in grey, otherwise the chosen text in pink. The bound TextViews must already
     * exist, so call this only after onCreateView, and the parent must be a RootFilter for the
     * casts to hold.
     */
    public void refreshSelectedLabels(){
        if(AppUtils.isNullOrEmpty(((RootFilter)getParentFragment()).selectedType)){
            type_selected.setText(context.getString(R.string.vipproduct_all));
            type_selected.setTextColor(ContextCompat.getColor(context, R.color.shallowGrey_04));
        }else{
            type_selected.setText(((RootFilter)getParentFragment()).selectedType);
            type_selected.setTextColor(ContextCompat.getColor(context, R.color.pink));
        }

        if(AppUtils.isNullOrEmpty(((RootFilter)getParentFragment()).selectedBrand)){
            brand_selected.setText(context.getString(R.string.vipproduct_all));
            brand_selected.setTextColor(ContextCompat.getColor(context, R.color.shallowGrey_04));
        }else{
            brand_selected.setText(((RootFilter)getParentFragment()).selectedBrand);
            brand_selected.setTextColor(ContextCompat.getColor(context, R.color.pink));
        }

        if(AppUtils.isNullOrEmpty(((RootFilter)getParentFragment()).selectedPrice)){
            price_selected.setText(context.getString(R.string.vipproduct_all));
            price_selected.setTextColor(ContextCompat.getColor(context, R.color.shallowGrey_04));
        }else{
            price_selected.setText(((RootFilter)getParentFragment()).selectedPrice);
            price_selected.setTextColor(ContextCompat.getColor(context, R.color.pink));
        }
    }

    /**
     * Installs this page's header on the parent with the back arrow hidden; both listeners cast
     * context to an Activity and finish it after their work.
     */
    public void setupToolbar(){
        ((RootFilter)getParentFragment()).setupHeader(false, context.getString(R.string.vipproduct_filter), context.getString(R.string.general_cancel), context.getString(R.string.vipproduct_use), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.info(TAG, "First finish");
                ((Activity) context).finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.info(TAG, "Second finish");
                // The parent's fields are read at click time, so choices made on SelectFilter
                // pages after this setup are included.
                applyFilter(((RootFilter) MainFilter.this.getParentFragment()).templateModels, ((RootFilter) MainFilter.this.getParentFragment()).brandModels, ((RootFilter) MainFilter.this.getParentFragment()).selectedPrice);
                ((Activity) context).finish();
            }
        });
    }

    // Posts the chosen filter, or a reset event when nothing is selected.
    private void applyFilter(List<FilterItem> template, List<FilterItem> brand, String price){
        AppLog.info(TAG, price);
        // A choice counts as made when either item list is non-null and non-empty, or the price
        // string is set.
        if((template!=null && !template.isEmpty()) || (brand!=null && !brand.isEmpty()) || !AppUtils.isNullOrEmpty(price)){
            CouponSelection couponSelection = new CouponSelection();
            // Example: two categories and no brand or price give a selection whose used items are
            // those two categories, two category tracking calls, and one FilterAppliedEvent.
            if(template!=null && !template.isEmpty()){
                couponSelection.setUsedItems(template);
                for(int i=0; i<template.size(); i++){
                    AnalyticsHelper.trackCategoryFiltering(context, template.get(i).getId());
                }
            }
            if(brand!=null && !brand.isEmpty()){
                couponSelection.setAvailableItems(brand);
                for(int i=0; i<brand.size(); i++){
                    AnalyticsHelper.trackBrandFiltering(context, brand.get(i).getId());
                }
            }
            if(!AppUtils.isNullOrEmpty(price)){
                // The price string is parsed into ids for the selection and, separately, split so
                // that each piece is tracked on its own.
                couponSelection.setIds(PriceParser.parse(price));
                for(String p: PriceParser.splitCsv(price)){
                    AnalyticsHelper.trackPriceFiltering(context, p);
                }
            }
            FilterAppliedEvent evt = new FilterAppliedEvent(couponSelection);
            ApiServiceHolder.getService().post(evt);
        }else{
            FilterResetEvent evt = new FilterResetEvent();
            ApiServiceHolder.getService().post(evt);
        }
    }
}

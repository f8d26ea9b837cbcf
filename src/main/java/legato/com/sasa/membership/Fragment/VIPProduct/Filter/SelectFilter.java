/*
 * Shows one filter-choice screen inside a RootFilter parent fragment, chosen by an integer type: 1
 * lists product categories, 2 lists brands in a sticky-header list with a horizontal group strip
 * and a letter index bar, and 3 lists fixed price ranges. onCreate reads the type and the matching
 * list from the arguments. onViewCreated then builds FilterItem lists, pre-marks items whose names
 * appear in the parent's stored selection string, and sizes the lists against the screen height.
 * The second header listener joins the selected names with ", " and writes them into the parent's
 * fields before going back; for types 1 and 2 it also writes the selected items.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import io.github.brightyoyo.IndexBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import legato.com.sasa.membership.Adapter.FilterAdapter;
import legato.com.sasa.membership.Adapter.FilterBrandAdapter;
import legato.com.sasa.membership.Adapter.FilterStickyAdapter;
import legato.com.sasa.membership.Model.ProductBrand;
import legato.com.sasa.membership.Model.ProductCategory;

import listener.OnItemSelectedListener;

import filter.FilterItem;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.common.AppLog;
import app.common.AppUtils;

public class SelectFilter extends BaseFragment {

    private static final String TAG = AppLog.tagForClass(SelectFilter.class);

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.brand_list)
    RecyclerView brand_list;
    @BindView(R.id.sH_listview)
    StickyListHeadersListView sH_listview;
    @BindView(R.id.brand_rl)
    RelativeLayout brand_rl;
    @BindView(R.id.index_bar)
    IndexBar indexbar;
    View rootView;
    /**
     * 1 = categories, 2 = brands, 3 = prices. It is set once in onCreate and then read by
     * setupActions, onViewCreated and getSelectedValue to choose the list and the parent fields.
     */
    private int type;
    /**
     * Backs the plain list view for types 1 and 3, while brandItems backs the sticky list for type
     * 2, so only one of the two is built per instance.
     */
    ArrayList<FilterItem> listItems;
    FilterAdapter listAdapter;
    FilterStickyAdapter stickyAdapter;
    FilterBrandAdapter brandAdapter;
    private ArrayList<FilterItem> brandItems;
    private List<ProductBrand> brands;
    private List<ProductCategory> productCategories;

    /**
     * The casts require callers to pass ArrayList instances of Parcelable elements, or a
     * ClassCastException is thrown here. Both lists are stored whatever the type, and onCreate
     * reads back only the one the type needs.
     */
    public static SelectFilter newInstance(int type, List<ProductBrand> brands, List<ProductCategory> productCategories){
        SelectFilter fragment = new SelectFilter();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putParcelableArrayList("brandIdList", (ArrayList<? extends Parcelable>) brands);
        args.putParcelableArrayList("productCategoryList", (ArrayList<? extends Parcelable>) productCategories);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Jumps the sticky brand list to the first item whose name starts with the key's first
     * character, compared case-insensitively; for example, key "b" selects the first name
     * beginning with "B" or "b". After "#" selects the top, the loop still runs. When nothing
     * matches, the position is left unchanged.
     */
    private void scrollToSection(String key){
        if(AppUtils.isNullOrEmpty(key))return;
        if(key.equals("#")) {
            sH_listview.setSelection(0);
        }
        if (stickyAdapter != null) {
            ArrayList<FilterItem> items = stickyAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (Character.toUpperCase(key.charAt( 0)) == Character.toUpperCase(items.get(i).getName().subSequence(0, 1).charAt(0))) {
                    sH_listview.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Sets the parent header with a title chosen by type (empty for any other value) and two click
     * listeners. The first only goes back, discarding changes; the second saves the selection into
     * the parent first. The parent must be a RootFilter, or the casts throw.
     */
    public void setupActions(){
        String title = "";
        switch(type){
            case 1:
                title = context.getString(R.string.vipproduct_type);
                break;
            case 2:
                title = context.getString(R.string.vipproduct_brand);
                break;
            case 3:
                title = context.getString(R.string.vipproduct_price);
                break;
        }

        ((RootFilter)getParentFragment()).setupHeader(true, title, context.getString(R.string.vipproduct_filter), context.getString(R.string.general_done), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(type){
                    case 1:
                        ((RootFilter)getParentFragment()).selectedType = getSelectedValue();
                        ((RootFilter)getParentFragment()).templateModels = getSelectedItems(listItems);
                        break;
                    case 2:
                        ((RootFilter)getParentFragment()).selectedBrand = getSelectedValue();
                        ((RootFilter)getParentFragment()).brandModels = getSelectedItems(brandItems);
                        break;
                    case 3:
                        ((RootFilter)getParentFragment()).selectedPrice = getSelectedValue().equals(context.getString(R.string.vip_product_none)) ? "" : getSelectedValue();
                        break;
                }
                ((Activity)context).onBackPressed();
            }
        });
    }

    /**
     * Feeds the sorted initial letters of the given names to the index bar. It pins the bar beside
     * the sticky list once the bar grows tall, and scrolls the list when a letter is picked.
     */
    public void setupIndexBar(ArrayList<String> key){

        ArrayList<String> list = AppUtils.getInitialLetters(key);
        Collections.sort(list);
        indexbar.setSections(list);
        AppLog.info("SelectFilter", "IndexBar Height : " + indexbar.getHeight() + " " + indexbar.getMeasuredHeight());
        indexbar.setOnHeightChangedListener( new IndexBar.OnHeightChangedListener() {
            @Override
            public void onPosition(int position) {
            }
            @Override
            public void onHeightChanged(float height) {
                // Pin the index bar to the list once it grows past three fifths of the screen height.
                if(height>  AppUtils.getScreenHeight((Activity) context) / 5 * 3 && !indexBarPinned){
                    // The bar is 10 dp wide and stretched between the top and bottom of the sticky
                    // list on the right edge, with 10 dp vertical margins.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dpToPx(10), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sH_listview);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.sH_listview);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.setMargins(0, AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10));
                    indexbar.setLayoutParams(params);
                    indexBarPinned = true;
                }
            }
        });
        indexbar.setIndexBarFilter(new IndexBar.IndexBarFilter() {
            @Override
            public void onIndexSelected(float y, int index, String selected) {
                AppLog.info("SelectFilter", "indexBar setIndex : " + selected  + " position : " + index);
                scrollToSection(selected);
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null) {
            if (bundle.containsKey("TYPE")) {
                type = bundle.getInt("TYPE", 3);
                // Only the list for this type is read and the other list field stays null, so
                // buildBrandItems depends on type 2 and buildCategoryItems on type 1.
                if(type == 2){
                    brands = bundle.getParcelableArrayList("brandIdList");
                }else if(type == 1){
                    productCategories = bundle.getParcelableArrayList("productCategoryList");
                    AppLog.info(TAG, "Product Category List" + Integer.toString(productCategories.size()));
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_filter, container, false);
        // Fills the @BindView fields through SelectFilter_ViewBinding; onViewCreated relies on
        // this having run.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActions();

        brand_rl.setVisibility(type==2?View.VISIBLE:View.GONE);
        listview.setVisibility(type==2?View.GONE:View.VISIBLE);

        if(type == 2){
            brandItems = new ArrayList<>();
            // markSelected runs before the adapters are created, so they receive items that
            // already carry the stored selection.
            brandItems.addAll(buildBrandItems());
            markSelected(((RootFilter)getParentFragment()).selectedBrand, brandItems);
            setupBrandList();
            setupStickyList();
        }else{
            listItems = new ArrayList<>();
            if(type==3){
                // Price ranges: display label and the matching condition.
                listItems.add(new FilterItem(context.getString(R.string.vip_product_none), AppUtils.isNullOrEmpty(((RootFilter)getParentFragment()).selectedPrice)));
                listItems.add(new FilterItem("< HKD 100"," < 100"));
                listItems.add(new FilterItem("HKD 100 - HKD 200"," >= 100 AND <= 200"));
                listItems.add(new FilterItem("HKD 200 - HKD 400"," >= 200 AND <= 400"));
                listItems.add(new FilterItem("HKD 400 - HKD 800"," >= 400 AND <= 800"));
                listItems.add(new FilterItem("HKD > 800"," > 800"));
            }else{
                listItems.addAll(buildCategoryItems());
            }
            // Type 1 restores from selectedType and type 3 from selectedPrice; the second header
            // listener wrote both strings from joinSelected.
            markSelected(type==1?((RootFilter)getParentFragment()).selectedType:((RootFilter)getParentFragment()).selectedPrice, listItems);
            setupListView();
        }

    }

    /**
     * Marks every item whose trimmed name equals one of the comma-separated entries. For example,
     * "A, B" splits to "A" and " B", and trimming lets both match, which is how the ", " output of
     * joinSelected round-trips. Null or empty input changes nothing, and existing selections are
     * never cleared. Duplicate names are all marked.
     */
    public void markSelected(String selectedList, ArrayList<FilterItem> list){
        if(AppUtils.isNullOrEmpty(selectedList))return;

        String[] selected;
        if(selectedList.contains(",")){
            selected = selectedList.split(",");
        } else{
            selected = new String[1];
            selected[0] = selectedList;
        }
        for(int i = 0; i < list.size(); i++){
            for(int s = 0; s < selected.length; s++){
                if(selected[s].trim().equals(list.get(i).getName().trim())) {
                    list.get(i).setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Set once the index bar's layout params have been replaced in onHeightChanged, so pinning
     * happens at most once per instance.
     */
    boolean indexBarPinned = false;

    /**
     * Builds one item per brand from id, title and country, then sorts them by first character.
     */
    public ArrayList<FilterItem> buildBrandItems() {
        ArrayList<FilterItem> list = new ArrayList<>();
        List<String> brandArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.brand)));
        for(int i = 0; i < brands.size(); i++){
            list.add(new FilterItem(brands.get(i).getId(),brands.get(i).getTitle(),brands.get(i).getCountry()));
        }
        // Sorts by the upper-cased first character only. Items whose initial passes
        // containsChinese come before all others, and the rest compare by initial string, so "b…"
        // (upper-cased "B") sorts after "a…" ("A"). Collections.sort is stable, so names sharing
        // an initial keep their build order.
        Collections.sort(list, new Comparator<FilterItem>() {
            @Override
            public int compare(FilterItem o1, FilterItem o2) {
                // Initials matching containsChinese come first, the rest is ordered by initial.
                if (AppUtils.containsChinese(String.valueOf(o1.getName().toUpperCase().subSequence(0, 1).charAt(0)))
                        && !AppUtils.containsChinese(String.valueOf(o2.getName().toUpperCase().subSequence(0, 1).charAt(0)))) {
                    return -1;
                } else if (!AppUtils.containsChinese(String.valueOf(o1.getName().toUpperCase().subSequence(0, 1).charAt(0)))
                        && AppUtils.containsChinese(String.valueOf(o2.getName().toUpperCase().subSequence(0, 1).charAt(0)))) {
                    return 1;
                } else {
                    return (String.valueOf(o1.getName().toUpperCase().subSequence(0, 1).charAt(0)))
                            .compareTo(String.valueOf(o2.getName().toUpperCase().subSequence(0, 1).charAt(0)));
                }
            }
        });
        return list;
    }

    /**
     * Returns the selected FilterItem objects themselves, in list order, in a new list; the list
     * is empty when nothing is selected.
     */
    public List<FilterItem> getSelectedItems(ArrayList<FilterItem> list){
        List<FilterItem> selected = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).isSelected()){
                selected.add(list.get(i));
            }
        }
        return selected;
    }

    /**
     * Types 1 and 3 read listItems and type 2 reads brandItems; any other type yields an empty
     * string.
     */
    public String getSelectedValue(){
        switch(type){
            case 3:{
                return joinSelected(listItems);
            }
            case 1:{
                return joinSelected(listItems);
            }
            case 2:{
                return joinSelected(brandItems);
            }
        }
        return "";
    }

    /**
     * Joins the selected names in list order with ", ", so selected "A" and "C" give "A, C" and no
     * selection gives "". markSelected splits this format back apart.
     */
    public String joinSelected(ArrayList<FilterItem> list){
        String result = "";
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).isSelected()){
                result = result+ (result.length()>0?", "+list.get(i).getName():list.get(i).getName());
            }
        }
        return result;
    }

    /**
     * Creates one item per category with its id and name, in the order received; productCategories
     * is only loaded for type 1.
     */
    public ArrayList<FilterItem> buildCategoryItems() {
        ArrayList<FilterItem> list = new ArrayList<>();

        for(int i = 0; i < productCategories.size(); i++){
            list.add(new FilterItem(productCategories.get(i).getId(),productCategories.get(i).getName()));
        }

        return list;
    }


    /**
     * Builds the horizontal group strip from the brand string array. The first entry uses the
     * boolean constructor with true, and the others are built with their index. Clicking the first
     * entry clears the sticky list filter with an empty string; any other entry filters it by that
     * strip item's id as text.
     */
    public void setupBrandList(){
        List<String> brandArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.brand)));
        ArrayList<FilterItem> list = new ArrayList<>();
        for(int i = 0; i < brandArray.size(); i++){
            if(i == 0) {
                list.add(new FilterItem(brandArray.get(i), true));
            }else{
                list.add(new FilterItem(brandArray.get(i), i));
            }
        }
        brandAdapter = new FilterBrandAdapter(context, list, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if(stickyAdapter != null) {
                    stickyAdapter.getFilter().filter(position > 0 ? Integer.toString(brandAdapter.getItems().get(position).getId()) : "");
                }
            }
        });
        brand_list.setAdapter(brandAdapter);
        brand_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Shows brandItems in the sticky list, then estimates its height as 10 dp plus 50 dp per row
     * plus 30 dp per entry returned by getInitialLetters, capped at three fifths of the screen.
     * For example, 4 brands with 2 letters give 10 + 200 + 60 = 270 dp. The names are then handed
     * to setupIndexBar.
     */
    public void setupStickyList(){

        stickyAdapter = new FilterStickyAdapter(context, brandItems);
        sH_listview.setAdapter(stickyAdapter);

        ArrayList<String> s = new ArrayList<>();
        for(int i = 0; i < brandItems.size(); i++){
            s.add(brandItems.get(i).getName());
        }

        int height = AppUtils.dpToPx(10);
        for(int i = 0; i < stickyAdapter.getCount(); i++){
            height += AppUtils.dpToPx(50);
        }
        for(int i = 0; i < AppUtils.getInitialLetters(s).size(); i++){
            height += AppUtils.dpToPx(30);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if(height > 0 && height > AppUtils.getScreenHeight((Activity) context) / 5 * 3) {
            params.height = AppUtils.getScreenHeight((Activity) context) / 5 * 3;
        }else{
            params.height = height;
        }
        sH_listview.setLayoutParams(params);
        setupIndexBar(s);
    }

    /**
     * Measures the full list height with getListViewHeight and caps it at three quarters of the
     * screen, so a 1920 px screen limits the list to 1920 / 4 * 3 = 1440 px. Shorter lists get
     * exactly their measured height.
     */
    public void setupListView(){
        listAdapter = new FilterAdapter(context, listItems, type);
        listview.setAdapter(listAdapter);
        AppLog.info("SelectFilter", "Listview Height : " + listview.getHeight() +" " + listview.getMeasuredHeight());
        int height = AppUtils.getListViewHeight(listview);

        if(height > 0 && height > AppUtils.getScreenHeight((Activity) context) / 4 * 3) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.getScreenHeight((Activity) context) / 4 * 3);
            listview.setLayoutParams(params);
        }else{
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            listview.setLayoutParams(params);
        }
    }
}

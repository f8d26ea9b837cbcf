/*
 * Drives the VIP product tab of MainActivity, covering the campaign list, a campaign's product
 * grid and total, its sort tabs, the filter activity with its type, price and brand pages, and the
 * product detail reached by a tap or by a link. Each test starts from StartApp.followStart, and
 * the helpers open screens and idle the looper after each click. column binds every row through
 * the adapter, so it reads all items whether laid out or not. shown and tap instead walk only the
 * visible view tree. filter() opens the filter over whatever campaign is showing, and its choices
 * come back to that campaign's grid.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import static legato.com.sasa.membership.Activity.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.StartApp;

/**
 * The VIP product tab from the app's start, with the stand-in's catalogue: campaigns 2 "VIP make up"
 * (seq 1) and 1 "VIP skin care" (seq 2) are on; 3 has ended, 4 starts later, 5 has status 0.
 * Campaign 1 holds Rose Toner (Rose Garden, skin care, $99, seq 1), Hydra Cream (Aqua Skin, skin
 * care, $199, seq 2) and Glow Lipstick (Seoul Glow, make up, $149, seq 3).
 */
@RunWith(RobolectricTestRunner.class)
public class VipProductTest {

    @Rule
    public final TestRule backend = StartApp.backend();

    /**
     * The activity that followStart ends on, set anew before each test.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        main = StartApp.followStart(false);
    }

    /** The texts of the view id in each row of the list, bound as the list binds them. */
    @SuppressWarnings("unchecked")
    static List<String> column(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh view holder of type 0 bound at its position, so rows that are
            // off screen are read too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The texts of the shown views with this id, each followed by a space; taps the one that reads tap. */
    static String shown(View view, int id, String tap) {
        String texts = "";
        // An id of 0 matches any shown TextView, and views that are not shown are skipped along
        // with their text.
        if (view.isShown() && view instanceof TextView && (id == 0 || view.getId() == id)) {
            texts = ((TextView) view).getText() + " ";
            // The text already carries its trailing space, so tap "Japan" matches a view that
            // reads "Japan" exactly.
            if (texts.equals(tap + " ")) {
                view.performClick();
            }
        }
        // Recurses through children in order, so the texts come out in view tree order, each
        // followed by a space.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += shown(((ViewGroup) view).getChildAt(i), id, tap);
        }
        return texts;
    }

    static void tap(Activity activity, String text) throws Exception {
        // Searches the whole window with id 0, so every shown TextView that reads exactly this
        // text gets clicked.
        shown(activity.getWindow().getDecorView(), 0, text);
        StartApp.idle(10);
    }

    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        StartApp.idle(10);
    }

    RecyclerView vipTab() throws Exception {
        ((TabLayout) main.findViewById(R.id.landing_tabs)).getTabAt(2).select();
        StartApp.idle(30);
        return StartApp.fragment(main, VIPListFragment.class).getView().findViewById(R.id.recycler);
    }

    /** Opens the campaign at this row of the list; returns its products grid. */
    RecyclerView campaign(int row) throws Exception {
        // Uses laid-out children, so the row must be one the list has already created.
        vipTab().getChildAt(row).findViewById(R.id.imageV_percentage).performClick();
        StartApp.idle(30);
        return grid();
    }

    RecyclerView grid() {
        return StartApp.fragment(main, VIPCampaignFragment.class).getView().findViewById(R.id.recycler);
    }

    /** Opens the filter over the shown campaign. */
    Activity filter() throws Exception {
        // button_group starts the filter activity over main, and next returns it.
        click(main, R.id.button_group);
        return StartApp.next(main, false);
    }

    @Test
    public void campaignListShowsTheActiveCampaignsBySeq() throws Exception {
        // Row 0 is make up and row 1 is skin care; campaign(1) relies on this order in the tests
        // below.
        assertEquals(Arrays.asList("VIP make up", "VIP skin care"), column(vipTab(), R.id.text_message));
    }

    @Test
    public void campaignShowsItsTitleProductsAndTotalAlsoFromAPushWithItsId() throws Exception {
        // Row 1 opens campaign 1, "VIP skin care".
        RecyclerView grid = campaign(1);
        assertEquals("VIP skin care", text(main, R.id.title));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Rose Toner", "Hydra Cream", "Glow Lipstick"), column(grid, R.id.title_ch));
        assertEquals("Total: 3", text(main, R.id.total));
        ((MainActivity) main).handleIntent(new Intent().putExtra("PUSH", true).putExtra("PUSH_TYPE", 3).putExtra("PUSH_ID", 2));
        StartApp.idle(50);
        assertEquals("VIP make up", text(main, R.id.title));
        assertEquals(Arrays.asList("Glow Lipstick"), column(grid(), R.id.title_ch));
    }

    @Test
    public void sortTabsOrderAndATapAgainReverses() throws Exception {
        RecyclerView grid = campaign(1);
        // Brand sorts by brand name (Aqua Skin, Rose Garden, Seoul Glow), and a second tap on the
        // same tab reverses it. Price sorts 99, 149, 199, then reverses. Going back to brand
        // starts ascending again, and new restores seq order.
        String[][] orders = {
                {"Hydra Cream", "Rose Toner", "Glow Lipstick"}, {"Glow Lipstick", "Rose Toner", "Hydra Cream"},
                {"Rose Toner", "Glow Lipstick", "Hydra Cream"}, {"Hydra Cream", "Glow Lipstick", "Rose Toner"},
                {"Hydra Cream", "Rose Toner", "Glow Lipstick"}, {"Rose Toner", "Hydra Cream", "Glow Lipstick"}};
        int[] tabs = {R.id.filter_brand, R.id.filter_brand, R.id.filter_price, R.id.filter_price, R.id.filter_brand, R.id.filter_new};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals("tap " + i, Arrays.asList(orders[i]), column(grid, R.id.title_ch));
        }
    }

    @Test
    public void filterPagesApplyTheirChoicesAndResetShowsAll() throws Exception {
        RecyclerView grid = campaign(1);
        Activity filter = filter();
        // On each page a choice is tapped and btn_pos confirms it; a further btn_pos on the main
        // filter page applies the choices and closes.
        click(filter, R.id.type_rl);
        tap(filter, "Skin Care");
        click(filter, R.id.btn_pos);
        click(filter, R.id.price_rl);
        tap(filter, "HKD 100 - HKD 200");
        click(filter, R.id.btn_pos);
        assertEquals("HKD 100 - HKD 200", text(filter, R.id.price_selected));
        click(filter, R.id.btn_pos);
        assertTrue(filter.isFinishing());
        // Skin care holds Rose Toner at $99 and Hydra Cream at $199, and only 199 lies in 100 to
        // 200.
        assertEquals(Arrays.asList("Hydra Cream"), column(grid, R.id.title_ch));
        assertEquals("Total: 1", text(main, R.id.total));

        filter = filter();
        click(filter, R.id.brand_rl);
        // The kept skin-care and price choices still apply, and Seoul Glow's only product is make
        // up, so the grid ends up empty.
        tap(filter, "Seoul Glow");
        click(filter, R.id.btn_pos);
        click(filter, R.id.btn_pos);
        assertEquals(0, column(grid, R.id.title_ch).size());

        filter = filter();
        click(filter, R.id.reset_btn);
        // Reset puts the type back to All, and applying it shows all three products.
        assertEquals("All", text(filter, R.id.type_selected));
        click(filter, R.id.btn_pos);
        assertEquals(3, column(grid, R.id.title_ch).size());
    }

    @Test
    public void brandTabsShowTheBrandsOfTheirCountry() throws Exception {
        campaign(1);
        Activity filter = filter();
        click(filter, R.id.brand_rl);
        // Expected brands: Aqua Skin under Japan, Seoul Glow under Korea, Rose Garden under Europe
        // & America, none under Others, and all three by name under All.
        String[] tabs = {"All", "Japan", "Korea", "Europe & America", "Others"};
        String[] brands = {"Aqua Skin Rose Garden Seoul Glow ", "Aqua Skin ", "Seoul Glow ", "Rose Garden ", ""};
        for (int i = 0; i < tabs.length; i++) {
            tap(filter, tabs[i]);
            // Reads only the shown item_text views of the brand list, so the brands of other tabs
            // do not count.
            assertEquals(tabs[i], brands[i], shown(filter.findViewById(R.id.sH_listview), R.id.item_text, null));
        }
    }

    @Test
    public void backGoesOnePageBackAndCancelAndANewCampaignKeepNoChoice() throws Exception {
        campaign(1);
        Activity filter = filter();
        click(filter, R.id.brand_rl);
        tap(filter, "Aqua Skin");
        click(filter, R.id.btn_pos);
        click(filter, R.id.price_rl);
        // Back from the price page returns to the main filter page with the brand choice kept.
        filter.onBackPressed();
        StartApp.idle(10);
        assertEquals("Aqua Skin", text(filter, R.id.brand_selected));
        // Cancel closes the filter without applying anything, so all three products remain.
        click(filter, R.id.btn_cancel);
        assertTrue(filter.isFinishing());
        assertEquals(3, column(grid(), R.id.title_ch).size());
        // Back leaves the campaign; row 0 then opens campaign 2, and applying an untouched filter
        // shows its one product, so no choice is carried over from before.
        main.onBackPressed();
        StartApp.idle(30);
        RecyclerView grid = campaign(0);
        click(filter(), R.id.btn_pos);
        assertEquals(Arrays.asList("Glow Lipstick"), column(grid, R.id.title_ch));
    }

    @Test
    public void productDetailFromATapAndFromALink() throws Exception {
        // The first grid child is Rose Toner, whose brand the detail shows.
        campaign(1).getChildAt(0).findViewById(R.id.product_item_rl).performClick();
        Activity detail = StartApp.next(main, false);
        assertEquals("VIP skin care", text(detail, R.id.title));
        assertEquals("Rose Garden", text(detail, R.id.brand_name));
        detail.findViewById(R.id.img_left).performClick();
        ((MainActivity) main).handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sasa://vip/product/1/4?from=share")));
        StartApp.idle(50);
        detail = StartApp.next(main, false);
        assertEquals("VIP skin care", text(detail, R.id.title));
        assertEquals("Glow Lipstick", text(detail, R.id.product_title));
    }
}

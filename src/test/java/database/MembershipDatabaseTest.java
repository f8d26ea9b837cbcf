/*
 * Feeds sync JSON through MembershipDatabase's save methods and reads it back through the queries
 * the screens use. The singleton is reset first so that it opens on this test's application
 * context. The test covers stores, regions and brands saved by saveAllUt, and campaigns filtered
 * by end date. It also covers coupons built from assignments, templates and assignment lists,
 * where saving the assignments a second time updates the coupon instead of adding one.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.AppPreferences;
import legato.com.sasa.membership.Model.Coupon;

@RunWith(RobolectricTestRunner.class)
public class MembershipDatabaseTest {

    @Test
    public void syncedDataReachesTheScreensQueries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The private static field is read by reflection, so setting it to null makes getInstance
        // build a new instance.
        Field instance = MembershipDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // the singleton may hold an earlier test's context
        MembershipDatabase db = MembershipDatabase.getInstance(context);
        db.initDatabase();

        // org.json accepts the unquoted keys and single-quoted strings used here. Every synced
        // table key is present, some with empty arrays.
        db.saveAllUt(new JSONObject("{data:{ut:'2024-01-01 10:00:00', news_promotion:[],"
                + " product_brand:[{product_brand_id:7, title:'Brand', country:1, status:1}],"
                + " store:[{store_id:1, name:'Mong Kok', name_zc:'MK', name_cn:'MK', region:1, area:1, address:'A',"
                + " address_zc:'A', address_cn:'A', business_hour:'10-22', contact_no:'2345', location_latitude:22.3,"
                + " location_longitude:114.1, image_link:'i', order:1, status:1, code:'MK1', area_code:852}],"
                + " region:[{region_id:1, name:'Kowloon', name_zc:'K', name_cn:'K', status:1}], district:[],"
                + " product_category:[], supportive_page:[], configuration:[]}}"));
        // With the second value at "1", a first value of "1" finds store 1 and "0" finds nothing.
        assertEquals("Mong Kok", db.getStores(new String[] {"1", "1"}).get(0).getName());
        assertEquals(0, db.getStores(new String[] {"0", "1"}).size());
        assertEquals("Kowloon", db.getRegions().get(0).toString());
        // The brand list is looked up by product_brand_id, here 7.
        assertEquals(1, db.getBrands(context, Arrays.asList(7)).size());

        // Both campaigns start in 2020. Campaign 3 ends in 2099 and campaign 4 ended in 2021, so
        // only "Now" comes back.
        db.saveCampaignUt(new JSONObject("{data:{ut:'2024-01-01 10:00:00', product_campaign:["
                + "{product_campaign_id:3, title:'Now', title_zc:'', title_cn:'', thumbnail_link:'t', thumbnail_zc_link:'',"
                + " thumbnail_cn_link:'', start_date:'2020-01-01 00:00:00', end_date:'2099-01-01 00:00:00', status:1, order:1},"
                + "{product_campaign_id:4, title:'Over', title_zc:'', title_cn:'', thumbnail_link:'t', thumbnail_zc_link:'',"
                + " thumbnail_cn_link:'', start_date:'2020-01-01 00:00:00', end_date:'2021-01-01 00:00:00', status:1, order:2}]}}"));
        assertEquals("Now", db.getCampaigns(new String[] {"product_campaign_id", "title", "thumbnail", "seq"}).get(0).getTitle());
        assertEquals(1, db.getCampaigns(new String[] {"product_campaign_id", "title", "thumbnail", "seq"}).size());

        // A signed-in member's token and VIP number are in place before the coupon tables are
        // saved.
        AppPreferences.setAccessToken(context, "token");
        AppPreferences.setVipNumber(context, "123");
        // The %d fills is_info_complete: 0 for the first save and 1 for the second.
        String assignment = "[{coupon_assignment_id:5, coupon_template_id:6, redemption_type:0, count_down:0,"
                + " start_date:'2020-01-01 00:00:00', end_date:'2099-01-01 00:00:00', status:1, assignment_type:0,"
                + " is_info_complete:%d}]";
        db.saveCouponTables(new JSONArray(String.format(assignment, 0)), false);
        db.saveCouponTemplates(new JSONArray("[{coupon_template_id:6, title:'Gift', title_zc:'', title_cn:'', long_desc:'',"
                + " long_desc_zc:'', long_desc_cn:'', thumbnail_link:'c', thumbnail_zc_link:'', thumbnail_cn_link:'',"
                + " term_cond:'', term_cond_zc:'', term_cond_cn:'', status:1}]"));
        // List entry 8 ties assignment 5, which uses template 6, to a member with an expiry in
        // 2099.
        db.saveCouponAssignments(new JSONArray("[{coupon_assignment_list_id:8, coupon_assignment_id:5, member_id:1,"
                + " expiry_date:'2099-01-01 00:00:00', status:2, create_date:'2020-01-01 00:00:00'}]"));
        // Saving assignment 5 again, now with is_info_complete 1 and true, updates the existing
        // coupon. There is still one coupon, list id 8, and it is now flagged.
        db.saveCouponTables(new JSONArray(String.format(assignment, 1)), true);
        List<Coupon> coupons = db.getAvailableCoupons();
        assertEquals(1, coupons.size());
        assertEquals(8, coupons.get(0).getCouponAssignmentListId());
        assertTrue(coupons.get(0).isFlagged());
    }
}

/*
 * Keeps one shared SQLiteOpenHelper over the bundled "SaSa_DB" file, which initDatabase copies
 * from the app assets instead of creating tables in onCreate, and moves data between server JSON,
 * its tables and the app's model objects. The save methods read fixed keys from each JSON array
 * element into a String array and write it through insertOrReplace, insertRow or the
 * insert-then-update helpers, so each array's order must match the column array passed with it.
 * The read methods build SQL, pick language-specific column names through SaSaDbSchema, and turn
 * each Cursor row into a model. clearExpired, reached after each saveAllUt sync, purges rows whose
 * status is 8 or 9 through deleteByStatus. Every method shares the static appContext, which each
 * getInstance call replaces.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import hk.com.sasa.membership.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import filter.FilterItem;
import legato.com.sasa.membership.Fragment.More.Type;
import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.Model.CouponSelection;
import legato.com.sasa.membership.Model.District;
import legato.com.sasa.membership.Model.InboxMessage;
import legato.com.sasa.membership.Model.MemberProfile;
import legato.com.sasa.membership.Model.Notification;
import legato.com.sasa.membership.Model.NewsPromotion;
import legato.com.sasa.membership.Model.PointTransaction;
import legato.com.sasa.membership.Model.ProductBrand;
import legato.com.sasa.membership.Model.ProductCampaign;
import legato.com.sasa.membership.Model.ProductCategory;
import legato.com.sasa.membership.Model.ProductPromotion;
import legato.com.sasa.membership.Model.Region;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Model.SupportContent;

import schema.ConfigTableSchema;
import schema.ImageTableSchema;
import schema.ProductCategoryTemplateSchema;
import schema.ProductSkuSchema;
import schema.ProductTemplateSchema;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.DateHelper;
import app.common.PhoneNumberStore;

import legato.com.sasa.membership.API.Async.BackgroundWorker;

public class MembershipDatabase extends SQLiteOpenHelper{
	/**
	 * The single helper, built lazily by getInstance under the class lock, so every caller shares
	 * one SQLiteOpenHelper and the database handle it caches.
	 */
	private static MembershipDatabase instance = null;
	
	/**
	 * Context used for assets, preferences, localized column names and string resources. It is
	 * static and each later getInstance call replaces it with the ctx passed, as given, so it
	 * holds whatever Context the most recent caller supplied.
	 */
	private static Context appContext = null;

	private static final String logTag = AppLog.tagForClass(MembershipDatabase.class);
	
	/**
	 * Names the database file "SaSa_DB" at schema version 3. The file is opened lazily, and one
	 * stored at a lower version passes through onUpgrade the first time it is opened.
	 */
	private MembershipDatabase(Context ctx) {
		super(ctx, "SaSa_DB", null, 3);		
		appContext = ctx;
	}

	/**
	 * The first call builds the helper from the application context. Later calls keep the same
	 * helper and only swap appContext to ctx. Because the method is synchronized, two threads
	 * cannot both see instance as null and build two helpers.
	 */
	public static synchronized MembershipDatabase getInstance(Context ctx) {
		if (instance == null) {
			instance = new MembershipDatabase(ctx.getApplicationContext());
		} else {
			instance.setContext(ctx);
		}
		return instance;
	}
	
	private void setContext(Context ctx){
		appContext = ctx;
	}
	
	/**
	 * Reads the campaign's status and treats any value below 8 as active. An id with no row leaves
	 * isActive false. Example: a stored status of 1 gives true, and a status of 8 or 9 gives
	 * false.
	 */
	public boolean isProductCampaignActive(int productCampaignId) {
		String endDateQuery = "SELECT status FROM product_campaign WHERE product_campaign_id=" + productCampaignId;
		Cursor dateCursor = rawQuery(endDateQuery, null);
		boolean isActive = false;
		if (dateCursor.moveToFirst()) {
			isActive = dateCursor.getInt(0) < 8;
		}
		dateCursor.close();
		return isActive;
	}
	
	/**
	 * Deletes list rows in three cases: status 3 with a redeem_date more than three months before
	 * now, status 4 with an expiry_date more than three months before now, and status 8 or 9
	 * whatever the dates. It then removes status 8 and 9 rows from the two coupon tables. "now" is
	 * SQLite's UTC time plus eight hours. Example: a status 3 row redeemed four months ago goes,
	 * and one redeemed two months ago stays.
	 */
	public void deleteExpiredCoupons() {
		String deleteConstraint = "(status= ? AND DATETIME(redeem_date, '+3 months') < DATETIME('now','+8 hours'))"
								+ "OR(status= ? AND DATETIME(expiry_date, '+3 months') < DATETIME('now','+8 hours'))"
								+ "OR(status= ? OR status= ?)";
		String redeemStatus = String.valueOf(3);
		String expireStatus = String.valueOf(4);
		String modifyStatus = String.valueOf(8);
		String deleteStatus = String.valueOf(9);
		// The order redeem, expire, modify, delete must match the four ? placeholders in
		// deleteConstraint from left to right.
		String[] valueArgs = new String[] {redeemStatus, expireStatus, modifyStatus, deleteStatus};
		
		deleteRows("coupon_assignment_list", deleteConstraint, valueArgs);
		deleteByStatus("coupon_table");
		deleteByStatus("coupon_template_table");
	}
	
	/**
	 * Builds a comparison that holds when valueColumn, in the row whose keyColumn matches, differs
	 * from a bound value. It adds two ? placeholders, so the caller must append the key first and
	 * then the compared value to its argument list. Only destTable, keyColumn and valueColumn go
	 * into the SQL text. When no row matches, the subquery yields NULL and the comparison does not
	 * hold.
	 */
	private String buildUniqueCheck(String destTable, String keyColumn, String key, String valueColumn, String value) {
		return "(SELECT " + valueColumn + " FROM " + destTable + " WHERE " + keyColumn + "= ?) != ? ";
	}
	
	/**
	 * Runs the coupon purge, then drops status 8 and 9 rows from the reference tables filled by
	 * saveAllUt and saveCampaigns. product_template, product_sku, product_category,
	 * product_category_template and image_table are not in this list, so they keep such rows.
	 */
	public void clearExpired() {
		deleteExpiredCoupons();
		deleteByStatus("config_table");
		deleteByStatus("district_table");
		deleteByStatus("region_table");
		deleteByStatus("news_promotion");
		deleteByStatus("product_brand");
		deleteByStatus("product_campaign");
		deleteByStatus("product_promotion");
		deleteByStatus("store_table");
		deleteByStatus("supportive_table");
	}
	
	/**
	 * Deletes only the inbox rows whose is_public equals the bound "0" and leaves every other row.
	 */
	public void deletePublicInbox() {
		deleteRows("inbox_table", "is_public= ? ", new String[] {"0"});
	}
	
	/**
	 * An empty where clause makes SQLiteDatabase.delete remove every row of inbox_detail_table.
	 */
	public void deleteInboxDetails() {
		deleteRows("inbox_detail_table", "", new String[] {});
	}
	
	/**
	 * Removes every row of tableName whose status is 8 or 9. The table must have a status column,
	 * or SQLite raises an error for the unknown column.
	 */
	public void deleteByStatus(String tableName) {
		deleteRows(tableName, "status = ? OR status = ?", new String[] {String.valueOf(8), String.valueOf(9)});
	}
	
	/**
	 * Returns the number of rows deleted. A null or empty whereClause clears the whole table;
	 * saveTransactionHistory, saveImages and clearAll use this.
	 */
	public int deleteRows(String tableName, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getWritableDb();
		return db.delete(tableName, whereClause, whereArgs);
	}
	
	/*****************************************************************************************
	 * Save Json response data
	 */
	public void saveShareMessage(JSONArray data) throws JSONException {
		// Only the first array element is used, and an empty array makes getJSONObject(0) throw
		// JSONException, which saveCampaignData catches. The three localized share messages are
		// written with UPDATE, so a campaign that saveCampaigns has not stored stays absent and no
		// row is created.
		AppLog.info(logTag, ("ProductCampaignMessage " + data.toString()));
		JSONObject jsonObject = data.getJSONObject(0);

		String thumbnailId = jsonObject.getString("product_campaign_id");
		String shareMessage = jsonObject.getString("share_message");
		String shareMesssageZc = jsonObject.getString("share_message_zc");
		String shareMesssageCn = jsonObject.getString("share_message_cn");

		// updateRows pairs names and values by index, so the value order must line up with
		// ProductCampaign.shareMessageFields.
		updateRows("product_campaign", 
				ProductCampaign.shareMessageFields,
				new String[]{shareMessage, shareMesssageZc, shareMesssageCn}, 
				" product_campaign_id = ?", new String[] {thumbnailId});
		
	}
	
	public void savePromotions(JSONArray data) throws JSONException {
		// Upserts one product_promotion row per element. Every key is read with getString, so a
		// missing key throws JSONException and stops the loop. Elements written before that stay,
		// because each insert runs on its own.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("product_promotion_id");
			String productTemplateId = jsonObject.getString("product_template_id");
			String campaignId = jsonObject.getString("product_campaign_id");
			String title = jsonObject.getString("title");
			String titleZc = jsonObject.getString("title_zc");
			String titleCn = jsonObject.getString("title_cn");
			String longDesc = jsonObject.getString("long_desc");
			String longDescZc = jsonObject.getString("long_desc_zc");
			String longDescCn = jsonObject.getString("long_desc_cn");
			String vipPrice = jsonObject.getString("vip_price");
			String unitLabel = jsonObject.getString("unit_label");
			String unitLabelZc = jsonObject.getString("unit_label_zc");
			String unitLabelCn = jsonObject.getString("unit_label_cn");
			String discountLevel = jsonObject.getString("discount_level");
			String discountLevelZc = jsonObject.getString("discount_level_zc");
			String discountLevelCn = jsonObject.getString("discount_level_cn");
			String order = jsonObject.getString("order");
			String status = jsonObject.getString("status");
			String productThumbnail = jsonObject.getString("product_thumbnail_link");
			String productThumbnailZc = jsonObject.getString("product_thumbnail_zc_link");
			String productThumbnailCn = jsonObject.getString("product_thumbnail_cn_link");
			
			// The 21 values are bound by position: insertOrReplace ties values[i] to the i-th
			// placeholder, so they must keep the count and order of
			// ProductPromotion.promotionFields.
			insertOrReplace("product_promotion", 
					ProductPromotion.promotionFields, 
					new String[] {id, productTemplateId, campaignId, 
					title, titleZc, titleCn, longDesc, longDescZc, longDescCn, vipPrice, 
					unitLabel, unitLabelZc, unitLabelCn, discountLevel, discountLevelZc, discountLevelCn, order, status, 
					productThumbnail, productThumbnailZc, productThumbnailCn});
		}
	}
	
	public void saveTemplates(JSONArray data) throws JSONException {
		// Upserts template rows. INSERT OR REPLACE deletes a conflicting row and inserts the new
		// one, so any column not named in ProductTemplateSchema.columns falls back to its default
		// on every repeat save.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("product_template_id");
			String title = jsonObject.getString("title");
			String titleZc = jsonObject.getString("title_zc");
			String titleCn = jsonObject.getString("title_cn");
			String productBrandId = jsonObject.getString("product_brand_id");
			String longDesc = jsonObject.getString("long_desc");
			String longDescZc = jsonObject.getString("long_desc_zc");
			String longDescCn = jsonObject.getString("long_desc_cn");
			String suggestedPrice = jsonObject.getString("suggested_price");
			String advertisingPrice = jsonObject.getString("advertising_price");
			String status = jsonObject.getString("status");
			
			insertOrReplace("product_template", 
					ProductTemplateSchema.columns, 
					new String[] {id, title, titleZc, titleCn, productBrandId, longDesc, longDescZc, longDescCn, suggestedPrice, advertisingPrice, status});
		}
	}
	
	public void saveTemplateCategories(JSONArray data) throws JSONException {
		// Stores the links between templates and categories. getFilteredPromotions joins through
		// them as pttc, and getCategories also joins them as pttc.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("product_template_to_category_id");
			String productTemplateId = jsonObject.getString("product_template_id");
			String productCategoryId = jsonObject.getString("product_category_id");
			String status = jsonObject.getString("status");
			
			insertOrReplace("product_category_template", 
					ProductCategoryTemplateSchema.columns,
					new String[] {id, productTemplateId, productCategoryId, status});
		}
	}
	
	public void saveSkus(JSONArray data) throws JSONException {
		// Stores SKU rows per template. getPromotionDetail later keeps one SKU per promotion by
		// sorting on sku and taking the first row.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("product_template_sku_id");
			String productTemplateId = jsonObject.getString("product_template_id");
			String sku = jsonObject.getString("sku");
			String status = jsonObject.getString("status");
			
			insertOrReplace("product_sku", 
					ProductSkuSchema.columns, 
					new String[] {id, productTemplateId, sku, status});
		}
	}
	
	public void saveNewsPromotions(JSONArray data, boolean fullList) throws JSONException {
		// When fullList is true, descriptions, share messages and video ids are written as well.
		// When it is false, only the summary values in NewsPromotion.newsFields are written. Both
		// paths use INSERT OR REPLACE, so a summary save replaces the whole row and resets the
		// detail columns to their defaults until a full save writes them again.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("news_promotion_id");
			String title = jsonObject.getString("title");
			String titleZc = jsonObject.getString("title_zc");
			String titleCn = jsonObject.getString("title_cn");
			String thumbnail = jsonObject.getString("thumbnail_link");
			String thumbnailZc = jsonObject.getString("thumbnail_zc_link");
			String thumbnailCn = jsonObject.getString("thumbnail_cn_link");
			String type = jsonObject.getString("type"); 
			String date = jsonObject.getString("publish_date");
			// A JSON null order is stored as an empty string. getString on a JSON null would
			// otherwise return the text "null".
			String order = jsonObject.isNull("order") == true ? "" : jsonObject.getString("order");
			String status = jsonObject.getString("status");
			
			// optString falls back to "" when landing_page is absent, so payloads without it still
			// save.
			String landingPage = jsonObject.optString("landing_page", "");
			
			// getNewsPromotion reads the detail columns this branch fills, so news saved only
			// through saveAllUt shows empty descriptions there.
			if (fullList == true) {
				String longDesc = jsonObject.optString("long_desc", "");
				String longDescZc = jsonObject.optString("long_desc_zc", "");
				String longDescCn = jsonObject.optString("long_desc_cn", "");
								
				String shareMessage = jsonObject.optString("share_message", "");
				String shareMessageZc = jsonObject.optString("share_message_zc", "");
				String shareMessageCn = jsonObject.optString("share_message_cn", "");
				
				String youtubeUrl = jsonObject.optString("youtube_id", "");
				String youkuId = jsonObject.optString("youku_id", "");
				
				insertOrReplace("news_promotion", 
						NewsPromotion.newsDetailFields, 
						new String[] {id, title, titleZc, titleCn, type, thumbnail, thumbnailZc, thumbnailCn, date, status, order, landingPage,
									  longDesc, longDescZc, longDescCn, shareMessage, shareMessageZc, shareMessageCn, youtubeUrl, youkuId});
			} else {
				insertOrReplace("news_promotion", 
						NewsPromotion.newsFields, 
						new String[] {id, title, titleZc, titleCn, type, thumbnail, thumbnailZc, thumbnailCn, date, status, order, landingPage});
			}
		}
	}
	
	public void saveTransactionHistory(int type, JSONArray data) throws JSONException {
		// Empties transaction_bonus first. This call therefore discards both earlier invoice rows
		// and any rows saveTransactionBonus stored. The type argument, 1 when called from
		// saveTransactionJson, tags each row so getTransactionList can filter on it.
		deleteRows("transaction_bonus", null, null);
		AppLog.info(logTag, Integer.toString(data.length()));
		
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String invoiceNo = jsonObject.getString("invoice_no");
			String storeCode = jsonObject.getString("shop_code");
			String transactionDate = jsonObject.getString("transaction_date");
			String amount = jsonObject.getString("amount");
			String pointMovement = jsonObject.getString("point_movement");
			
			//Save this transaction history
			insertOrReplace("transaction_bonus", 
					PointTransaction.invoiceKeys,
					new String[] {invoiceNo, storeCode, transactionDate, amount, pointMovement, Integer.toString(type)});
		}
	}
	
	public void saveTransactionBonus(int type, JSONArray data) throws JSONException {
		// Also clears the whole transaction_bonus table before inserting, so only the result of
		// the latest of this method and saveTransactionHistory survives. Rows are tagged with
		// type, 2 when called from saveBonusHistory, and use the description column set
		// PointTransaction.descriptionKeys instead of the invoice set.
		deleteRows("transaction_bonus", null, null);
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String shopCode = jsonObject.getString("shop_code");
			String transactionDate = jsonObject.getString("transaction_date");
			String description = jsonObject.getString("event_desc");
			String amount = jsonObject.getString("movement");
			
			insertOrReplace("transaction_bonus",
					PointTransaction.descriptionKeys, 
					new String[] {shopCode, transactionDate, description, amount, Integer.toString(type)});
		}
	}
	
	public void saveCampaigns(JSONArray data) throws JSONException {
		// Upserts campaign summary columns. These rows are what saveShareMessage updates later and
		// what getCampaigns and the promotion queries join against.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("product_campaign_id");
			String title = jsonObject.getString("title");
			String titleZc = jsonObject.getString("title_zc");
			String titleCn = jsonObject.getString("title_cn");
			String thumbnail = jsonObject.getString("thumbnail_link");
			String thumbnailZc = jsonObject.getString("thumbnail_zc_link");
			String thumbnailCn = jsonObject.getString("thumbnail_cn_link");
			String startDate = jsonObject.getString("start_date");
			String endDate = jsonObject.getString("end_date");
			String status = jsonObject.getString("status");
			String order = jsonObject.getString("order");
			
			insertOrReplace("product_campaign", 
					ProductCampaign.campaignSummaryFields,
					new String[] {id, title, titleZc, titleCn, thumbnail, thumbnailZc, thumbnailCn, startDate, endDate, status, order});
		}
	}
	public void saveBrands(JSONArray data) throws JSONException {
		// The JSON holds a single title, so the same string fills all three localized title
		// columns and a lookup in any language finds it.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("product_brand_id");
			String title = jsonObject.getString("title");
			String country = jsonObject.getString("country");
			String status = jsonObject.getString("status");
			
			insertOrReplace("product_brand", 
					ProductBrand.brandSummaryFields,
					new String[] {id, title, title, title, country, status});
		}
	}
	
	public void saveRegions(JSONArray data) throws JSONException {
		// Region names in each language feed getRegions and the name matching in getRegionId.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("region_id");
			String name = jsonObject.getString("name");
			String nameZc = jsonObject.getString("name_zc");
			String nameCn = jsonObject.getString("name_cn");
			String status = jsonObject.getString("status");
			
			insertOrReplace("region_table",
					Region.regionFields, 
					new String[] {id, name, nameZc, nameCn, status});
		}
	}
	
	public void saveDistricts(JSONArray data) throws JSONException {
		// Each district keeps its region_id, which getDistricts filters on. getDistrictId matches
		// saveMemberDetail's district text against these names.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("district_id");
			String regionId = jsonObject.getString("region_id");
			String name = jsonObject.getString("name");
			String nameZc = jsonObject.getString("name_zc");
			String nameCn = jsonObject.getString("name_cn");
			String status = jsonObject.getString("status");
			
			insertOrReplace("district_table", 
					District.districtFields, 
					new String[] {id, regionId, name, nameZc, nameCn, status});
		}
	}
	
	public void saveCategories(JSONArray data) throws JSONException {
		// Categories saved here are read back by getCategories and joined as pc in
		// getFilteredPromotions.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("product_category_id");
			String name = jsonObject.getString("name");
			String nameZc = jsonObject.getString("name_zc");
			String nameCn = jsonObject.getString("name_cn");
			String status = jsonObject.getString("status");
			
			insertOrReplace("product_category", 
					ProductCategory.categoryFields, 
					new String[] {id, name, nameZc, nameCn, status});
		}
	}
	
	public void saveConfigurations(JSONArray data) throws JSONException {
		// The JSON "value" field is stored next to its key. getConfig later returns the stored
		// content of the status 1 row for a key.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("configuration_id");
			String name = jsonObject.getString("name");
			String key = jsonObject.getString("key");
			String content = jsonObject.getString("value");
			String status = jsonObject.getString("status");
			
			insertOrReplace("config_table", 
					ConfigTableSchema.columns,
					new String[] {id, name, key, content, status});
		}
	}
	
	public void saveSupportivePages(JSONArray data) throws JSONException {
		// getSupportive reads these pages back by key, keeping only status 1 rows.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("supportive_page_id");
			String name = jsonObject.getString("name");
			String key = jsonObject.getString("key");
			String content = jsonObject.getString("content");
			String contentZc = jsonObject.getString("content_zc");
			String contentCn = jsonObject.getString("content_cn");
			String status = jsonObject.getString("status");
			
			insertOrReplace("supportive_table", 
					SupportContent.fields, 
					new String[] {id, name, key, content, contentZc, contentCn, status});
		}
	}
	
	public void saveStores(JSONArray data) throws JSONException {
		// Upserts one store row per element. The 20 values must follow the order of
		// Store.storeKeys, because insertOrReplace binds them by position.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("store_id");
			String name = jsonObject.getString("name");
			String nameZc = jsonObject.getString("name_zc");
			String nameCn = jsonObject.getString("name_cn");
			
			String region = jsonObject.getString("region");
			String area = jsonObject.getString("area");
			String address = jsonObject.getString("address");
			String addressZc = jsonObject.getString("address_zc");
			String addressCn = jsonObject.getString("address_cn");
			
			String businessHour = jsonObject.getString("business_hour");
			String contactNo = jsonObject.getString("contact_no");
			String latitude = jsonObject.getString("location_latitude");
			String longitude = jsonObject.getString("location_longitude");
			String imageLink = jsonObject.getString("image_link");
			String imageLinkZc = jsonObject.getString("image_link");
			String imageLinkCn = jsonObject.getString("image_link");
			String seq = jsonObject.getString("order");
			
			String status = jsonObject.getString("status");
			String code = jsonObject.getString("code");
			
			String areaCode = jsonObject.getString("area_code");
			
			insertOrReplace("store_table", 
					Store.storeKeys, 
					new String[] {id, name, nameZc, nameCn, region, area, address, addressZc, addressCn, businessHour,
								  contactNo, latitude, longitude, imageLink, imageLinkZc, imageLinkCn, seq, status, code, areaCode});
		}
	}
	
	public void saveImages(JSONArray data) throws JSONException {
		// Clears image_table before inserting, so the table holds only this payload's images.
		// saveNewsAndImages and saveCampaignData both call this method, so whichever runs last
		// decides the contents. insertRow ignores conflicts, so a key repeated within one payload
		// keeps its first row.
		deleteRows("image_table", null, null);
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String url = jsonObject.getString("name");
			String imageId = jsonObject.getString("module_image_id");
			String moduleId = jsonObject.getString("module_id");
			String recordId = jsonObject.getString("record_id");
			String urlLink = jsonObject.getString("image_id_link");
			
			String seq = jsonObject.getString("seq");
			String status = jsonObject.getString("status");
						
			insertRow("image_table",
					ImageTableSchema.columns, 
					new String[] {imageId, moduleId, recordId, url, urlLink, seq, status});
		}
	}
	
	public void saveInbox(JSONArray data) throws JSONException {
		// New inbox ids are inserted whole. For an id already stored, insertOrUpdateInbox
		// overwrites the summary columns only when the stored status differs from checkValues,
		// which lets a status set locally survive a later sync.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("inbox_id");
			String title = jsonObject.getString("title");
			String titleZc = jsonObject.getString("title_zc");
			String titleCn = jsonObject.getString("title_cn");
			String desc = jsonObject.getString("desc");
			String descZc = jsonObject.getString("desc_zc");
			String descCn = jsonObject.getString("desc_cn");
			String content = jsonObject.getString("content");
			String contentZc = jsonObject.getString("content_zc");
			String contentCn = jsonObject.getString("content_cn");
			String type = jsonObject.getString("type");
			String recordId = jsonObject.getString("record_id");
			String status = jsonObject.getString("status");
			String createDate = jsonObject.getString("create_date");
			String isPublic = jsonObject.getString("public");
			
			// a deleted message keeps status 9, any other one is compared against the unread status
			String[] checkValues = new String[] {Integer.parseInt(status) == 9 ? "9" : "5"};
			
			// Example: incoming status 2 for a row stored with status 5 gives checkValues {"5"}; 5
			// != 5 fails and the row is left alone. Incoming status 9 for that row gives {"9"}; 5
			// != 9 holds and every summary value, status included, is overwritten. A non-numeric
			// status makes Integer.parseInt throw NumberFormatException.
			insertOrUpdateInbox("inbox_table", "inbox_id", id,
					InboxMessage.inboxFields,
					new String[] {id, title, titleZc, titleCn, desc, descZc, descCn, content, contentZc, contentCn,
								  type, recordId, status, createDate, isPublic},
					new String[] {"status"},
					checkValues,
					InboxMessage.inboxSummaryFields,
					new String[] {title, titleZc, titleCn, desc, descZc, descCn, content, contentZc, contentCn,
								  type, recordId, status, createDate, isPublic});
		}
	}
	
	public void saveInboxDetails(JSONArray data) throws JSONException {
		// Rows are keyed by ad_hoc_push_id. The 13 values must follow InboxMessage.recordFields,
		// and getInboxDetail reads this table back.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("ad_hoc_push_id");
			String title = jsonObject.getString("title");
			String titleZc = jsonObject.getString("title_zc");
			String titleCn = jsonObject.getString("title_cn");
			String shortDesc = jsonObject.getString("short_desc");
			String shortDescZc = jsonObject.getString("short_desc_zc");
			String shortDescCn = jsonObject.getString("short_desc_cn");
			String longDesc = jsonObject.getString("long_desc");
			String longDescZc = jsonObject.getString("long_desc_zc");
			String longDescCn = jsonObject.getString("long_desc_cn");
			String inboxId = jsonObject.getString("inbox_id");
			String publishDate = jsonObject.getString("publish_date");
			String status = jsonObject.getString("status");
			
			insertOrReplace("inbox_detail_table",
					InboxMessage.recordFields,
					new String[] {id, title, titleZc, titleCn, shortDesc, shortDescZc, shortDescCn, longDesc, longDescZc,
								  longDescCn, inboxId, publishDate, status});
		}
	}
	
	public void saveCouponTemplates(JSONArray data) throws JSONException {
		// Upserts templates that coupon rows point to through coupon_template_id. Every coupon
		// query joins them and drops a coupon whose template status is 8 or above.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("coupon_template_id");
			String title = jsonObject.getString("title");
			String titleZc = jsonObject.getString("title_zc");
			String titleCn = jsonObject.getString("title_cn");
			String longDesc = jsonObject.getString("long_desc");
			String longDescZc = jsonObject.getString("long_desc_zc");
			String longDescCn = jsonObject.getString("long_desc_cn");
			String thumbnail = jsonObject.getString("thumbnail_link");
			String thumbnailZc = jsonObject.getString("thumbnail_zc_link");
			String thumbnailCn = jsonObject.getString("thumbnail_cn_link");
			String termCond = jsonObject.getString("term_cond");
			String termsCondZc = jsonObject.getString("term_cond_zc");
			String termsCondCn = jsonObject.getString("term_cond_cn");
			String status = jsonObject.getString("status");
			
			insertOrReplace("coupon_template_table",
					Coupon.templateFields,
					new String[] {id, title, titleZc, titleCn, longDesc, longDescZc, longDescCn, thumbnail, thumbnailZc, thumbnailCn, termCond, termsCondZc, termsCondCn, status});
		}
	}
	
	public void saveCouponTables(JSONArray data, boolean isMyCoupon) throws JSONException {
		// When isMyCoupon is true, updateOrInsertRecord first tries a plain insert. On a key
		// conflict it writes only the summary values, which leave out startDate, so an existing
		// coupon keeps its stored start_date. Otherwise the whole row, start_date included, is
		// replaced.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("coupon_assignment_id");
			String couponTempId = jsonObject.getString("coupon_template_id");
			String redeemType = jsonObject.getString("redemption_type");
			String countDown = jsonObject.getString("count_down");
			String startDate = jsonObject.getString("start_date");
			String endDate = jsonObject.getString("end_date");
			String status = jsonObject.getString("status");
			String type = jsonObject.getString("assignment_type");
			String verifiedInformation = jsonObject.getString("is_info_complete");
			
			if (isMyCoupon == true) {
				updateOrInsertRecord("coupon_table", 
						"coupon_assignment_id", 
						id, 
						Coupon.assignmentFields,
						new String[] {id, couponTempId, redeemType, startDate, endDate, countDown, status, type, verifiedInformation},
						Coupon.assignmentSummaryFields, 
						new String[] {id, couponTempId, redeemType, endDate, countDown, status, type, verifiedInformation});
			} else {
				insertOrReplace("coupon_table",
						Coupon.assignmentFields,
						new String[] {id, couponTempId, redeemType, startDate, endDate, countDown, status, type, verifiedInformation});
			}
		}
	}
	
	public void saveCouponAssignments(JSONArray data) throws JSONException {
		// Recomputes each list row's status from its dates according to the coupon's type in
		// coupon_table. saveCouponTables must therefore run first: an assignment not yet stored
		// gives type -1, and the server status is kept unchanged.
		for (int i = 0; i < data.length(); ++i) {
			JSONObject jsonObject = data.getJSONObject(i);
			
			String id = jsonObject.getString("coupon_assignment_list_id");
			String assignmentId = jsonObject.getString("coupon_assignment_id");
			int type = getCouponType(assignmentId);
			String memberId = jsonObject.getString("member_id");
			// optString returns "" when the key is absent and the text "null" for a JSON null,
			// which is why the checks below test both forms.
			String redeemDate = jsonObject.optString("redeem_date");
			String expiryDate = jsonObject.getString("expiry_date");
			String status = jsonObject.getString("status");
			String createDate = jsonObject.getString("create_date");
			
			// Type 0: an expiry time at or after now keeps the server status, and an earlier one
			// becomes 4. Example: an expiry one day in the past turns any server status into 4.
			if (type == 0) {
				long createDateTime = DateHelper.parseDateTimeMillis(expiryDate);
				if (createDateTime >= System.currentTimeMillis()) {
					status = jsonObject.getString("status");
				} else {
					status = "4";
				}
			} else if (type == 1) {
				// Type 1: the server status is kept only while the expiry is not past and no
				// redeem date is present. Otherwise a missing redeem date gives 4 and a present
				// one gives 3. Example: a past expiry with redeem_date "null" gives 4, and a
				// filled redeem_date gives 3 whether or not the expiry has passed.
				long createDateTime = DateHelper.parseDateTimeMillis(expiryDate);
				
				if (createDateTime >= System.currentTimeMillis() && 
						(redeemDate.equals("null")== true || AppUtils.isNullOrEmpty(redeemDate))) {
					status = jsonObject.getString("status");
				} else {
					if (redeemDate.equals("null") == true || AppUtils.isNullOrEmpty(redeemDate)) {
						status = "4";
					} else {
						status = "3";
					}
				}
			}
			// Type 0 rows store an empty redeem date whatever the server sent. The 7 values follow
			// Coupon.assignmentListFields.
			insertOrReplace("coupon_assignment_list",
					Coupon.assignmentListFields, 
					new String[] {id, assignmentId, memberId, (type == 0 ? "" : redeemDate), expiryDate, status, createDate});
		}
	}
	public void saveNewsAndImages(JSONObject json) {
		// Saves the full news details, then replaces image_table. A JSONException is printed and
		// swallowed, so news already written stays even if the images array is missing.
		try {
			JSONObject rootObject = json.getJSONObject("data");
			JSONArray newsPromotionData = rootObject.getJSONArray("news_promotion");
			saveNewsPromotions(newsPromotionData, true);
			
			JSONArray imagesData = rootObject.getJSONArray("images");
			saveImages(imagesData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void saveMemberDetail(JSONObject json) throws JSONException {
		// Flattens the top-level object, member_detail and its card_detail into one user_table
		// row. region_table and district_table must already hold names, because the country and
		// district texts are turned into ids by lookup, with 0 when nothing matches.
		JSONObject memberDetail = json.getJSONObject("member_detail");
		JSONObject cardDetail = memberDetail.getJSONObject("card_detail");
		String memberId = json.getString("member_id");
		String vipNumber = memberDetail.getString("card_no");
		
		// "F" maps to "1", "M" to "0", and anything else, including a missing key for which
		// optString gives "", maps to "2".
		String gender;
		if (memberDetail.optString("gender").equals("F")) {
			gender = "1";
		} else if (memberDetail.optString("gender").equals("M")) {
			gender = "0";
		} else {
			gender = "2";
		}
		
		String name = memberDetail.getString("name");
		String areaCode = memberDetail.getString("area_code");
		String birthMonth = memberDetail.getString("birth_month");
		String birthDay = memberDetail.getString("birth_day");
		String region = Integer.toString(getRegionId(memberDetail.getString("country")));
		String district = Integer.toString(getDistrictId(memberDetail.getString("district")));
		
		String email = memberDetail.getString("email");
		String rcvPmo = memberDetail.getString("receive_promotion");
		String isMobileVerify = memberDetail.getString("is_mobile_verify");
		
		String socialType = json.getString("social_type");
		String allowChangePw = json.getString("allow_change_password");
		
		String grade = cardDetail.getString("card_grade");
		String expiryDate = cardDetail.getString("card_expiry");
		String bonusPoint = cardDetail.getString("bonus_point");
		String accSpendPoint = cardDetail.getString("accumulated_spending");

		String socialName = json.optString("social_name", "");
		String upgradeFrom = json.optString("upgrade_from", "0");
		String isInfoComplete = json.getString("is_info_complete");
		// Passes the mobile number to a BackgroundWorker task, or 0 when AppUtils.isNullOrEmpty
		// reports it empty. getLong throws JSONException if mobile_no cannot be read as a number.
		if(!AppUtils.isNullOrEmpty(memberDetail.getString("mobile_no"))){
            new BackgroundWorker(appContext, null).execute(memberDetail.getLong("mobile_no"));
		}else{
            new BackgroundWorker(appContext, null).execute(Long.parseLong("0"));
		}

		// The 22 values in the insert below follow MemberProfile.memberKeys by position. vipNumber
		// appears twice, so card_no fills two columns. is_mobile_verify is stored as "1" only for
		// an exact "Y" and as "0" otherwise.
		AppLog.info("Member detail", "isMobileVerify : " + String.valueOf(isMobileVerify.equals("Y")) + " " + String.valueOf(isMobileVerify.equalsIgnoreCase("Y")));
		
		//Save the user
		insertOrReplace("user_table", 
				MemberProfile.memberKeys, 
				new String[] {memberId, vipNumber, name, gender, areaCode, birthMonth, birthDay, district, region, 
							  email, grade, expiryDate, bonusPoint, accSpendPoint, rcvPmo, vipNumber, isMobileVerify.equals("Y") ? "1" : "0",
							  socialType, allowChangePw, socialName, upgradeFrom, isInfoComplete});
				
		AppLog.info(logTag, "SAVE user info success!");
	}
		
	public void saveCampaignUt(JSONObject json) {
		// The update time is stored under GetCampaignUT before the campaigns are parsed, so a
		// JSONException in the product_campaign array still leaves the new time recorded.
		try {
			JSONObject rootObject = json.getJSONObject("data");
			AppPreferences.putValue(appContext, 1, "GetCampaignUT", rootObject.getString("ut"));
		
			JSONArray campaignData = rootObject.getJSONArray("product_campaign");
			saveCampaigns(campaignData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isNotPcGrade() {
		// Checks the first user row. The result is true only when a row exists and its grade is
		// not exactly "PC"; an empty table gives false. A NULL grade would make equals throw
		// NullPointerException.
		String query = "SELECT grade FROM user_table ";
		Cursor cursor = rawQuery(query, null);
		boolean isNotPc = false;
		
		if (cursor.moveToFirst()) {
			isNotPc = cursor.getString(0).equals("PC") == false;
		}
		cursor.close();
		
		return isNotPc;
	}
	
	private void addColumnIfMissing(String tableName, String columnName, String alterType, SQLiteDatabase db) {
		 // A zero-row query still reports the table's columns, so getColumnIndex returning -1
		 // means the column is absent. ALTER TABLE runs only then, which lets the same step run on
		 // a file that already has the column without a duplicate-column error.
		 Cursor c = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
		 int colIndex = c.getColumnIndex(columnName);
		 c.close();
		 if ((colIndex != -1) == false) {
	        	db.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + " " + alterType);
	        }
	}
	
	/**
	 * The steps add up: a version 1 file opened at version 3 gets the version 2 column and all the
	 * version 3 columns in one call. A new version needs its own block guarded the same way and a
	 * higher number in the constructor.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 2 && newVersion >= 2) {
			addColumnIfMissing("user_table", "vip_number", "TEXT", db);
		}
		if (oldVersion < 3 && newVersion >= 3) {
			addColumnIfMissing("user_table", "is_mobile_verify", "INTEGER", db); 
			addColumnIfMissing("user_table", "social_type", "INTEGER", db);
			addColumnIfMissing("user_table", "allow_change_password", "INTEGER", db);
			addColumnIfMissing("user_table", "social_name", "TEXT", db);
			addColumnIfMissing("user_table", "is_info_complete", "INTEGER", db);
			addColumnIfMissing("user_table", "upgrade_from", "INTEGER", db);
			addColumnIfMissing("coupon_table", "verified_information", "INTEGER", db);
		}
	}

	/**
	 * Creates nothing. The tables come from the file that copyDatabaseFromAssets writes, so a file
	 * created here before that copy has no tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	public void initDatabase() throws IOException {
		// When the file is not ready, opening and closing the helper makes sure the database
		// directory exists and that no handle stays open on the file the asset copy then
		// overwrites. This method must finish before any query on a new install.
		if(isDatabaseReady()){
			getReadableDatabase();
			
		}else{
			this.getReadableDatabase();
			this.close();
			copyDatabaseFromAssets();
		}
	}
	
	// On Android P and later the first launch always copies the bundled database
	private boolean isDatabaseReady(){
		// On Android P and later, while the P flag is unset, this sets the flag and reports not
		// ready, which forces a copy. On earlier versions, or once the flag is set, readiness
		// comes from AppPreferences.isDatabaseExists.
		boolean isExist = false;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !AppPreferences.isAndroidPDbCreated(appContext)) {
			AppPreferences.setAndroidPDbCreated(appContext);
		} else {
			isExist = AppPreferences.isDatabaseExists(appContext);
		}
		return isExist;
	}

	private void copyDatabaseFromAssets() throws IOException{
		// Streams the asset in 1024-byte chunks; read returns -1 at the end and ends the loop. The
		// DbExist preference is set only after the whole file is written, so an IOException midway
		// skips it.
		InputStream dbInput = appContext.getAssets().open("SaSa_DB");
		// The helper's own file: the "SaSa_DB" name passed to the constructor.
		OutputStream dbOutput = new FileOutputStream(appContext.getDatabasePath("SaSa_DB"));
		byte[] buffer = new byte[1024];
		for (int length; (length = dbInput.read(buffer)) > 0; ) {
			dbOutput.write(buffer, 0, length);
		}

		dbOutput.flush();
		dbOutput.close();
		dbInput.close();
		AppPreferences.putValue(appContext, 3, "DbExist", Boolean.TRUE);
	}

	private String buildAvailableCouponQuery(int type, boolean desc) {
		// Type 2 selects coupons whose window covers now: start_date at or before now and the list
		// expiry at or after now. Any other type selects coupons that start at or after now. In
		// both cases the list status must be 2 and the coupon and template statuses below 8.
		// Results are ordered by start date in the requested direction, and the thumbnail column
		// follows the current language.
		String typeCondition = type == 2
				? " AND DATETIME('now', '+8 hours') >= DATETIME(start_date) AND DATETIME('now', '+8 hours') <= DATETIME(link.expiry_date)"
				: " AND DATETIME('now', '+8 hours') <= DATETIME(start_date)";
		
		String sortOrder = desc == true ? "DESC" : "ASC";
		
		String availableSql = "SELECT link.coupon_assignment_list_id AS lcalid, link.coupon_assignment_id AS lcaid, temp."
				+ SaSaDbSchema.localizedThumbnail(appContext)
				+ " AS ttnail, link.status AS lstatus, assign.verified_information AS vm "
				+ " FROM coupon_assignment_list AS link"
				+ " LEFT JOIN coupon_table AS assign ON link.coupon_assignment_id = assign.coupon_assignment_id"
				+ " LEFT JOIN coupon_template_table AS temp ON assign.coupon_template_id = temp.coupon_template_id"
				+ " WHERE link.status=2"
				+ " AND assign.status< 8"
				+ " AND temp.status< 8"
				+ typeCondition
				+ " ORDER BY datetime(assign.start_date)" + sortOrder;
		AppLog.info("Database", "get ava Coupon : " + availableSql);
		
		return availableSql;
	}
	
	public void saveAllUt(JSONObject json) {
		// On the first full sync this also stores the update time as FirstGetAllUT and clears the
		// FirstGetAll flag. Each array key is required. The first missing one throws, is printed,
		// and skips the remaining saves and clearExpired, while the saves already done and the
		// update-time preferences stay written.
		try {
			JSONObject rootObject = json.getJSONObject("data");
			if (AppPreferences.isFirstGetAll(appContext)) {
				AppPreferences.putValue(appContext, 1, "FirstGetAllUT", rootObject.getString("ut"));
				AppPreferences.putValue(appContext, 3, "FirstGetAll", Boolean.FALSE);
			}
			AppPreferences.setGetAllUpdateTime(appContext, rootObject.getString("ut"));
			AppPreferences.setNewsPromotionUpdateTime(appContext, rootObject.getString("ut"));
			
			JSONArray newsPromotionData = rootObject.getJSONArray("news_promotion");
			saveNewsPromotions(newsPromotionData, false);
			
			JSONArray brandData = rootObject.getJSONArray("product_brand");
			saveBrands(brandData);
			
			JSONArray storeData = rootObject.getJSONArray("store");
			saveStores(storeData);
			
			JSONArray regionData = rootObject.getJSONArray("region");
			saveRegions(regionData);
			
			JSONArray districtData = rootObject.getJSONArray("district");
			saveDistricts(districtData);
			
			JSONArray productCategoryData = rootObject.getJSONArray("product_category");
			saveCategories(productCategoryData);
			
			JSONArray contentData = rootObject.getJSONArray("supportive_page");
			saveSupportivePages(contentData);
			
			JSONArray configData = rootObject.getJSONArray("configuration");
			saveConfigurations(configData);
			
			clearExpired();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Tries a conflict-ignoring insert first and treats a -1 result as "row already there". It
	 * then builds one UPDATE whose SET list comes from updateColumns. Its WHERE needs at least one
	 * buildUniqueCheck comparison to hold and colId to equal id.
	 */
	public void insertOrUpdateInbox(String tableName, String colId, String id, 
			String[] insertColumns, String[] insertValues, String[] checkColumns, String[] checkValues, String[] updateColumns, String[] updateValues) {
		SQLiteDatabase db = getWritableDb();
		long insertId = insertRow(tableName, insertColumns, insertValues);
		//if insert failed
		if ((int) insertId == -1) {
			ArrayList<String> valueArgs = new ArrayList<>();
			
			String checkUniqueClause = "";
			String destColumnSelect = "";
			// Collects the SET values first, because their placeholders come before the WHERE
			// placeholders in the final SQL.
			for (int i = 0; i < updateColumns.length; ++i) {
				destColumnSelect += updateColumns[i] + "=? ";
				valueArgs.add(updateValues[i]);
				//not the last one
				if (i != updateColumns.length - 1) {
					destColumnSelect += ", ";
				}
			}
			
			// Each check adds the id and then its check value, matching the two placeholders
			// buildUniqueCheck emits. Several checks are joined with OR, so any one differing
			// column allows the update.
			for (int i = 0; i < checkColumns.length; i++) {
				checkUniqueClause += buildUniqueCheck(tableName, colId, id, checkColumns[i], checkValues[i]);
				valueArgs.add(id);
				valueArgs.add(checkValues[i]);
				//not the last
				if (i != checkColumns.length - 1) {
					checkUniqueClause += " OR ";
				}
			}
			
			// Example with updateColumns {a, b} and one status check of "5": UPDATE t SET a=? ,
			// b=?  WHERE ((SELECT status FROM t WHERE inbox_id= ?) != ? ) AND inbox_id= ? with
			// arguments a, b, id, "5", id.
			String updateRow = "UPDATE " + tableName + " SET " + destColumnSelect 
					+ " WHERE (" + checkUniqueClause + ") AND " + colId + "= ? ";
			valueArgs.add(id);
			
			for (String value: valueArgs) {
			}

			db.execSQL(updateRow, valueArgs.toArray(new String[valueArgs.size()]));
		}
	}
	
	/**
	 * Follows the same insert-first pattern without a status check. On -1, the values are written
	 * into updateColumns of the row whose colId equals id. Repeat saves refresh that row, and
	 * columns outside updateColumns keep their earlier values.
	 */
	public void updateOrInsertRecord(String tableName, String colId, String id, 
			String[] insertColumns, String[] insertValues, String[] updateColumns, String[] updateValues) {
		
		SQLiteDatabase db = getWritableDb();
		long insertId = insertRow(tableName, insertColumns, insertValues);
		
		if ((int) insertId == -1) {
			ArrayList<String> valueArgs = new ArrayList<>();
			
			String destColumnSelect = "";
			for (int i = 0; i < updateColumns.length; ++i) {
				destColumnSelect += updateColumns[i] + "=? ";
				valueArgs.add(updateValues[i]);
				//not the last one
				if (i != updateColumns.length - 1) {
					destColumnSelect += ", ";
				}
			}
			//update with no condition
			String updateRow = "UPDATE " + tableName + " SET " + destColumnSelect 
					+ " WHERE " + colId + "= ? ";
			valueArgs.add(id);

			db.execSQL(updateRow, valueArgs.toArray(new String[valueArgs.size()]));
		}
	}
	
	/**
	 * Builds INSERT OR REPLACE INTO t(c1,c2,...) VALUES(?,?,...) with one placeholder per column
	 * and binds values by position, so values must match columns in length and order. Example:
	 * columns {a, b} give "INSERT OR REPLACE INTO t(a,b)  VALUES(?,?)". Any exception, including
	 * an unknown column or a count mismatch, is printed and swallowed, so callers get no failure
	 * signal.
	 */
	public void insertOrReplace(String tableName, String[] columns, String[] values) {
		SQLiteDatabase db = getWritableDb();
		try {
			StringBuilder insertSql = new StringBuilder();
			insertSql.append("INSERT OR REPLACE INTO " + tableName);
			insertSql.append("(");
			for (int i = 0; i < columns.length; ++i) {
				insertSql.append(columns[i] + ",");
			}
			// Removes the trailing comma after the last column name. With an empty columns array
			// it removes the opening parenthesis instead.
			insertSql.deleteCharAt(insertSql.length() - 1);
			insertSql.append(") ");
			insertSql.append(" VALUES(");
			for (int i = 0; i < columns.length; ++i) {
				insertSql.append("?,");
			}
			insertSql.deleteCharAt(insertSql.length() - 1);
			db.execSQL(insertSql.append(")").toString(), values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Puts columns[i] with values[i] into ContentValues and returns the number of rows changed. A
	 * null selection updates every row, and values must be at least as long as columns.
	 */
	public int updateRows(String tableName, String[] columns, String[] values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		
		ContentValues cv = new ContentValues();
		for (int i = 0; i < columns.length; ++i) {
			cv.put(columns[i], values[i]);
		}
		
		return db.update(tableName, cv, selection, selectionArgs);
	}
	
	/**
	 * Returns the new rowid, or -1 when CONFLICT_IGNORE skipped a row that clashes with an
	 * existing key or the insert failed. insertOrUpdateInbox and updateOrInsertRecord take that -1
	 * to mean the row is already present.
	 */
	public long insertRow(String tableName, String[] columns, String[] data) {
		SQLiteDatabase db = getWritableDb();
		
		ContentValues cv = new ContentValues();
		for (int i = 0; i < columns.length; ++i) {
			cv.put(columns[i], data[i]);
		}
		
		return db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
	}
	
	public Cursor queryTable(String table, String[] select, String where, String[] whereArgs, 
			String groupBy, String having, String orderBy) {
		// Reads also go through the writable handle. SQLiteOpenHelper caches it, so this reuses
		// the same open database as the writes.
		SQLiteDatabase db = getWritableDb();
		
		return db.query(table, select, where, whereArgs, groupBy, having, orderBy);
	}
	
	/**
	 * The caller owns the returned Cursor and must close it; the methods in this class close
	 * theirs after reading.
	 */
	public Cursor rawQuery(String mainQuery, String[] conditionArgs) {
		SQLiteDatabase db = getWritableDb();
		return db.rawQuery(mainQuery, conditionArgs);
	}
	
	public String getUserGrade()
    {
		MemberProfile user = getUserSummary();
        return user != null ? user.getGrade() : "0";
    }
	
	public String getVipNumber() {
		// Returns vip_number from the first user row, or "" when the table is empty. A NULL column
		// comes back as null from getString.
		String number = "";
		Cursor vipNumberCursor = rawQuery("SELECT vip_number FROM user_table LIMIT 1", null);
		if (vipNumberCursor.moveToFirst()) {
			number = vipNumberCursor.getString(0);
		}
		vipNumberCursor.close();
		return number;
	}
	
	public void saveVipNumber() {
		// Copies the stored VIP number into preferences, then calls resetVipNumberFromDb.
		String vipNumber = getVipNumber();
		AppPreferences.setVipNumber(appContext, vipNumber);
		AppPreferences.resetVipNumberFromDb(appContext);
	}
	
	public MemberProfile getUserVip() {
		// Reads only vip_no, grade and vip_number from the first user row. An empty table gives
		// null.
		MemberProfile user = null;
				
		Cursor userCursor = rawQuery("SELECT * FROM user_table", null);
		
		if (userCursor.moveToFirst()) {		
			user = new MemberProfile(userCursor.getLong(userCursor.getColumnIndex("vip_no")),
					userCursor.getString(userCursor.getColumnIndex("grade")),
					userCursor.getString(userCursor.getColumnIndex("vip_number")));
		}
	
		
		userCursor.close();
		
		return user;
	}
	
	public MemberProfile getUserSummary() {
		// Builds a profile only when user_table holds exactly one row, and the while loop then
		// runs once. Zero or several rows give null, which getUserGrade turns into "0".
		MemberProfile user = null;
		
		SQLiteDatabase db = getWritableDb();
		Cursor userCursor = db.rawQuery("SELECT * FROM user_table", null);
		
		AppLog.info(logTag, "The row count is " + Integer.toString(userCursor.getCount()));
		
		if (userCursor.getCount() == 1) {
			while(userCursor.moveToNext()) {
				user = new MemberProfile(userCursor.getString(userCursor.getColumnIndex("name")), 
						userCursor.getString(userCursor.getColumnIndex("grade")),
						userCursor.getString(userCursor.getColumnIndex("expiry_date")),
						userCursor.getInt(userCursor.getColumnIndex("bonus_point")),
						userCursor.getDouble(userCursor.getColumnIndex("accumulated_spending")),
						userCursor.getString(userCursor.getColumnIndex("vip_number")),
						userCursor.getInt(userCursor.getColumnIndex("is_mobile_verify")),
						userCursor.getInt(userCursor.getColumnIndex("allow_change_password")),
						userCursor.getInt(userCursor.getColumnIndex("social_type")),
						userCursor.getString(userCursor.getColumnIndex("social_name")),
						userCursor.getInt(userCursor.getColumnIndex("is_info_complete")),
						userCursor.getInt(userCursor.getColumnIndex("upgrade_from")));
			}
		}
		
		userCursor.close();
		
		return user;
	}
	
	public MemberProfile getUser() {
		// Walks every user row and keeps the last one, so with several rows the final row wins and
		// with none the result is null. The phone number comes from PhoneNumberStore, not the
		// table. A stored district of 0, which saveMemberDetail writes for an unmatched name, is
		// returned as -1, the id of the placeholder entry that getDistricts puts first.
		MemberProfile user = null;
		
		String query = "SELECT * FROM user_table";
		SQLiteDatabase db = getWritableDb();
		Cursor userCursor = db.rawQuery(query, null);
		
		while(userCursor.moveToNext()) {
			user = new MemberProfile(userCursor.getInt(userCursor.getColumnIndex("member_id")), 
					userCursor.getString(userCursor.getColumnIndex("name")),
					userCursor.getInt(userCursor.getColumnIndex("gender")),
					userCursor.getInt(userCursor.getColumnIndex("area_code")),
					PhoneNumberStore.getInstance(appContext).getPhoneNumber(),
					userCursor.getInt(userCursor.getColumnIndex("birth_day")),
					userCursor.getInt(userCursor.getColumnIndex("birth_month")),
					userCursor.getInt(userCursor.getColumnIndex("district")) == 0 ? -1
							: userCursor.getInt(userCursor.getColumnIndex("district")),
					userCursor.getInt(userCursor.getColumnIndex("country")),
					userCursor.getString(userCursor.getColumnIndex("email")),
					userCursor.getInt(userCursor.getColumnIndex("receive_promotion")),
					userCursor.getString(userCursor.getColumnIndex("vip_number")),
					userCursor.getInt(userCursor.getColumnIndex("is_mobile_verify")),
					userCursor.getInt(userCursor.getColumnIndex("allow_change_password")),
					userCursor.getString(userCursor.getColumnIndex("grade")),
					userCursor.getInt(userCursor.getColumnIndex("social_type")),
					userCursor.getString(userCursor.getColumnIndex("social_name")),
					userCursor.getInt(userCursor.getColumnIndex("is_info_complete")),
					userCursor.getInt(userCursor.getColumnIndex("upgrade_from")),
					userCursor.getString(userCursor.getColumnIndex("expiry_date")),
					userCursor.getInt(userCursor.getColumnIndex("bonus_point")),
					userCursor.getDouble(userCursor.getColumnIndex("accumulated_spending")));
		}
		
		userCursor.close();
		
		AppLog.info(logTag, "getUser Success");
		
		return user;
	}
	
	public ArrayList<Coupon> getAvailableCoupons() {
		// Returns an empty list unless the user is logged in. Coupons whose window covers now come
		// first, newest start date first, and are tagged 2. Coupons not started yet follow,
		// earliest start date first, and are tagged 1. The two groups are appended, not merged by
		// date.
		String availableCouponQuery = buildAvailableCouponQuery(2, true);
		String availableReedemCodeQuery = buildAvailableCouponQuery(1, false);

		
		ArrayList<Coupon> availableCoupons = new ArrayList<Coupon>();
		if (AppPreferences.isLoggedIn(appContext) == true) {
			Cursor couponCursor = rawQuery(availableCouponQuery, null);
			
			while (couponCursor.moveToNext()) {
				int assignmentListId = couponCursor.getInt(couponCursor.getColumnIndex("lcalid"));
				int assignmentId = couponCursor.getInt(couponCursor.getColumnIndex("lcaid"));

				String thumbnail = couponCursor.getString(couponCursor.getColumnIndex("ttnail"));

				int verifiedInformation = couponCursor.getInt(couponCursor.getColumnIndex("vm"));
				Coupon coupon = new Coupon(assignmentListId, assignmentId, thumbnail, 2, verifiedInformation);
				availableCoupons.add(coupon);
			}
			couponCursor.close();
			
			Cursor upcomingCursor = rawQuery(availableReedemCodeQuery, null);
			while (upcomingCursor.moveToNext()) {
				int assignmentListId = upcomingCursor.getInt(upcomingCursor.getColumnIndex("lcalid"));
				int assignmentId = upcomingCursor.getInt(upcomingCursor.getColumnIndex("lcaid"));

				String thumbnail = upcomingCursor.getString(upcomingCursor.getColumnIndex("ttnail"));

				int verifiedInformation = upcomingCursor.getInt(upcomingCursor.getColumnIndex("vm"));
				
				Coupon coupon = new Coupon(assignmentListId, assignmentId, thumbnail, 1, verifiedInformation);
				availableCoupons.add(coupon);
			}
			upcomingCursor.close();
		}
		
		return availableCoupons;
	}
	
	public void markCouponRedeemed(int couponAssignmentId) {
		// Sets status 3 and a redeem_date on every list row of the assignment. The status 3 rule
		// in deleteExpiredCoupons then purges those rows three months after that date.
		updateRows("coupon_assignment_list",
				new String[] {"status", "redeem_date"},
				new String[] {String.valueOf(3), DateHelper.getSingaporeTimestamp()},
				"coupon_assignment_id= ? ",
				new String[] {String.valueOf(couponAssignmentId)});
	}
	
	public void updateCouponStartDates() {
		// Collects all rows and closes the cursor before making any update, so no cursor is open
		// on the table being written. A list row with no matching coupon reads assignment type 0
		// and is skipped.
		ArrayList<Coupon> coupons = new ArrayList<Coupon>();
		Cursor couponCursor = rawQuery("SELECT al.coupon_assignment_list_id AS alId, al.coupon_assignment_id AS aid,"
				+ " al.create_date AS createD, a.assignment_type AS aT FROM coupon_assignment_list AS al"
				+ " LEFT JOIN coupon_table AS a ON al.coupon_assignment_id=a.coupon_assignment_id ", null);
		while (couponCursor.moveToNext()) {
			coupons.add(new Coupon(couponCursor.getInt(couponCursor.getColumnIndex("alId")),
					couponCursor.getInt(couponCursor.getColumnIndex("aid")),
					couponCursor.getInt(couponCursor.getColumnIndex("aT")),
					couponCursor.getString(couponCursor.getColumnIndex("createD"))));
		}
		couponCursor.close();
		for (Coupon coupon : coupons) {
			// For an assignment_type of 2 or more, the coupon's start_date is set to the start
			// date of the Coupon built from that list row. When one assignment has several list
			// rows, the last one processed wins.
			if (coupon.getAssignmentType() >= 2) {
				updateRows("coupon_table", new String[] {"start_date"}, new String[] {coupon.getStartDate()},
						"coupon_assignment_id= ? ", new String[] {Integer.toString(coupon.getCouponAssignmentId())});
			}
		}
	}
	
	public ArrayList<Coupon> getDisabledCoupons() {
		// Returns nothing unless logged in. It combines status 3 rows dated by redeem_date with
		// status 4 rows dated by expiry_date, sorted by that date descending inside the subquery.
		// The WHERE tests on the joined statuses drop rows whose coupon or template is missing or
		// has status 8 or above, because a NULL status fails "< 8".
		ArrayList<Coupon> disabledCoupons = new ArrayList<Coupon>();
		if (AppPreferences.isLoggedIn(appContext) == true) {
			String disableSql = "SELECT *, sorted.status AS sStaus "
					+ "FROM(SELECT * FROM(SELECT *, redeem_date AS sortDate FROM coupon_assignment_list WHERE status=3) AS SORT1 "
					+ "UNION "
					+ "SELECT * FROM(SELECT *, expiry_date AS sortDate FROM coupon_assignment_list WHERE status=4) AS SORT2 "
					+ "ORDER BY sortDate DESC) "
					+ "AS sorted "
					+ "LEFT JOIN coupon_table AS assign ON sorted.coupon_assignment_id= assign.coupon_assignment_id "
					+ "LEFT JOIN coupon_template_table AS temp ON assign.coupon_template_id= temp.coupon_template_id "
					+ "WHERE temp.status <8 AND assign.status <8";
			
			AppLog.info("Database", "get Disable Coupon : " +  disableSql);
			
			Cursor couponCursor = rawQuery(disableSql, null);
	
			while (couponCursor.moveToNext()) {
				String title = couponCursor.getString(couponCursor.getColumnIndex(SaSaDbSchema.localizedTitle(appContext)));
				
				String sortDate = couponCursor.getString(couponCursor.getColumnIndex("sortDate"));
				
				int status = couponCursor.getInt(couponCursor.getColumnIndex("sStaus"));
				
				Coupon coupon = new Coupon(title, sortDate, status);
				disabledCoupons.add(coupon);
			}
			couponCursor.close();
		}
		
		return disabledCoupons;
	}
	
	public int getCouponAssignmentStatus(int couponAssignmentId) {
		// Returns 3 if any list row of the assignment has status 3 or 4. Otherwise it returns 0,
		// also when there is no row; the stored value itself is never returned. Example: rows with
		// statuses 2 and 4 give 3.
		String query = "SELECT status FROM coupon_assignment_list WHERE coupon_assignment_id=" + couponAssignmentId;
		
		int status = 0;
		
		Cursor cpnStatus = rawQuery(query, null);
		while (cpnStatus.moveToNext()) {
			int couponStatus = cpnStatus.getInt(0);
			if (couponStatus == 3 || couponStatus == 4) {
				status = 3;
			}
		}
		
		cpnStatus.close();
		
		return status;
	}
	
	public int getCouponType(String assignmentId) {
		// Returns -1 when coupon_table has no row for the assignment. With -1,
		// saveCouponAssignments keeps the server status unchanged.
		String query = "SELECT type FROM coupon_table WHERE coupon_assignment_id = ?";
		
		int type = -1;
		
		Cursor couponCursor = rawQuery(query, new String[] {assignmentId});
		if (couponCursor.moveToFirst()) {
			type = couponCursor.getInt(0);
		}
		couponCursor.close();
		
		return type;
	}
	
	public void saveCouponAssignmentListDetail(JSONObject data) {
		// Saves the member object found under "data" through saveMemberDetail. A JSONException is
		// printed and not rethrown.
		try {
			saveMemberDetail(data.getJSONObject("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void saveMemberInfo(JSONObject data) throws JSONException {
		// Expects the member object itself, without a "data" wrapper, and lets JSONException reach
		// the caller.
		saveMemberDetail(data);
	}
	
	public void clearAll() {
		// Removes the access token, the user and coupon tables, transaction rows and inbox
		// details, and resets the coupon update time. Stores, news, campaigns, products and
		// inbox_table itself are not cleared here.
		AppPreferences.clearAccessToken(appContext);
		deleteRows("user_table", "", new String[] {});
		deleteRows("coupon_assignment_list", "", new String[] {});
		deleteRows("coupon_table", "", new String[] {});
		deleteRows("coupon_template_table", "", new String[] {});
		deleteRows("transaction_bonus", "", new String[] {});
		AppPreferences.setCouponUpdateTime(appContext, "");
		deleteInboxDetails();
	}

	public Coupon getCouponAssignmentList(int assignmentListId) {
		// Requires the list row, its coupon and its template to exist with statuses below 8, so
		// null is returned if any of them is missing or at 8 or above. The lStatus alias gives the
		// list row's status a name no joined table shares, so it is read apart from the other
		// status columns in SELECT *.
		String sql = "SELECT *, link.status AS lStatus FROM coupon_assignment_list AS link"
				+ " LEFT JOIN coupon_table AS assign ON link.coupon_assignment_id= assign.coupon_assignment_id"
				+ " LEFT JOIN coupon_template_table AS temp ON assign.coupon_template_id= temp.coupon_template_id"
				+ " WHERE link.coupon_assignment_list_id=" + assignmentListId
				+ " AND link.status<8 AND assign.status<8 AND temp.status<8";
		AppLog.info("Database", sql);
		Cursor usedCoupon = rawQuery(sql, null);
		
		Coupon coupon = null;
		if (usedCoupon.moveToFirst()) {
			coupon = new Coupon(usedCoupon.getInt(usedCoupon.getColumnIndex("link.coupon_assignment_list_id")),
					usedCoupon.getInt(usedCoupon.getColumnIndex("link.coupon_assignment_id")),
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.coupon_template_id")),
					usedCoupon.getString(usedCoupon.getColumnIndex("temp." + SaSaDbSchema.localizedTitle(appContext))),
					usedCoupon.getString(usedCoupon.getColumnIndex("assign.start_date")),
					usedCoupon.getString(usedCoupon.getColumnIndex("link.expiry_date")),
					usedCoupon.getString(usedCoupon.getColumnIndex("temp." + SaSaDbSchema.localizedDesc(appContext))), 
					usedCoupon.getString(usedCoupon.getColumnIndex("temp." + SaSaDbSchema.localizedTerms(appContext))),
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.type")), 
					usedCoupon.getInt(usedCoupon.getColumnIndex("lStatus")), 
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.count_down")),
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.verified_information")));
		}
		
		usedCoupon.close();
		return coupon;
	}
	
	public Coupon getCouponDetail(int assignmentId) {
		// Joins the coupon with its template and returns null when either is missing or has a
		// status of 8 or above. Unlike getCouponAssignmentList, no list row is needed.
		String sql = "SELECT * FROM coupon_table AS assign"
				+ " LEFT JOIN coupon_template_table AS temp ON assign.coupon_template_id= temp.coupon_template_id"
				+ " WHERE assign.coupon_assignment_id=" + assignmentId
				+ " AND assign.status<8 AND temp.status<8";
		
		Cursor usedCoupon = rawQuery(sql, null);
		
		Coupon coupon = null;
		if (usedCoupon.moveToFirst()) {
			coupon = new Coupon(usedCoupon.getInt(usedCoupon.getColumnIndex("assign.coupon_assignment_id")),
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.coupon_template_id")),
					usedCoupon.getString(usedCoupon.getColumnIndex("temp." + SaSaDbSchema.localizedTitle(appContext))),
					usedCoupon.getString(usedCoupon.getColumnIndex("assign.start_date")),
					usedCoupon.getString(usedCoupon.getColumnIndex("temp." + SaSaDbSchema.localizedDesc(appContext))), 
					usedCoupon.getString(usedCoupon.getColumnIndex("temp." + SaSaDbSchema.localizedTerms(appContext))),
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.type")), 
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.status")), 
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.count_down")),
					usedCoupon.getInt(usedCoupon.getColumnIndex("assign.verified_information")));
		}
		
		usedCoupon.close();
		return coupon;
	}
	
	public List<PointTransaction> getBonusTransactions(int type) {
		// Attaches the localized store name as shopName by matching shop_code in store_table.
		// shopName is NULL when no store matches. type is an int placed directly into the SQL.
		String query = " SELECT tt.*, s." + SaSaDbSchema.localizedName(appContext) + " AS shopName FROM transaction_bonus AS tt"
				+ " LEFT JOIN store_table AS s ON tt.shop_code = s.shop_code"
				+ " WHERE tt.type = " + type;
		
		List<PointTransaction> list = new ArrayList<PointTransaction>();
		
		Cursor resultCursor = rawQuery(query, null);
		
		while (resultCursor.moveToNext()) {
			PointTransaction point = new PointTransaction(
					resultCursor.getString(resultCursor.getColumnIndex("tt.shop_code")),
					resultCursor.getString(resultCursor.getColumnIndex("tt.transaction_date")),
					resultCursor.getString(resultCursor.getColumnIndex("tt.desc")),
					resultCursor.getInt(resultCursor.getColumnIndex("tt.point_movement")),
					resultCursor.getString(resultCursor.getColumnIndex("shopName")));
			
			list.add(point);			
		}
		resultCursor.close();
		AppLog.info(logTag, "TransactionBonus list size " + Integer.toString(list.size()));
		return list;
	}
	
	public SQLiteDatabase getWritableDb() {
		// Single access point to the helper's database, opening or upgrading it on first use.
		return getWritableDatabase();
	}

	public List<PointTransaction> getTransactionList(int type) {
		// Uses the same join as getBonusTransactions but builds invoice-style PointTransaction
		// objects. saveTransactionHistory tags its rows with type 1, the type this method is meant
		// to read.
		String query = " SELECT tt.*, s." + SaSaDbSchema.localizedName(appContext) + " AS shopName FROM transaction_bonus AS tt"
				+ " LEFT JOIN store_table AS s ON tt.shop_code = s.shop_code"
				+ " WHERE tt.type = " + type;
		
		List<PointTransaction> list = new ArrayList<PointTransaction>();
		
		Cursor resultCursor = rawQuery(query, null);
		
		while (resultCursor.moveToNext()) {
			PointTransaction point = new PointTransaction(
					resultCursor.getString(resultCursor.getColumnIndex("invoice_no")),
					resultCursor.getString(resultCursor.getColumnIndex("shop_code")),
					resultCursor.getString(resultCursor.getColumnIndex("transaction_date")),
					resultCursor.getDouble(resultCursor.getColumnIndex("amount")),
					resultCursor.getInt(resultCursor.getColumnIndex("point_movement")),
					resultCursor.getString(resultCursor.getColumnIndex("shopName")));
			
			list.add(point);			
		}
		resultCursor.close();
		AppLog.info(logTag, "TransactionBonus list size " + Integer.toString(list.size()));
		
		return list;
	}
	
    public String getCurrentTime() {
    	
    	String currentTime = "";
    	Cursor currentDateCursor = rawQuery("SELECT strftime('%Y-%m-%d %H:%M:%S', DATETIME('now', '+8 hours'))", null);
    	if (currentDateCursor.moveToFirst()) {
    		currentTime = currentDateCursor.getString(0);
    	}
    	currentDateCursor.close();
    	
    	return currentTime;
    }
	
	/**
	 * condition is inserted into the SQL as written, so it must be a complete expression with no
	 * placeholders. A null or empty condition counts the whole table.
	 */
	public int countRows(String tableName, String condition) {
		SQLiteDatabase db = getWritableDb();
		String countQuery = "SELECT count(*) FROM " + tableName;
		if (condition != null && condition.isEmpty() == false) {
			countQuery += " WHERE " + condition;
		}
		Cursor cursor = db.rawQuery(countQuery, null);
		int rows = 0;
		if (cursor.moveToFirst()) {
			rows = cursor.getInt(0);
		}
		cursor.close();
		return rows;
	}
	
	public InboxMessage getInboxDetail(int recordId) {
		// Returns the first detail row with this record_id and status 4, or null. The InboxMessage
		// type argument is fixed at 0.
		InboxMessage pm = null;
		Cursor inbox = rawQuery("SELECT * FROM inbox_detail_table WHERE record_id=" + recordId + " AND status=4", null);
		if (inbox.moveToFirst()) {
			pm = new InboxMessage(inbox.getInt(inbox.getColumnIndex("inbox_id")),
					inbox.getString(inbox.getColumnIndex(SaSaDbSchema.localizedTitle(appContext))), 
					inbox.getString(inbox.getColumnIndex(SaSaDbSchema.localizedShortDesc(appContext))), 
					inbox.getString(inbox.getColumnIndex(SaSaDbSchema.localizedLongDesc(appContext))), 
					inbox.getInt(inbox.getColumnIndex("record_id")), 
					0,
					inbox.getInt(inbox.getColumnIndex("status")), 
					inbox.getString(inbox.getColumnIndex("publish_date")));
		}
		inbox.close();
		return pm;
	}
	
	public List<InboxMessage> getInboxItems(boolean isDetail, int id) {
		// Lists messages with status 2 or 5, 5 being the value markInboxRead writes, in the
		// current language. Logged-out users do not get type 1 messages. When isDetail is true,
		// the list is narrowed to the one inbox_id. The column indexes 0 to 7 in the loop follow
		// the SELECT list order.
		String displayType = "";
		if (AppPreferences.isLoggedIn(appContext)) {
			displayType = "";
		} else {
			displayType = "AND type != 1";
		}
		String query = "SELECT inbox_id," +  
				SaSaDbSchema.localizedTitle(appContext) + "," +
				SaSaDbSchema.localizedDesc(appContext) + "," +
				SaSaDbSchema.localizedContent(appContext) +
				",record_id,type,status,date FROM inbox_table WHERE (status=2 OR status=5) " + displayType;
		if (isDetail) {
			query = query + " AND inbox_id = " + id;
		}
			
		List<InboxMessage> messages = new ArrayList<InboxMessage>();
		Cursor itemCursor = rawQuery(query, null);
		while (itemCursor.moveToNext()) {
			InboxMessage pm = new InboxMessage(itemCursor.getInt(0),
					itemCursor.getString(1), 
					itemCursor.getString(2), 
					itemCursor.getString(3),
					itemCursor.getInt(4),
					itemCursor.getInt(5),
					itemCursor.getInt(6),
					itemCursor.getString(7));
			messages.add(pm);
		}
		itemCursor.close();	
		return messages;
	}
	
	public void saveInboxJson(JSONObject data) throws JSONException {
		// Expects the inbox array under "data" and lets a JSONException reach the caller.
		JSONObject json = data.getJSONObject("data");
		saveInbox(json.getJSONArray("inbox"));
	}
	
	public void saveBonusHistory(JSONObject data) {
		// Stores bonus history tagged as type 2. Any JSONException is printed and dropped, after
		// transaction_bonus may already have been cleared.
		try {
			saveTransactionBonus(2, data.getJSONObject("data").getJSONArray("bonus_history"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void saveTransactionJson(JSONObject data) {
		// Stores invoice history tagged as type 1. Parse errors are printed and not rethrown.
		try {
			saveTransactionHistory(1, data.getJSONObject("data").getJSONArray("transaction_history"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void markInboxRead(int inboxId) {
		// Sets status 5. saveInbox keeps that row's values on later syncs unless the server sends
		// status 9.
		updateRows("inbox_table", new String[] {"status"}, new String[] {"5"}, "inbox_id=" + inboxId, null);
	}
	
	/**********************************************************************************************
	 * Product Campaign
	 */

	public String getCampaignTitle(int campaignId) {
		// Returns the title in the current language whatever the campaign's status, or "" when the
		// id has no row.
		Cursor titleCursor = rawQuery("SELECT " + SaSaDbSchema.localizedTitle(appContext)
				+ " FROM product_campaign WHERE product_campaign_id=" + campaignId, null);
		String title = titleCursor.moveToFirst() ? titleCursor.getString(0) : "";
		titleCursor.close();
		return title;
	}
	
	public String getActiveCampaignTitle(int campaignId) {
		// Matches only status 1 campaigns. It returns "" when none match, and if several rows
		// matched the last one read would win.
		Cursor titleCursor = rawQuery("SELECT " + SaSaDbSchema.localizedTitle(appContext)
				+ " FROM product_campaign WHERE product_campaign_id = " + campaignId + " AND status = 1", null);
		String title = "";
		while (titleCursor.moveToNext()) {
			title = titleCursor.getString(0);
		}
		titleCursor.close();
		return title;
	}

	public List<ProductPromotion> getPromotionsByCampaign(int campaignId) {
		// Inner-joins promotion, template and brand, each required to have status 1, and orders by
		// seq then id. The promotion's own localized title (column 4) is used unless
		// AppUtils.isNullOrEmpty reports it empty, in which case the template's title (column 8)
		// is used. Example: an empty promotion title with template title "Cream" yields "Cream".
		String sqlQuery = "SELECT pp.product_promotion_id, pp.product_template_id, pp.product_campaign_id" +
				", pb." + SaSaDbSchema.localizedTitle(appContext) +
				", pp." + SaSaDbSchema.localizedTitle(appContext) +
				", pp.vip_price" +
				", pp." + SaSaDbSchema.localizedUnit(appContext) +
				", pp." + SaSaDbSchema.localizedThumbnail(appContext) +
				", pt." + SaSaDbSchema.localizedTitle(appContext) +
				", pt.suggested_price, pt.product_brand_id, pp.seq" +
				" FROM product_promotion AS pp,product_template AS pt,product_brand AS pb" +
				" WHERE pp.product_campaign_id = " + campaignId + 
				" AND pp.product_template_id = pt.product_template_id" +
				" AND pb.product_brand_id = pt.product_brand_id" +
				" AND pp.status = 1 AND pt.status = 1 AND pb.status = 1" +
				" ORDER BY pp.seq,pp.product_promotion_id";
		
		List<ProductPromotion> productList = new ArrayList<ProductPromotion>();
		
		Cursor promotionCursor = rawQuery(sqlQuery, null);
		AppLog.info(logTag, sqlQuery);
		
		while (promotionCursor.moveToNext()) {
			ProductPromotion promotion = new ProductPromotion(
					promotionCursor.getInt(0), //id
					promotionCursor.getInt(1), //template type id
					promotionCursor.getInt(2), //campaignId
					promotionCursor.getString(3), //brand
					promotionCursor.getString(AppUtils.isNullOrEmpty(promotionCursor.getString(4)) == true ? 8 : 4), //title
					promotionCursor.getDouble(5), //vip price
					promotionCursor.getString(6), //promotion unit
					promotionCursor.getString(7), //promotion image
					promotionCursor.getDouble(9), //suggested price
					promotionCursor.getInt(10), //product brand id
					promotionCursor.getInt(11)); //order
			productList.add(promotion);
		}
		promotionCursor.close();
		return productList;
	}
	
	public List<ProductPromotion> getFilteredPromotions(int campaign, CouponSelection couponSelection) {
		// Selects the same column positions as getPromotionsByCampaign, reading the suggested
		// price and brand check through the template alias pdt and categories through pttc and pc.
		// conditionQuery ends with an open parenthesis, which the price, brand and category
		// clauses fill in that order before ") GROUP BY". GROUP BY collapses the extra rows a
		// template in several categories produces.
		StringBuilder finalQuery = new StringBuilder();
		String selectQuery = "SELECT pp.product_promotion_id, pp.product_template_id, pp.product_campaign_id" +
				", pb." + SaSaDbSchema.localizedTitle(appContext) +
				", pp." + SaSaDbSchema.localizedTitle(appContext) +
				", pp.vip_price" +
				", pp." + SaSaDbSchema.localizedUnit(appContext) +
				", pp." + SaSaDbSchema.localizedThumbnail(appContext) +
				", pt." + SaSaDbSchema.localizedTitle(appContext) +
				", pdt.suggested_price, pt.product_brand_id, pp.seq";
		
		String fromQuery = " FROM product_promotion AS pp,product_template AS pt,product_brand AS pb" +
				" LEFT JOIN product_template AS pdt ON pp.product_template_id = pdt.product_template_id" +
				" LEFT JOIN product_category_template AS pttc ON pttc.product_template_id = pdt.product_template_id" +
				" LEFT JOIN product_category AS pc ON pc.product_category_id = pttc.product_category_id";
		
		String conditionQuery = " WHERE pp.product_campaign_id = " + campaign + 
				" AND pb.product_brand_id= pdt.product_brand_id" +
				" AND pp.product_template_id = pt.product_template_id" +
				" AND pp.status = 1 AND pdt.status = 1 AND pb.status = 1 AND (";
		
		finalQuery.append(selectQuery + fromQuery + conditionQuery);
		
		List<Integer> priceList = couponSelection.getIds();
		List<FilterItem> brandList = couponSelection.getAvailableItems();
		List<FilterItem> categoryList = couponSelection.getUsedItems();
		
		// When ArrayUtil returns a null price condition, nothing is appended and no AND is added,
		// so the brand or category clause starts the parenthesised block.
		if (priceList != null && priceList.isEmpty() == false) {
			String priceCondition = ArrayUtil.buildPriceCondition("pp.vip_price", priceList, new StringBuilder(""));
			//if price is selected, add the brand filter
			if (priceCondition != null) {
				AppLog.info(logTag, "The price Condition is not null");
				finalQuery.append(ArrayUtil.wrapCondition(priceCondition));
				if ((brandList != null && brandList.isEmpty() == false) || (categoryList != null && categoryList.isEmpty() == false)) {
					finalQuery.append(" AND ");
				}
			}
		}
		
		//append the brand
		if (brandList != null && brandList.isEmpty() == false) {
			finalQuery.append(ArrayUtil.buildFilterClause("pdt.product_brand_id", brandList));
		}
		
		// Joins brand and category with AND only when both are present. When only one of them
		// follows a price condition, the AND added in the price branch already joins them.
		if (brandList != null && brandList.isEmpty() == false && categoryList != null && categoryList.isEmpty() == false) {
			finalQuery.append(" AND ");
		}
		
		//append the category
		if (categoryList != null && categoryList.isEmpty() == false) {
			finalQuery.append(ArrayUtil.buildFilterClause("pc.product_category_id", categoryList));
		}
		
		finalQuery.append(") GROUP BY pp.product_promotion_id");
		finalQuery.append(" ORDER BY pp.seq,pp.product_promotion_id");
		
		AppLog.info(logTag, "Query is " + finalQuery.toString());
		
		List<ProductPromotion> filterList = new ArrayList<>();
		Cursor filterCursor = rawQuery(finalQuery.toString(), null);
		AppLog.info(logTag, " The cursor count is " + Integer.toString(filterCursor.getCount()));

		while (filterCursor.moveToNext()) {
			AppLog.info(logTag, "The order is " + filterCursor.getInt(11));
			ProductPromotion promotion = new ProductPromotion(
					filterCursor.getInt(0), //id
					filterCursor.getInt(1), //template type id
					filterCursor.getInt(2), //campaignId
					filterCursor.getString(3), //brand
					filterCursor.getString(AppUtils.isNullOrEmpty(filterCursor.getString(4)) == true ? 8 : 4), //title
					filterCursor.getDouble(5), //vip price
					filterCursor.getString(6), //promotion unit
					filterCursor.getString(7), //promotion image
					filterCursor.getDouble(9), //suggested price
					filterCursor.getInt(10), //product brand id
					filterCursor.getInt(11)); //order
			filterList.add(promotion);
		}
		filterCursor.close();
		
		AppLog.info(logTag, Integer.toString(filterList.size()));
		
		return filterList;
	}
	
	public List<ProductBrand> getBrands(Context context, List<Integer> brandIdList) {
		// Lists status 1 brands whose ids are in brandIdList, with titles localized by the given
		// context. Sorting uses upper(title), so it is case-insensitive on the base title column
		// rather than the localized one.
		StringBuilder brandQuery = new StringBuilder();
		brandQuery.append("SELECT product_brand_id, " + SaSaDbSchema.localizedTitle(context) + ", country FROM product_brand WHERE status=1 AND ");
		brandQuery.append(ArrayUtil.buildIdFilter("product_brand_id", brandIdList));
		brandQuery.append(" ORDER BY upper(title)");
		AppLog.info(logTag, brandQuery.toString());
		
		List<ProductBrand> brandList = new ArrayList<ProductBrand>();
		Cursor brandCursor = rawQuery(brandQuery.toString(), null);
		while (brandCursor.moveToNext()) {
			brandList.add(new ProductBrand(brandCursor.getInt(0), brandCursor.getString(1), brandCursor.getInt(2)));
		}
		brandCursor.close();
		return brandList;
	}
	
	public List<ProductCampaign> getCampaigns(String[] campaignCol) {
		// Joins campaignCol with commas into the select list. Example: {"a", "b", "c", "d"} gives
		// "a,b,c,d". The loop reads positions 0 to 3 as int, string, string and int, so at least
		// four columns of those kinds must be passed. Only status 1 campaigns whose start and end
		// dates enclose now are returned, ordered by seq.
		List<ProductCampaign> campaignList = new ArrayList<ProductCampaign>();
		String colName = "";
		
		for (int i = 0; i < campaignCol.length; ++i) {
			if (i == campaignCol.length - 1) {
				colName += campaignCol[i];
			} else {
				colName += (campaignCol[i] + ",");
			}
		}
		
		String query = "SELECT " + colName +
				" FROM product_campaign" +
				" WHERE status=1" + 
				" AND DATETIME('now', '+8 hours') <= DATETIME(end_date)" +
				" AND DATETIME('now', '+8 hours') >= DATETIME(start_date)" +
				" ORDER BY seq";
		Cursor campaignCursor = rawQuery(query, null);
		
		while (campaignCursor.moveToNext()) {
			ProductCampaign campaign = new ProductCampaign(
					campaignCursor.getInt(0), 
					campaignCursor.getString(1),
					campaignCursor.getString(2),
					campaignCursor.getInt(3));
			campaignList.add(campaign);
		}
		campaignCursor.close();
		return campaignList;
	}
	
	public ProductPromotion getPromotion(int promotionId) {
		// Reads the same columns as getPromotionsByCampaign for one promotion. It requires status
		// 1 on the promotion and template but not on the brand, and rounds the VIP price with
		// AppUtils.roundDouble(…, 1). When nothing matches, it returns an empty ProductPromotion,
		// not null.
		ProductPromotion promotionSet = new ProductPromotion();
		String sqlQuery = "SELECT pp.product_promotion_id, pp.product_template_id, pp.product_campaign_id" +
				", pb." + SaSaDbSchema.localizedTitle(appContext) +
				", pp." + SaSaDbSchema.localizedTitle(appContext) +
				", pp.vip_price" +
				", pp." + SaSaDbSchema.localizedUnit(appContext) +
				", pp." + SaSaDbSchema.localizedThumbnail(appContext) +
				", pt." + SaSaDbSchema.localizedTitle(appContext) +
				", pt.suggested_price, pt.product_brand_id, pp.seq" +
				" FROM product_promotion AS pp,product_template AS pt,product_brand AS pb" +
				" WHERE pp.product_promotion_id = " + promotionId +
				" AND pp.product_template_id = pt.product_template_id" +
				" AND pb.product_brand_id = pt.product_brand_id" +
				" AND pp.status = 1  AND pt.status = 1" +
				" ORDER BY pp.seq";
		
		Cursor promotionCursor = rawQuery(sqlQuery, null);
		
		if (promotionCursor.moveToFirst()) {
			promotionSet = new ProductPromotion(
					promotionCursor.getInt(0), //id
					promotionCursor.getInt(1), //template type id
					promotionCursor.getInt(2), //campaignId
					promotionCursor.getString(3), //brand
					promotionCursor.getString(AppUtils.isNullOrEmpty(promotionCursor.getString(4)) == true ? 8 : 4), //title
					AppUtils.roundDouble(promotionCursor.getDouble(5), 1), //vip price
					promotionCursor.getString(6), //promotion unit
					promotionCursor.getString(7), //promotion image
					promotionCursor.getDouble(9), //suggested price
					promotionCursor.getInt(10), //product brand id
					promotionCursor.getInt(11)); //order
		}
		promotionCursor.close();
		
		return promotionSet;
	}
	
	public ProductPromotion getPromotionDetail(int promotionId, int campaignId) {
		// Returns null unless the promotion, its template and its campaign all have status 1. The
		// LEFT JOIN keeps a promotion that has no SKU, ORDER BY sku_id LIMIT 1 keeps a single row,
		// and a missing SKU reads as 0 through getLong.
		ProductPromotion promotionSet = null;
		
		String sqlQuery = "SELECT pp." + SaSaDbSchema.localizedDesc(appContext) +
				", pp." + SaSaDbSchema.localizedDiscountLevel(appContext) +
				", pt.advertising_price" +
				", pt." + SaSaDbSchema.localizedDesc(appContext) +
				", ps.sku AS sku_id" +
				", pc." + SaSaDbSchema.localizedShareMessage(appContext) +
				" FROM product_promotion AS pp,product_template AS pt,product_campaign AS pc" +
				" LEFT JOIN product_sku AS ps ON pt.product_template_id= ps.product_template_id" +
				" WHERE pp.product_promotion_id = " + promotionId +
				" AND pp.product_template_id = pt.product_template_id" +
				" AND pp.status = 1 AND pt.status = 1 AND pc.status = 1" +
				" AND pp.product_campaign_id = pc.product_campaign_id" +
				" ORDER BY sku_id LIMIT 1";
		
		Cursor detailCursor = rawQuery(sqlQuery, null);
		AppLog.info(logTag, sqlQuery);
		
		while (detailCursor.moveToNext()) {
			AppLog.info(logTag, "ProductDes:" + detailCursor.getString(0) + " ProductAdversitingPrice :" + String.valueOf(detailCursor.getDouble(2)) + " ProductDiscountLevel:" + detailCursor.getString(1));
			promotionSet = new ProductPromotion(
					detailCursor.getString(0),
					detailCursor.getString(1),
					detailCursor.getDouble(2),
					detailCursor.getString(3),
					detailCursor.getLong(4),
					detailCursor.getString(5));
		}
		detailCursor.close();
		
		return promotionSet;
	}
	
	public void saveCampaignData(JSONObject data) {
		// saveShareMessage only updates existing product_campaign rows, so the campaigns must
		// already have been saved through saveCampaigns. Each array key is required: the first
		// missing one stops every later save, and image_table is replaced only when all earlier
		// arrays parsed.
		try {
			AppLog.info(logTag, data.toString());
			JSONObject rootObject = data.getJSONObject("data");
			
			JSONArray productCampaignMessage = rootObject.getJSONArray("product_campaign");
			saveShareMessage(productCampaignMessage);
			
			JSONArray promotionData = rootObject.getJSONArray("product_promotion");
			savePromotions(promotionData);
			
			JSONArray skuData = rootObject.getJSONArray("product_template_sku");
			saveSkus(skuData);
			
			JSONArray productTemplateData = rootObject.getJSONArray("product_template_to_category");
			saveTemplateCategories(productTemplateData);
			
			JSONArray productTemplateCategory = rootObject.getJSONArray("product_template");
			saveTemplates(productTemplateCategory);
			
			JSONArray imageData = rootObject.getJSONArray("images");
			saveImages(imageData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public List<Store> getStores(String[] selectionArgs) {
		// selectionArgs must hold exactly two values, the area and then the status, for the two
		// placeholders in where. Results are sorted by seq, and the indexes 0 to 12 in the loop
		// follow the select array.
		List<Store> storeList = new ArrayList<Store>();
		
		String[] select = new String[] {
				"store_id",
				SaSaDbSchema.localizedName(appContext),
				"region",
				"area",
				SaSaDbSchema.localizedAddress(appContext),
				"business_hour",
				"contact_no",
				"latitude",
				"longitude",
				SaSaDbSchema.localizedImage(appContext),
				"seq",
				"status",
				"area_code"};
		String where = "area = ? AND status = ?"; 
		String orderBy = "seq";
		
		Cursor storeCursor = queryTable("store_table",
				select, where, selectionArgs, null, null, orderBy);
		
		while (storeCursor.moveToNext()) {
			Store store = new Store(storeCursor.getInt(0),
					storeCursor.getString(1),
					storeCursor.getInt(2),
					storeCursor.getInt(3),
					storeCursor.getString(4),
					storeCursor.getString(5),
					storeCursor.getString(6),
					storeCursor.getDouble(7), 
					storeCursor.getDouble(8),
					storeCursor.getString(9),
					storeCursor.getInt(10),
					storeCursor.getInt(11),
					storeCursor.getInt(12));
			storeList.add(store);
		}
		storeCursor.close();
		
		return storeList;
	}
	
	public ArrayList<Region> getRegions() {
		// Returns status 1 regions by ascending id, each named in the current language.
		ArrayList<Region> regionList = new ArrayList<Region>();
		
		String query = "SELECT * FROM region_table WHERE status=1 ORDER BY region_id ASC";
		
		Cursor regionCursor = rawQuery(query, null);
		while (regionCursor.moveToNext()) {
			Region region = new Region(
					regionCursor.getInt(regionCursor.getColumnIndex("region_id")),
					regionCursor.getString(regionCursor.getColumnIndex(SaSaDbSchema.localizedName(appContext))));
			regionList.add(region);
		}
		regionCursor.close();
		
		return regionList;
	}
	
	public ArrayList<District> getDistricts(int regionId) {
		// The list always starts with a placeholder District with id -1 labelled by
		// R.string.select, so it is never empty. getUser turns a stored district of 0 into -1 to
		// match this entry.
		ArrayList<District> districtList = new ArrayList<District>();
		
		District defaultDistrict = new District(-1, appContext.getString(R.string.select));
		districtList.add(defaultDistrict);
		
		String query = "SELECT * FROM district_table WHERE status=1 AND region_id=" + regionId + 
				" ORDER BY district_id ASC";
		
		Cursor districtCursor = rawQuery(query, null);
		while (districtCursor.moveToNext()) {
			District district = new District(
					districtCursor.getInt(districtCursor.getColumnIndex("district_id")),
					districtCursor.getString(districtCursor.getColumnIndex(SaSaDbSchema.localizedName(appContext))));
			districtList.add(district);
		}
		districtCursor.close();
		
		return districtList;
	}
	
	public int getRegionId(String region) {
		// Upper-cases the input. It compares that with upper(name), and with name_zh and name_cn
		// as they are stored. It returns the first matching status 1 id, or 0 when nothing
		// matches, and saveMemberDetail stores that 0 as is. Example: "east" becomes "EAST" and
		// matches a name stored as "East".
		String upperRegion = region.toUpperCase();
		String query = "SELECT region_id FROM region_table" +
				" WHERE (upper(name)=? OR name_zh=? OR name_cn=?)" +
				" AND status=1 COLLATE NOCASE";
		Cursor regionCursor = rawQuery(query, new String[] {upperRegion, upperRegion, upperRegion});
		int regionId = regionCursor.moveToFirst() ? regionCursor.getInt(0) : 0;
		regionCursor.close();
		return regionId;
	}
	
	public int getDistrictId(String district) {
		// Works the same way as getRegionId on district_table. It returns 0 when no status 1
		// district matches, and getUser later shows that 0 as -1.
		String upperDistrict = district.toUpperCase();
		String query = "SELECT district_id FROM district_table" +
				" WHERE (upper(name)=? OR name_zh=? OR name_cn=?)" +
				" AND status=1 COLLATE NOCASE";
		Cursor districtCursor = rawQuery(query, new String[] {upperDistrict, upperDistrict, upperDistrict});
		int districtId = districtCursor.moveToFirst() ? districtCursor.getInt(0) : 0;
		districtCursor.close();
		return districtId;
	}
	
	public List<NewsPromotion> getNewsByType(int type) {
		// Returns status 1 news of the given type whose publish_date is at or before now, newest
		// first. Items with a future publish date stay hidden until that time passes.
		List<NewsPromotion> newsList = new ArrayList<NewsPromotion>();
		
		String query = "SELECT news_promotion_id, " +
				SaSaDbSchema.localizedTitle(appContext) + ", " + 
				SaSaDbSchema.localizedThumbnail(appContext) + ", " + 
				"type, publish_date" +
				" FROM news_promotion" +
				" WHERE type = " + type +
				" AND status = 1" +
				" AND DATETIME('now', '+8 hours') >= DATETIME(publish_date)" +
				" ORDER BY datetime(publish_date) DESC";
		Cursor newsCursor = rawQuery(query, null);
		while (newsCursor.moveToNext()) {
			NewsPromotion news = new NewsPromotion(
					newsCursor.getInt(0),
					newsCursor.getString(1),
					newsCursor.getString(2),
					newsCursor.getInt(3),
					newsCursor.getString(4));
			newsList.add(news);
		}
		newsCursor.close();
		
		return newsList;
	}
	
	public List<NewsPromotion> getLandingNews(Context context) {
		// Returns published, status 1 news flagged is_landing, ordered by seq ascending and then
		// by publish date, newest first. The context argument selects the language columns.
		String query = "SELECT news_promotion_id, " +
				SaSaDbSchema.localizedTitle(context) + ", " + 
				SaSaDbSchema.localizedThumbnail(context) + ", " + 
				"type" + 
				" FROM news_promotion" +
				" WHERE is_landing =1"
				+ " AND status =1"
				+ " AND DATETIME('now', '+8 hours') >= DATETIME(publish_date)"
				+ " ORDER BY seq ASC , DATETIME(publish_date) DESC ";
		
		Cursor landingCursor = rawQuery(query, null);
		
		List<NewsPromotion> newsList = new ArrayList<NewsPromotion>();
		while (landingCursor.moveToNext()) {
			NewsPromotion newsPromotion = new NewsPromotion(
					landingCursor.getInt(0),
					landingCursor.getString(1),
					landingCursor.getString(2),
					landingCursor.getInt(3));
			newsList.add(newsPromotion);
		}
		landingCursor.close();
		
		return newsList;
	}
	
	public List<ProductCategory> getCategories(Context context, List<Integer> templateIdList) {
		// Returns distinct ids and localized names of categories linked to any template in
		// templateIdList. The status test sits in the ON clause, so an inactive category gets no
		// pttc row. The filter on pttc.product_template_id then cannot match it, and that category
		// drops out.
		String categoryQuery = "SELECT DISTINCT pc.product_category_id,pc." + SaSaDbSchema.localizedName(context) + 
				" FROM product_category AS pc " + 
				" LEFT JOIN product_category_template AS pttc" + 
				" ON pc.product_category_id = pttc.product_category_id" +
				" AND pc.status = 1" + 
				" WHERE ";
		
		String queryConditionPart = ArrayUtil.buildIdFilter("pttc.product_template_id", templateIdList);
		List<ProductCategory> categoryList = new ArrayList<ProductCategory>();
		Cursor categoryCursor = rawQuery(categoryQuery + queryConditionPart + " ORDER BY pc.product_category_id", null);
		
		while (categoryCursor.moveToNext()) {
			ProductCategory category = new ProductCategory(
					categoryCursor.getInt(0),
					categoryCursor.getString(1));
			categoryList.add(category);
		}
		
		categoryCursor.close();
		
		AppLog.info(logTag, "PRODUCT CATEGORY LIST " + Integer.toString(categoryList.size()));
		return categoryList;
	}
	
	public NewsPromotion getNewsPromotion(int id) {
		// Returns one published, status 1 news item with its detail columns, or null. The video
		// column name comes from SaSaDbSchema.youtubeColumn().
		String query = "SELECT * FROM news_promotion WHERE news_promotion_id = " + id + 
				" AND status = 1" +
				" AND DATETIME('now', '+8 hours') >= DATETIME(publish_date)";
		NewsPromotion news = null;
		Cursor newsCursor = rawQuery(query, null);
		while (newsCursor.moveToNext()) {
			news = new NewsPromotion(
					newsCursor.getInt(newsCursor.getColumnIndex("news_promotion_id")),
					newsCursor.getString(newsCursor.getColumnIndex(SaSaDbSchema.localizedTitle(appContext))),
					newsCursor.getString(newsCursor.getColumnIndex(SaSaDbSchema.localizedDesc(appContext))),
					newsCursor.getString(newsCursor.getColumnIndex(SaSaDbSchema.localizedShareMessage(appContext))),
					newsCursor.getString(newsCursor.getColumnIndex("publish_date")),
					newsCursor.getString(newsCursor.getColumnIndex(SaSaDbSchema.youtubeColumn())),
					newsCursor.getString(newsCursor.getColumnIndex(SaSaDbSchema.localizedThumbnail(appContext))),
					newsCursor.getInt(newsCursor.getColumnIndex("type")));
		}
		newsCursor.close();
		return news;
	}
	
	public List<Notification> getImages(String query) {
		// Runs the caller's full SQL as given and wraps column 0 of each row as an IMAGE
		// Notification. The query must therefore put the wanted value first.
		String TAG = logTag;
		Log.i(TAG, "Image query is " + query);
		List<Notification> images = new ArrayList<Notification>();
		
		Cursor imageCursor = rawQuery(query, null);
		AppLog.info(TAG, query);
		while (imageCursor.moveToNext()) {
			
			Notification image = new Notification(
					imageCursor.getString(0),
					Type.IMAGE);
			images.add(image);
		}
		
		imageCursor.close();
		return images;
	}
	
	public String getConfig(String key) {
		// Returns the content of the last status 1 row with this key, or null when there is none.
		String query = "SELECT * FROM config_table WHERE status= 1 AND key= ?";
		
		String config = null;
		Cursor configCursor = rawQuery(query, new String[] {String.valueOf(key)});
		while (configCursor.moveToNext()) {
			config = configCursor.getString(configCursor.getColumnIndex("content"));
		}
		configCursor.close();
		
		return config;
	}
	
	public SupportContent getSupportive(String key) {
		// Returns the last status 1 page with this key, or null. The name and key columns are read
		// as ints, and the content column follows the current language.
		String query = "SELECT * FROM supportive_table WHERE status= 1 AND key= ?";
		
		SupportContent supportive = null;
		Cursor contentCursor = rawQuery(query, new String[] {String.valueOf(key)});
		while (contentCursor.moveToNext()) {
			supportive = new SupportContent(contentCursor.getInt(contentCursor.getColumnIndex("supportive_page_id")),
					contentCursor.getInt(contentCursor.getColumnIndex("name")),
					contentCursor.getInt(contentCursor.getColumnIndex("key")),
					contentCursor.getString(contentCursor.getColumnIndex(SaSaDbSchema.localizedContent(appContext))));
		}
		contentCursor.close();
		return supportive;
	}
	
}

/*
 * Wraps the members' backend and two WeChat OAuth endpoints in one callback-based client that puts
 * every call on a single Volley request queue. Each public method builds a URL and an optional
 * form map, then hands them to sendRequest, which retries, or to sendRequestNoRetry, which sends
 * once. Both senders report every outcome through ApiCallback as an api tag, an error code and a
 * result string: a delivered body arrives as code 1, and failures go through handleError, which
 * maps the HTTP status and the body's result object to small codes such as 3 for a 401, 5 for a
 * 400 or 4 for a 429. Many wrappers parse the body and write it into AppDatabase or PreferenceUtil
 * before calling the caller's callback, so the stored data is already updated when the caller
 * runs. The list syncs keep a per-list ut value in preferences. That value is reset to the default
 * when the local table is empty, sent in the URL, and replaced with the response's ut.
 */
package legato.com.sasa.membership.API;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import hk.com.sasa.membership.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.core.common.data.account.MemberSession;
import app.core.common.data.database.AppDatabase;
import app.core.common.data.database.DbColumnNames;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Model.ForgotPassword;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Model.User;
import legato.com.sasa.membership.Util.AppLog;
import legato.com.sasa.membership.Util.AppUtils;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.Util.PreferenceUtil;
import legato.com.sasa.membership.Util.WeChatConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APImodule {

    /**
     * Shared instance handed out by getInstance. The constructor is public too, so separately
     * built instances with their own queues can exist next to it.
     */
    private static APImodule instance;

    // For Api usage
    private RequestQueue requestQueue;
    /**
     * Used for preferences, the database and the queue, and in handleError also as an Activity for
     * starting the login screen. Through getInstance it is always the context of the first caller.
     */
    private Context context;
    private static final String TAG = AppLog.getTag(APImodule.class);

    /**
     * Builds the queue right away through getRequestQueue, so the context must be non-null here.
     */
    public APImodule(Context context) {
        this.context = context;
        this.requestQueue = getRequestQueue();
    }

    /**
     * Creates the Volley queue lazily from the application context, so the queue does not keep the
     * passed component alive. Every later call returns the same queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Synchronized so that two threads cannot both see null and build two instances. Once the
     * instance exists, the context passed on later calls is ignored.
     */
    public static synchronized APImodule getInstance(Context context) {
        if (instance == null) {
            instance = new APImodule(context);
        }
        return instance;
    }

    /**
     * Fetches one ad hoc push by id from the web host and stores its data.ad_hoc_push array before
     * the caller is told. A body without data or ad_hoc_push is only logged, and the caller still
     * receives code 1 with the raw body.
     */
    public void getAdHocPush(final int id, final ApiCallback callback){
        sendRequest("https://web.members-app.example/ad_hoc_push/get/" + Integer.toString(id), null, 33, 0, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray ad_hoc_push = data.getJSONArray("ad_hoc_push");

                        AppDatabase.getInstance(context).insertAdHocPush(ad_hoc_push);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    callback.onResult(apiTag, errorCode, result);
                }else{
                    callback.onResult(apiTag, errorCode, result);
                }
            }
        });
    }

    /**
     * Fetches one news item by id and stores the whole parsed response as its detail row. A parse
     * failure is only logged and still reports code 1, so a code 1 result does not prove the row
     * was written.
     */
    public void getNewsPromotion(final int id, final ApiCallback callback){
        sendRequest("https://web.members-app.example/news_promotion/get/" + Integer.toString(id) + "?translation_mode=1", null,
                11, 0, new ApiCallback(){
                    @Override
                    public void onResult(int apiTag, int errorCode, String result){
                        if(errorCode == 1){
                            try{
                                AppDatabase.getInstance(context).insertNewsPromotionDetail(new JSONObject(result));
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            callback.onResult(apiTag, errorCode, result);
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
        });

    }

    /**
     * Syncs the news list. When the news_promotion table is empty, the stored ut is reset to
     * PreferenceUtil.DEFAULT_UT before it is read, so an empty table always requests with the
     * default value rather than whatever ut the last sync saved. The URL carries the language
     * code, kind 2 and that ut.
     */
    public void loadNewsPromotion(final ApiCallback callback){
        String ut = PreferenceUtil.DEFAULT_UT;

        int count = AppDatabase.getInstance(this.context).getCount("news_promotion", null);
        if(count == 0){
            PreferenceUtil.setNewsPromotionUt(this.context, ut);
        }

        ut = PreferenceUtil.getNewsPromotionUt(this.context);
        String lang = AppUtils.getLanguageCode(context, false);
        int kind = 2;

        sendRequest("https://api01.members-app.example/api/news_promotion/v2/" + lang + "/" + kind + "/" + ut + "?translation_mode=1", null,
                31, 0, new ApiCallback(){
                    @Override
                    public void onResult(int apiTag, int errorCode, String result){
                        if(errorCode == 1){
                            try{
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray news_promotion = data.getJSONArray("news_promotion");

                                // The new ut is saved only after insertNewsPromotions returns. A
                                // JSONException from the insert, or a body without data.ut, leaves
                                // the stored value unchanged, so the next call sends the same ut
                                // again.
                                AppDatabase.getInstance(APImodule.this.context).insertNewsPromotions(news_promotion, false);
                                PreferenceUtil.setNewsPromotionUt(APImodule.this.context, data.getString("ut"));
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            callback.onResult(apiTag, errorCode, result);
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
                });
    }

    /**
     * Downloads the member's transaction history into the database. Parse errors are dropped
     * without even a log, and the caller still gets code 1 with the raw body.
     */
    public void getTransactionHistory(final ApiCallback callback){
        sendRequest("https://api01.members-app.example/member/transaction_history", null, 14,
                0, new ApiCallback(){
                    @Override
                    public void onResult(int apiTag, int errorCode, String result){
                        if(errorCode == 1){
                            try{
                                AppDatabase.getInstance(context).insertTransactionHistory(new JSONObject(result));
                            }catch (JSONException e){

                            }

                            callback.onResult(apiTag, errorCode, result);
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
                });
    }

    /**
     * Sends the push identifiers, kind 2 and the app language once, without retries. Whatever the
     * server answers, it then clears local member data before forwarding the outcome.
     */
    public void logout(final ApiCallback apiCallback){
        HashMap<String, String> params = new HashMap<>();
        params.put("push_token", PreferenceUtil.getBaiduUserId(this.context));
        params.put("kind", "2");
        params.put("lang", LanguageUtil.getLanguage(this.context));

        sendRequestNoRetry("https://api01.members-app.example/member/logout", params, 23,
                1, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {
                // Runs for every error code, network failures included, so a failed logout still
                // clears the local member data.
                AppDatabase.getInstance(context).clearMemberData();
                apiCallback.onResult(apiTag, errorCode, result);

            }
        });
    }

    /**
     * Fetches one campaign, stores it as a detail row, then stores its product_brand and
     * product_category arrays. Both arrays are read before either insert, so if either one is
     * missing both list inserts are skipped while the detail row stays. In every case the caller
     * gets code 1.
     */
    public void getProductCampaign(int id, final ApiCallback callback){
        sendRequest("https://web.members-app.example/product_campaign/get/" + Integer.toString(id) + "?translation_mode=1", null,
                7, 0, new ApiCallback(){
                    @Override
                    public void onResult(int apiTag, int errorCode, String result){
                        if(errorCode == 1){
                            try{
                                AppDatabase.getInstance(context).insertProductCampaignDetail(new JSONObject(result));

                                JSONObject response = new JSONObject(result);
                                JSONObject data = response.getJSONObject("data");

                                try{
                                    JSONArray product_brand = data.getJSONArray("product_brand");
                                    JSONArray product_category = data.getJSONArray("product_category");

                                    AppDatabase.getInstance(context).insertProductBrands(product_brand);
                                    AppDatabase.getInstance(context).insertProductCategories(product_category);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            callback.onResult(apiTag, errorCode, result);
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
                });
    }

    /**
     * Sends the Registration's VerifyTempMobile params once under tag 8. On code 1 the body's
     * localized message is saved through saveMessageContent; a body without it is only logged, and
     * the original code and body are still forwarded.
     */
    public void verifyTempMobile(Registration registration, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/verify_mobile_no", registration.VerifyTempMobile(),
                8, 1, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        saveMessageContent(jsonObject);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Posts CheckBOCNumberParams to check_vip and forwards the outcome unchanged. Tag 3 is also
     * used by checkVipNumber, so a shared callback cannot tell the two apart by tag.
     */
    public void checkVip(Registration registration, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/check_vip", registration.CheckBOCNumberParams(),
                3, 1, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Same endpoint and tag as checkVip; only the Registration params differ.
     */
    public void checkVipNumber(Registration registration, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/check_vip", registration.CheckVIPNumberParams(),
                3, 1, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Posts CheckVIPPhoneParams once under tag 2. On success the caller gets code 1 with an empty
     * string instead of the body. A success body that has no data object is reported as code 2,
     * also with an empty string.
     */
    public void checkVipPhone(Registration registration, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/check_vip", registration.CheckVIPPhoneParams(),
                2, 1, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");

                        data.optString("token");
                        callback.onResult(apiTag, errorCode, "");
                    }catch (JSONException e){
                        e.printStackTrace();
                        callback.onResult(apiTag, 2, "");
                    }
                }else{
                    callback.onResult(apiTag, errorCode, result);
                }
            }
        });
    }

    /**
     * When PreferenceUtil reports no login, answers at once on the calling thread with tag 13,
     * code 2 and an empty result, and sends no request. Otherwise it stores the member detail
     * before forwarding the outcome.
     */
    public void getMemberDetail(final ApiCallback callback){
        boolean isLogin = PreferenceUtil.isLoggedIn(this.context);

        if(!isLogin){
            callback.onResult(13, 2, "");
            return;
        }

        sendRequest("https://api01.members-app.example/member/detail", null, 13,
                0, new ApiCallback(){
                    @Override
                    public void onResult(int apiTag, int errorCode, String result){
                        if(errorCode == 1){
                            try{
                                AppDatabase.getInstance(APImodule.this.context).insertMemberDetail(new JSONObject(result));
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            callback.onResult(apiTag, errorCode, result);
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
                });
    }

    /**
     * Syncs campaigns with the same empty-table reset of the stored ut as the news sync, but the
     * URL has no translation_mode parameter. No ut from the response is written by this method
     * itself.
     */
    public void loadProductCampaign(final ApiCallback callback){

        String ut = PreferenceUtil.DEFAULT_UT;
        int count = AppDatabase.getInstance(this.context).getCount("product_campaign", null);

        if(count == 0){
            PreferenceUtil.setProductCampaignUt(this.context, ut);
        }

        String lang = AppUtils.getLanguageCode(this.context, false);
        int kind = 2;

        ut = PreferenceUtil.getProductCampaignUt(this.context);

        sendRequest("https://api01.members-app.example/api/product_campaign/v2/" + lang + "/" + kind + "/" + ut, null,
                6, 0, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){

                if(errorCode == 1){
                    try{
                        AppDatabase.getInstance(APImodule.this.context).insertProductCampaigns(new JSONObject(result));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    callback.onResult(apiTag, errorCode, result);
                }else{
                    callback.onResult(apiTag, errorCode, result);
                }
            }
        });
    }

    /**
     * Downloads bonus history into the database. Parse failures are only logged, and the caller
     * still receives code 1 with the raw body.
     */
    public void getBonusHistory(final ApiCallback callback){
        sendRequest("https://api01.members-app.example/member/bonus_history", null, 15,
                0, new ApiCallback(){
                    @Override
                    public void onResult(int apiTag, int errorCode, String result){
                        if(errorCode == 1){
                            try{
                                AppDatabase.getInstance(APImodule.this.context).insertBonusHistory(new JSONObject(result));
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            callback.onResult(apiTag, errorCode, result);
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
                });
    }

    /**
     * Syncs coupons. On success, assignments, templates and assignment lists are inserted in that
     * order, then refreshCoupons runs, and the new ut is saved last. A missing array therefore
     * stops the later steps and leaves the stored ut as it was. The caller always receives the
     * original code and body.
     */
    public void loadCoupons(final ApiCallback callback){
        String ut = PreferenceUtil.DEFAULT_UT;

        int count = AppDatabase.getInstance(this.context).getCount("coupon_table", null);
        if(count == 0){
            PreferenceUtil.setCouponUt(this.context, ut);
        }

        ut = PreferenceUtil.getCouponUt(this.context);
        String lang = AppUtils.getLanguageCode(this.context, false);
        int kind = 2;

        sendRequest("https://api01.members-app.example/api/coupon/v2/" + lang + "/" + kind + "/" + ut, null, 25,
                0, new ApiCallback(){
                    @Override
                    public void onResult(int apiTag, int errorCode, String result){
                        if(errorCode == 1){
                            try{
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject data = jsonObject.getJSONObject("data");

                                AppDatabase.getInstance(APImodule.this.context).insertCouponAssignments(data.getJSONArray("coupon_assignment"), false);
                                AppDatabase.getInstance(APImodule.this.context).insertCouponTemplates(data.getJSONArray("coupon_template"));
                                AppDatabase.getInstance(APImodule.this.context).insertCouponAssignmentLists(data.getJSONArray("coupon_assignment_list"));
                                AppDatabase.getInstance(APImodule.this.context).refreshCoupons();

                                PreferenceUtil.setCouponUt(APImodule.this.context, data.getString("ut"));
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                        callback.onResult(apiTag, errorCode, result);
                    }
                });
    }

    /**
     * Syncs the all-data endpoint. An empty region_table is what resets the all-data ut to the
     * default, so clearing that table makes the next call request with the default value.
     */
    public void loadAllData(final ApiCallback callback){
        String ut = PreferenceUtil.DEFAULT_UT;

        int count = AppDatabase.getInstance(this.context).getCount("region_table", null);
        if(count == 0){
            PreferenceUtil.setAllDataUt(this.context, ut);
        }

        String lang = AppUtils.getLanguageCode(this.context, false);
        int kind = 2;
        ut = PreferenceUtil.getAllDataUt(this.context);

        sendRequest("https://api01.members-app.example/api/all/v2/" + lang + "/" + kind + "/" + ut + "?translation_mode=1", null,
                1, 0, new ApiCallback(){
                    @Override
                    public void onResult(int apiTag, int errorCode, String result){
                        AppLog.debug(TAG, "The response is " + result);
                        // Push registration is attempted on every response, success or failure,
                        // before the outcome is examined. registerPushToken itself sends nothing
                        // unless both push identifiers are stored.
                        APImodule.getInstance(APImodule.this.context).registerPushToken();

                        if(errorCode == 1){
                            try{
                                // A body that does not parse, or that insertAllData rejects with a
                                // JSONException, is reported as code 2 with the raw body. Most
                                // other syncs here keep code 1 in that case.
                                AppDatabase.getInstance(APImodule.this.context).insertAllData(new JSONObject(result));
                            }catch (JSONException e){
                                e.printStackTrace();
                                errorCode = 2;
                            }

                            callback.onResult(apiTag, errorCode, result);
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
                });
    }

    /**
     * Loads the inbox list. With isAll true the URL carries both the general and the member inbox
     * ut under tag 19; with isAll false it carries the general ut and a literal 0 under tag 28.
     * When the inbox table is empty both stored values are reset to the default, the member one
     * only while logged in.
     */
    public void loadInbox(final boolean isAll, final ApiCallback callback){
        int count = AppDatabase.getInstance(this.context).getCount("inbox_table", null);

        if(count == 0){
            PreferenceUtil.setInboxUt(this.context, PreferenceUtil.DEFAULT_UT);

            if(PreferenceUtil.isLoggedIn(this.context)){
                PreferenceUtil.setMemberInboxUt(this.context, PreferenceUtil.DEFAULT_UT);
            }
        }

        // Example: general ut "A" and member ut "B" give get_list/A/B?translation_mode=1, while
        // isAll false gives get_list/A/0?translation_mode=1.
        String url = "https://api01.members-app.example/inbox/get_list/" + PreferenceUtil.getInboxUt(this.context) + "/"
                + PreferenceUtil.getMemberInboxUt(this.context) + "?translation_mode=1";
        int apiTag = 19;

        if(!isAll){
            url = "https://api01.members-app.example/inbox/get_list/" + PreferenceUtil.getInboxUt(this.context)
                    + "/0?translation_mode=1";
            apiTag = 28;
        }

        sendRequest(url, null, apiTag, 0, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {

                if (errorCode == 1) {
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Both stored values take the same data.ut, and the member one is updated
                        // only while logged in. They are saved before insertInbox runs, so an
                        // insert failure still advances them.
                        PreferenceUtil.setInboxUt(APImodule.this.context, data.getString("ut"));

                        if(PreferenceUtil.isLoggedIn(APImodule.this.context)){
                            PreferenceUtil.setMemberInboxUt(APImodule.this.context, data.getString("ut"));
                        }

                        AppDatabase.getInstance(APImodule.this.context).insertInbox(jsonObject);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    callback.onResult(apiTag, errorCode, result);
                } else {
                    callback.onResult(apiTag, errorCode, result);
                }
            }
        });
    }

    /**
     * Sends the forgot-password token params once under tag 17. On success it saves the localized
     * message and then stores data.vip_no. Because the message is saved first, a body without
     * message_content stops before vip_no is stored. The caller still gets the original code and
     * body.
     */
    public void verifyForgotPassword(ForgotPassword forgotPassword, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/verify_forgot_pwd", forgotPassword.getTokenParams(),
                17, 1, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {

                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");

                        saveMessageContent(jsonObject);
                        PreferenceUtil.setVipNo(APImodule.this.context, data.getString("vip_no"));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Same endpoint, tag and success handling as verifyTempMobile, but sends the Registration's
     * Verify params.
     */
    public void verifyMobile(Registration registration, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/verify_mobile_no", registration.Verify(), 8,
                1, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        saveMessageContent(jsonObject);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Redeems a coupon by id through the retrying sender. If the data object is missing, or data
     * has no coupon_code, the caller gets code 2. markCouponRedeemed runs before the coupon_code
     * lookup, so in the second case the coupon is already marked locally.
     */
    public void redeemCoupon(final int couponId, final ApiCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("coupon_id", String.valueOf(couponId));

        sendRequest("https://api01.members-app.example/member/redeem_coupon", params, 27, 1,
                new ApiCallback() {
                    @Override
                    public void onResult(int apiTag, int errorCode, String result) {

                        if(errorCode == 1){
                            try{
                                JSONObject response = new JSONObject(result);
                                JSONObject data = response.getJSONObject("data");

                                AppDatabase.getInstance(APImodule.this.context).markCouponRedeemed(couponId);
                                String coupon_code = data.getString("coupon_code");
                            }catch (JSONException e){
                                e.printStackTrace();
                                errorCode = 2;
                            }
                        }

                        callback.onResult(apiTag, errorCode, result);
                    }
                });
    }

    /**
     * Posts AnswerQuestionMobileNumber to verify_vip once under tag 5, shared with
     * verifyVipAnswer, and forwards the outcome unchanged.
     */
    public void verifyVip(Registration registration, final ApiCallback callback) {
        sendRequestNoRetry("https://api01.members-app.example/member/verify_vip", registration.AnswerQuestionMobileNumber(),
                5, 1, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {
                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Creates a member from caller-built params, once. On success it stores the returned
     * access_token and vip_no. Both are read before either is written, so if either field is
     * missing neither preference changes, yet the caller still receives code 1.
     */
    public void createMember(HashMap<String, String> params, final ApiCallback callback) {
        sendRequestNoRetry("https://api01.members-app.example/member/create", params, 9,
                1, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                if(errorCode == 1){
                    try{
                        JSONObject response = new JSONObject(result);
                        JSONObject data = response.getJSONObject("data");

                        String access_token = data.getString("access_token");
                        String vip_no = data.getString("vip_no");

                        PreferenceUtil.setAccessToken(APImodule.this.context, access_token);
                        PreferenceUtil.setVipNo(APImodule.this.context, vip_no);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    callback.onResult(apiTag, errorCode, result);
                }else{
                    callback.onResult(apiTag, errorCode, result);
                }
            }
        });
    }

    /**
     * Fetches one coupon by id and stores its assignment list, assignments, templates and images,
     * then refreshes coupons. On success the caller's result is replaced by the first assignment
     * list's id as a string. An empty list, a missing field or an insert JSONException gives code
     * 2 with the raw body.
     */
    public void getCouponByAuth(int couponId, final ApiCallback callback){
        sendRequest("https://api01.members-app.example/coupon/get_by_auth/" + couponId + "?translation_mode=1", null,
                29, 0, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");

                        JSONArray coupon_assignment_list = data.getJSONArray("coupon_assignment_list");
                        int assignment_list_id = 0;

                        JSONObject jsonObject1 = coupon_assignment_list.getJSONObject(0);
                        assignment_list_id = jsonObject1.getInt("coupon_assignment_list_id");

                        AppDatabase.getInstance(APImodule.this.context).insertCouponAssignmentLists(coupon_assignment_list);
                        AppDatabase.getInstance(APImodule.this.context).insertCouponAssignments(data.getJSONArray("coupon_assignment"), true);
                        AppDatabase.getInstance(APImodule.this.context).insertCouponTemplates(data.getJSONArray("coupon_template"));
                        AppDatabase.getInstance(APImodule.this.context).insertImages(data.getJSONArray("images"));
                        AppDatabase.getInstance(APImodule.this.context).refreshCoupons();

                        // Example: coupon_assignment_list [{"coupon_assignment_list_id": 57}]
                        // makes the caller receive "57". An empty array makes getJSONObject(0)
                        // throw before any insert, so nothing is stored and code 2 is returned.
                        result = String.valueOf(assignment_list_id);
                    }catch (JSONException e){
                        e.printStackTrace();
                        errorCode = 2;
                    }
                }
                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Fetches one coupon from the web host and stores its assignments, templates and images.
     * Unlike getCouponByAuth, it leaves assignment lists alone, does not call refreshCoupons and
     * forwards the raw body. A missing array gives code 2.
     */
    public void getCoupon(int couponId, final ApiCallback callback){
        sendRequest("https://web.members-app.example/coupon/get/" + couponId + "?translation_mode=1", null,
                26, 0, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");

                        AppDatabase.getInstance(APImodule.this.context).insertCouponAssignments(data.getJSONArray("coupon_assignment"), true);
                        AppDatabase.getInstance(APImodule.this.context).insertCouponTemplates(data.getJSONArray("coupon_template"));
                        AppDatabase.getInstance(APImodule.this.context).insertImages(data.getJSONArray("images"));
                    }catch (JSONException e){
                        e.printStackTrace();
                        errorCode = 2;
                    }
                }
                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Changes the password once with requestType 2. Member data is cleared for every failure code,
     * and also when a success body lacks the localized message_content, so only a success with
     * that message keeps local member data.
     */
    public void changePassword(final ForgotPassword forgotPassword, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/change_pwd", forgotPassword.getPasswordParams(),
                18, 2, new ApiCallback(){
            @Override
            public void onResult(int apiTag, int errorCode, String result){
                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        saveMessageContent(jsonObject);
                    }catch (JSONException e){
                        e.printStackTrace();
                        AppDatabase.getInstance(APImodule.this.context).clearMemberData();
                    }
                }else{
                    AppDatabase.getInstance(APImodule.this.context).clearMemberData();
                }

                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Checks a VIP card number once under tag 35. A card number that AppUtils.isEmpty treats as
     * empty is answered at once with code 2 and an empty result, with no request sent.
     */
    public void verifyVipCardInfo(final String cardNo, final ApiCallback callback){

        if(!AppUtils.isEmpty(cardNo)){
            HashMap<String, String> params = new HashMap<>();
            params.put("vip_no", cardNo);

            sendRequestNoRetry("https://api01.members-app.example/member/verify_vip_card_info", params, 35,
                    1, new ApiCallback() {
                @Override
                public void onResult(int apiTag, int errorCode, String result) {
                    callback.onResult(apiTag, errorCode, result);
                }
            });
        }else{
            callback.onResult(35, 2, "");
        }
    }

    /**
     * Delegates with a null openId, so wechat_openid is never sent from this path.
     */
    public void checkSocialLoginDefault(String socialToken, int socialType, final ApiCallback callback){
        checkSocialLogin(socialToken, socialType, null, callback);
    }

    /**
     * Adds wechat_openid only when socialType is 2 and openId is non-empty. Tag 33 is also used by
     * getAdHocPush, so a callback cannot tell the two apart by tag.
     */
    public void checkSocialLogin(String socialToken, int socialType, String openId,
                                 final ApiCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("social_type", String.valueOf(socialType));
        params.put("social_token", socialToken);

        if(socialType == 2 && !AppUtils.isEmpty(openId)){
            params.put("wechat_openid", openId);
        }

        sendRequestNoRetry("https://api01.members-app.example/member/check_social_login", params, 33,
                1, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {
                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Sends User.toParams once with requestType 2 under tag 24 and forwards the outcome without
     * touching local data.
     */
    public void updateMember(User user, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/update", user.toParams(), 24,
                2, new ApiCallback() {
                    @Override
                    public void onResult(int apiTag, int errorCode, String result) {
                        callback.onResult(apiTag, errorCode, result);
                    }
                });
    }

    /**
     * Posts AnswerQuestionVIPNumber to verify_vip once under tag 5 and forwards the outcome
     * unchanged.
     */
    public void verifyVipAnswer(Registration registration, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/verify_vip", registration.AnswerQuestionVIPNumber(),
                5, 1, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {
                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Logs in with area code, mobile number and password, plus push identifiers, language and kind
     * 2, through the retrying sender. On success the caller's result is not the body but "true" or
     * "false", depending on whether is_mobile_verify is "Y". On failure it is whatever handleError
     * passed on.
     */
    public void login(String areaCode, String mobile, String password, final ApiCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("area_code", areaCode);
        params.put("mobile_no", mobile);
        params.put("password", password);
        params.put("push_token", PreferenceUtil.getPushToken(this.context));
        params.put("baidu_user_id", PreferenceUtil.getBaiduUserId(this.context));
        params.put("lang", LanguageUtil.getLanguage(this.context));
        params.put("kind", "2");

        sendRequest("https://api01.members-app.example/member/login", params, 12, 1,
                new ApiCallback() {
                    @Override
                    public void onResult(int apiTag, int errorCode, String result) {

                        boolean isMobileVerify = true;
                        if(errorCode == 1){
                            try{
                                // Save Member Account
                                JSONObject response = new JSONObject(result);
                                JSONObject data = response.getJSONObject("data");
                                JSONObject data1 = data.getJSONObject("member_detail");
                                // getString throws when card_detail or card_grade is missing, so
                                // such a body reaches the catch as code 2 before any preference is
                                // written.
                                data1.getJSONObject("card_detail").getString("card_grade");

                                // Only the exact string "Y" counts as verified; "N", "y" or an
                                // empty value all give false.
                                String isMobile = data1.getString("is_mobile_verify");
                                if(!isMobile.equals("Y")){
                                    isMobileVerify = false;
                                }

                                String card_no = data1.getString("card_no");
                                String access_token = data.getString("access_token");

                                AppLog.debug("Login API", "Login : "  + card_no);

                                // The token and card number are written before insertLoginData and
                                // the member_id read. A JSONException at either later step reports
                                // code 2 while the token and card number stay stored.
                                PreferenceUtil.setAccessToken(APImodule.this.context, access_token);
                                PreferenceUtil.setVipNo(APImodule.this.context, card_no);
                                AppDatabase.getInstance(APImodule.this.context).insertLoginData(data);

                                int memberId = data.getInt("member_id");
                                MemberSession.setMemberId(APImodule.this.context, memberId);

                            }catch (JSONException e){
                                errorCode = 2;
                                e.printStackTrace();
                            }

                            // The result is the flag as text even when the code was set to 2. It
                            // stays "true" unless is_mobile_verify had already been read as
                            // something other than "Y" before the failure.
                            callback.onResult(apiTag, errorCode, String.valueOf(isMobileVerify));
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
                });
    }

    /**
     * Social login through the same login endpoint and tag 12. It adds wechat_openid only for
     * socialType 2 with a non-empty openId, and handles success exactly like login, including the
     * "true" or "false" result.
     */
    public void loginSocial(int socialType, String socialToken, String openId, final ApiCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("social_type", String.valueOf(socialType));
        params.put("social_token", socialToken);

        if(socialType == 2 && !AppUtils.isEmpty(openId)){
            params.put("wechat_openid", openId);
        }

        params.put("push_token", PreferenceUtil.getPushToken(this.context));
        params.put("baidu_user_id", PreferenceUtil.getBaiduUserId(this.context));
        params.put("lang", LanguageUtil.getLanguage(this.context));
        params.put("kind", "2");

        sendRequest("https://api01.members-app.example/member/login", params, 12, 1,
                new ApiCallback() {
                    @Override
                    public void onResult(int apiTag, int errorCode, String result) {

                        boolean isMobileVerify = true;
                        if(errorCode == 1){
                            try{
                                // Save Member Account
                                JSONObject response = new JSONObject(result);
                                JSONObject data = response.getJSONObject("data");
                                JSONObject data1 = data.getJSONObject("member_detail");
                                data1.getJSONObject("card_detail").getString("card_grade");

                                String isMobile = data1.getString("is_mobile_verify");
                                if(!isMobile.equals("Y")){
                                    isMobileVerify = false;
                                }

                                String card_no = data1.getString("card_no");
                                String access_token = data.getString("access_token");

                                AppLog.debug("Login API", "Login : "  + card_no);

                                PreferenceUtil.setAccessToken(APImodule.this.context, access_token);
                                PreferenceUtil.setVipNo(APImodule.this.context, card_no);
                                AppDatabase.getInstance(APImodule.this.context).insertLoginData(data);

                                int memberId = data.getInt("member_id");
                                MemberSession.setMemberId(APImodule.this.context, memberId);

                            }catch (JSONException e){
                                errorCode = 2;
                                e.printStackTrace();
                            }

                            callback.onResult(apiTag, errorCode, String.valueOf(isMobileVerify));
                        }else{
                            callback.onResult(apiTag, errorCode, result);
                        }
                    }
                });
    }

    /**
     * Requests a forgot-password message once under tag 21. A success is forwarded unchanged. On
     * failure, a body whose result.action is "contact_cs" turns the code into 8; an empty body or
     * one without that shape keeps the code handleError chose.
     */
    public void forgotPassword(ForgotPassword forgotPassword, final ApiCallback callback){

        sendRequestNoRetry("https://api01.members-app.example/member/forgot_pwd", forgotPassword.getMobileParams(),
                21, 1, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {

                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    // Example: a 401 for this tag arrives as code 8 with an empty body, so this
                    // parse throws and 8 stands. A 400 whose body has no contact_cs action arrives
                    // as 5 with an empty body and stays 5.
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        String action = resultObject.getString("action");

                        if(action.equals("contact_cs")){
                            errorCode = 8;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                callback.onResult(apiTag, errorCode, result);
            }
        });
    }

    /**
     * Registers the push identifiers with kind 2 and the app language, but only when both the
     * getBaiduUserId value and the push token are non-empty. The response is ignored.
     */
    public void registerPushToken(){
        if(!AppUtils.isEmpty(PreferenceUtil.getBaiduUserId(this.context))
                && !AppUtils.isEmpty(PreferenceUtil.getPushToken(this.context))){

            HashMap<String, String> params = new HashMap<>();
            params.put("push_token", PreferenceUtil.getPushToken(this.context));
            params.put("baidu_user_id", PreferenceUtil.getBaiduUserId(this.context));
            params.put("kind", "2");
            params.put("lang", LanguageUtil.getLanguage(this.context));

            sendRequest("https://api01.members-app.example/push/reg_token", params, 22,
                    1, new ApiCallback() {
                        @Override
                        public void onResult(int apiTag, int errorCode, String result) {

                        }
                    });
        }
    }

    /**
     * Posts caller-built share params through the retrying sender. Nothing reaches the caller, and
     * the same debug line is logged for any outcome.
     */
    public void shareNews(HashMap<String, String> params){
        sendRequest("https://api01.members-app.example/member/share_news", params, 30, 1, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {
                AppLog.debug(TAG, "Success");
            }
        });
    }

    /**
     * Checks a mobile number once under tag 4. As with checkVipPhone, success reaches the caller
     * as code 1 with an empty string, and a body without a data object becomes code 2.
     */
    public void checkMobileNo(HashMap<String, String> params, final ApiCallback callback){
        sendRequestNoRetry("https://api01.members-app.example/member/check_mobile_no", params, 4,
                1, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {
                if(errorCode == 1){
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");

                        String token = data.optString("token");
                        callback.onResult(apiTag, errorCode, "");
                    }catch (JSONException e){
                        e.printStackTrace();
                        callback.onResult(apiTag, 2, "");
                    }
                }else{
                    callback.onResult(apiTag, errorCode, result);
                }
            }
        });
    }

    /**
     * Exchanges a WeChat OAuth code for an access token by calling the WeChat API directly, once,
     * under tag 1000, and passes the raw JSON to the callback if there is one. The app id, app
     * secret and code travel in the query, which the sender's URL log cuts off.
     */
    public void getWeChatAccessToken(String code, final ApiCallback callback){
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeChatConfig.APP_ID + "&secret="
                + WeChatConfig.APP_SECRET + "&code=" + code + "&grant_type=authorization_code";

        sendRequestNoRetry(url, null, 1000,
                0, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {

                AppLog.debug("WeChat", "Get AccessToken");

                if(callback != null){
                    callback.onResult(apiTag, errorCode, result);
                }
            }
        });
    }

    /**
     * Fetches the WeChat profile for an access token and open id, once, under tag 1000. Only the
     * part of the URL before '?' is logged, so the token and open id stay out of that line.
     */
    public void getWeChatUserInfo(String accessToken, String openId, final ApiCallback callback){
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        AppLog.debug("WeChat", "Get WeChat User Info: " + url.split("\\?")[0]);

        sendRequestNoRetry(url, null, 1000,
                0, new ApiCallback() {
            @Override
            public void onResult(int apiTag, int errorCode, String result) {
                AppLog.debug("WeChat", "Get WeChat User Info");
                try {
                    // Turns the result back into its ISO-8859-1 bytes and decodes them as UTF-8.
                    // This restores multi-byte UTF-8 text in a body that was read as ISO-8859-1.
                    // It runs for error results too.
                    result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(callback != null){
                    callback.onResult(apiTag, errorCode, result);
                }
            }
        });
    }

    // Sends the request once, without retries
    private void sendRequestNoRetry(final String method, final HashMap<String, String> params, final int apiTag,
                                    int requestType, final ApiCallback callback){
        final String url = method;

        // Every request asks for JSON. The Authorization header is added only while PreferenceUtil
        // reports a login, and it is built from the stored auth username and password.
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");

        boolean isLogin = PreferenceUtil.isLoggedIn(this.context);
        if(isLogin){
            headers.put("Authorization", buildBasicAuth(PreferenceUtil.getAuthUsername(this.context),
                     PreferenceUtil.getAuthPassword(this.context)));
        }

        for(String key : headers.keySet()){
            // The Authorization value is masked as *** and only parameter keys are logged, so
            // header credentials and values such as passwords stay out of these log lines.
            String value = "Authorization".equals(key) ? "***" : headers.get(key);
            AppLog.debug("APImodule", "API headers : " + key + " : " + value);
        }

        if(params != null){
            for(String key : params.keySet()){
                String keyStr = String.valueOf(key);
                AppLog.debug("APImodule", "API params : " + keyStr);
            }
        }

        // Only the part before '?' is logged, so query values are left out; a URL without '?' is
        // logged whole.
        AppLog.debug("APImodule", "API url : " + url.split("\\?")[0]);

        final Response.Listener listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try{
                    // Pretty-prints the body with an indent of 5 only for the log. A body that is
                    // not JSON just logs a stack trace and is still delivered as code 1.
                    String message = new JSONObject(s).toString(5);
                    AppLog.debug("APImodule", "API result : " + message);
                }catch (JSONException e){
                    e.printStackTrace();
                }

                // Every body that reaches the listener is reported as code 1 with the raw string;
                // each wrapper parses it itself.
                callback.onResult(apiTag, 1, s);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All failures, including timeouts with no response, go through handleError with
                // this request's tag.
                handleError(error, apiTag, callback);
            }
        };

        // requestType is passed to ApiRequest unchanged. In this class, calls without a parameter
        // map use 0 and calls with one use 1 or 2.
        ApiRequest apiRequest = new ApiRequest(this.context, headers, params, requestType, url, listener,
                errorListener);

        // Zero retries means a single attempt with a 30000 ms timeout, so a slow reply is never
        // followed by a second send of the same form.
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        apiRequest.setRetryPolicy(mRetryPolicy);
        addToQueue(apiRequest);
    }

    // Sends the request with a 30 second timeout and up to two retries
    private void sendRequest(String method, HashMap<String, String> params, final int apiTag,
                                        int requestType, final ApiCallback callback){

        String url = method;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");

        boolean isLogin = PreferenceUtil.isLoggedIn(this.context);
        if(isLogin){
            headers.put("Authorization", buildBasicAuth(PreferenceUtil.getAuthUsername(this.context),
                     PreferenceUtil.getAuthPassword(this.context)));
        }

        for(String key : headers.keySet()){
            String value = "Authorization".equals(key) ? "***" : headers.get(key);
            AppLog.debug("APImodule", "API headers : " + key + " : " + value);
        }

        if(params != null){
            for(String key : params.keySet()){
                String keyStr = String.valueOf(key);
                AppLog.debug("APImodule", "API params : " + keyStr);
            }
        }

        AppLog.debug("APImodule", "API url : " + url.split("\\?")[0]);
        // Delivers bodies the same way as sendRequestNoRetry: each one becomes code 1 with the raw
        // string.
        Response.Listener<String> listener = new Response.Listener<String>(){
            @Override
            public void onResponse(String s) {
                try{
                    String message = new JSONObject(s).toString(5);
                    AppLog.debug("APImodule", "API result : " + message);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                callback.onResult(apiTag, 1, s);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Volley calls the error listener once after its retries are used up, so this line
                // appears once per failed request, not once per attempt.
                AppLog.debug("APImodule 2 Times", "API Error");
                handleError(error, apiTag, callback);
            }
        };

        ApiRequest apiRequest = new ApiRequest(this.context, headers, params, requestType, url,
                                                listener, errorListener);

        // With two retries Volley can send the request up to three times, and each retry grows the
        // timeout by the default backoff multiplier. Login, loginSocial, redeemCoupon, shareNews,
        // registerPushToken and all fetches use this path.
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(30000,
                                        2,
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        apiRequest.setRetryPolicy(mRetryPolicy);
        addToQueue(apiRequest);
    }

    /** Basic Auth Code**/
    private String buildBasicAuth(String ACCESS_TOKEN, String password){
        // Joins the two values as "name:password" and Base64-encodes them with NO_WRAP, which
        // keeps the header value on one line. For example, "a" and "b" give "a:b" and then "Basic
        // YTpi".
        String auth = String.format("%s:%s", ACCESS_TOKEN, password);
        String s = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        String result = "Basic " + s;

        return result;
    }

    private void handleError(final VolleyError error, final int apiTag, final ApiCallback callback){

        // parseErrorCode also saves the body's localized message through AppUtils.saveMessage as a
        // side effect, before any callback here runs.
        int responseCode = parseErrorCode(error);
        String result = "";
        if(error.networkResponse != null){
            // The raw error body is passed on only by the 426 case and by the fallback when the
            // network is up; every other branch sends an empty string.
            result = new String(error.networkResponse.data);
        }

        // Codes 2 and 3 from parseErrorCode go to the status switch, while 8, 10 and 13 skip it
        // and reach the caller with the raw body. A missing response always takes the else branch,
        // because parseErrorCode returns 2 for it.
        if(error.networkResponse != null && responseCode < 5){

            switch (error.networkResponse.statusCode){
                // The caller is told first: code 8 for tag 21, which only forgotPassword uses, and
                // 3 for every other tag. Only after that, and only if the body's message was
                // fail_auth and a member is logged in, is member data cleared and the login screen
                // started. A fail_auth during login itself, with no one logged in, therefore only
                // returns 3.
                case 401:{
                    // Not Authorized
                    if(apiTag == 21){
                        callback.onResult(apiTag, 8, "");
                    }else{
                        callback.onResult(apiTag, 3, "");
                    }

                    // Handle the response
                    if(responseCode == 3){
                        if(PreferenceUtil.isLoggedIn(this.context)){
                            // Have Problem During Auth, Go Login immediately
                            AppDatabase.getInstance(this.context).clearMemberData();

                            // The stored context must be an Activity for these casts to succeed.
                            // CLEAR_TASK together with NEW_TASK starts the login screen in a fresh
                            // task, dropping the existing back stack of member screens.
                            Intent intent = new Intent((Activity)this.context, LoginRegisterActivity.class);
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            );
                            intent.putExtra("FRAGMENTTYPE", 1);
                            intent.putExtra("From_Login", true);

                            AppUtils.startActivity(intent, (Activity)this.context);
                            ((Activity)this.context).finish();
                        }
                    }
                    break;
                }

                // A 404 whose result.action is social_registration becomes code 12; any other
                // action becomes 2. Both message and action must be present, or the read throws
                // and the caller gets 2. The result is empty either way.
                case 404:{
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject resultObject = jsonObject.getJSONObject("result");

                        String message = resultObject.getString("message");
                        String action = resultObject.getString("action");

                        if(action.equals("social_registration")){
                            callback.onResult(apiTag, 12, "");
                        }else{
                            callback.onResult(apiTag, 2, "");
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        callback.onResult(apiTag, 2, "");
                    }
                    break;
                }

                case 426:{
                    // Upgrade required: the body goes to the caller
                    callback.onResult(apiTag, 1, result);
                    break;
                }

                case 400:{
                    callback.onResult(apiTag, 5, "");
                    break;
                }

                case 429:{
                    callback.onResult(apiTag, 4, "");
                    break;
                }

                // Any other status, for example 403 or 500, becomes code 2 with an empty result,
                // and the body is dropped.
                default:{
                    callback.onResult(apiTag, 2, "");
                    break;
                }
            }
        }else{
            // With the network up, the parsed code and raw body pass through unchanged; a timeout
            // with no response, for example, arrives as 2 with an empty string. With no network,
            // MessageNotifier shows the network_error string and the caller gets 2.
            if(AppUtils.isNetworkAvailable(context)){
                callback.onResult(apiTag, responseCode, result);
            }else{
                MessageNotifier.getInstance(this.context).show(999, this.context.getString(R.string.network_error),
                        5000L);
                callback.onResult(apiTag, 2, "");
            }
        }
    }

    /**
     * Maps an error body to a code. Action contact_cs gives 8 whatever the message; otherwise
     * fail_auth gives 3, the three incorrect_info token messages give 10, and
     * incorrect_info:social_expire gives 13. Any other message keeps 2, as do a missing response
     * and a body that does not parse.
     */
    public int parseErrorCode(VolleyError error){
        int resCode = 2;

        if(error.networkResponse == null){
            return resCode;
        }

        try{
            String message = new String(error.networkResponse.data);
            JSONObject jsonObject = new JSONObject(message);
            AppLog.debug("APImodule", new JSONObject(message).toString(10));

            JSONObject result = jsonObject.getJSONObject("result");
            String error_code = result.getString("message");
            String action = result.getString("action");

            // message_content and its language column are read before action and message are
            // checked. A body without them returns 2 even when its message is fail_auth, and then
            // nothing is saved.
            JSONObject message_content = result.getJSONObject("message_content");
            String msg = message_content.getString(DbColumnNames.getLanguageColumn(this.context));
            AppUtils.saveMessage(this.context, msg);

            if(action.equals("contact_cs")){
                resCode = 8;
            }else{
                if(error_code.equals("fail_auth")){
                    resCode = 3;
                }else if(error_code.equals("incorrect_info:token") ||
                        error_code.equals("incorrect_info:mobile_token") ||
                                error_code.equals("incorrect_info:vip_token")){
                    resCode = 10;
                }else if(error_code.equals("incorrect_info:social_expire")){
                    resCode = 13;
                }
            }

        }catch (JSONException e){
            AppLog.debug("API Error", "Api Error : " + new String(error.networkResponse.data));
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return resCode;
    }

    /**
     * Saves the result.message_content text for the current language column through
     * AppUtils.saveMessage. It throws JSONException when result, message_content or that column is
     * missing, and each caller in this class catches it.
     */
    public void saveMessageContent(JSONObject jsonObject)throws JSONException{
        JSONObject result = jsonObject.getJSONObject("result");
        JSONObject messageContent = result.getJSONObject("message_content");

        String message = messageContent.getString(DbColumnNames.getLanguageColumn(this.context));
        AppUtils.saveMessage(this.context, message);
    }

    private <T> void addToQueue(Request<T> req) {
        // Goes through getRequestQueue so the queue exists even if the field was never set. Volley
        // runs the request off the main thread and delivers the listeners on the main thread, so
        // the database writes in the wrappers' callbacks also run there.
        getRequestQueue().add(req);
    }
}

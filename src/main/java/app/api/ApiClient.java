/*
 * Wraps the membership app's backend calls in one Volley-based client. Each public method builds a
 * parameter map or URL and hands it to sendRequest, which retries twice, or to sendRequestNoRetry,
 * which never retries, wrapping the caller's ApiCallback in its own. Both senders add a JSON
 * Accept header and, once logged in, a Basic Authorization header built from the stored VIP number
 * and access token. A body goes to the callback with status 1, and a VolleyError goes to
 * handleError, which uses getErrorCode to reduce it to an integer status. The list-sync methods
 * keep per-table update stamps in AppPreferences and reset a stamp when its table is empty.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import database.ColumnNames;
import database.MembershipDatabase;

import app.analytics.AnalyticsHelper;
import app.common.AppConfig;
import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.LocaleUtils;

import hk.com.sasa.membership.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Model.MemberAccount;
import legato.com.sasa.membership.Model.MemberProfile;
import legato.com.sasa.membership.Model.Registration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers see results only as onResult(requestCode, status, msg); status 1 marks success, and the
 * other integers come from handleError, getErrorCode, or from a wrapper's own parse failure, which
 * uses 2.
 */
public class ApiClient {

    private final static String TAG = AppLog.tagForClass(ApiClient.class);

    private final String resultKey = "RESULT";
    private final String messageKey = "MSG";
    /**
     * Filled once by getInstance, so it keeps the context of whichever caller asked first; later
     * getInstance arguments are ignored.
     */
    private static ApiClient instance;
    /**
     * Built lazily by getRequestQueue from the application context, so the queue does not hold the
     * caller's context.
     */
    private RequestQueue requestQueue;
    /**
     * Backs preferences, database, toasts and locale lookups, and in the 401 path of handleError
     * it is cast to Activity to start the login screen and finish the current one.
     */
    private Context context;

    /**
     * Stores the context before building the queue, because getRequestQueue reads this.context to
     * get the application context.
     */
    public ApiClient(Context context) {
        this.context = context;

        this.requestQueue = getRequestQueue();
    }

    /**
     * Goes through getRequestQueue instead of the field, so a request is still accepted if the
     * queue has not been built yet.
     */
    private <T> void enqueue(Request<T> r) {
        getRequestQueue().add(r);
    }

    // Sends with a 30s timeout and up to two retries
    private void sendRequest(String url, HashMap<String, String> params, final int requestCode, int method, final ApiCallback callback) {
        // Rebuilt for every request, so a login or logout between calls changes the Authorization
        // header of the next request.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        // The header value is "Basic " plus the Base64 of "vipNumber:accessToken"; a logged-out
        // call goes out with only the Accept header.
        if (AppPreferences.isLoggedIn(context)) {
            headers.put("Authorization", buildBasicAuth(
                    AppPreferences.getVipNumber(context), AppPreferences.getAccessToken(context)));
        }
        // The Authorization value is replaced by "***" before logging, so the encoded token never
        // reaches the log.
        for (String s : headers.keySet()) {
            String value = s.equals("Authorization") ? "***" : headers.get(s).toString();
            AppLog.info("APImodule", "API headers : " + s.toString() + " : " + value);
        }
        // Only the parameter keys are logged, so values such as passwords are not written out; a
        // null map, used by the GET calls, skips the loop.
        if (params != null) {
            for (String key : params.keySet()) {
                AppLog.info("APImodule", "API params : " + key);
            }
        }
        AppLog.info("APImodule", "API url : " + url);
        // The same context, headers, params, method and URL go to ApiRequest, and the two
        // listeners below decide the status the caller sees.
        Request<String> r = new ApiRequest(context, headers, params, method, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Pretty-printing with an indent of 5 is only for the log; a body that is not
                    // a JSON object throws here, is printed, and is still delivered.
                    AppLog.info("APImodule", "API result : " + new JSONObject(response).toString(5));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every delivered body is reported as status 1; any check of its content is left
                // to the wrapping callback in the public method.
                callback.onResult(requestCode, 1, response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.info("APImodule 2 Times", "API Error");
                handleError(error, requestCode, callback);
            }
        });
        // Volley's DefaultRetryPolicy grows the timeout by timeout times the multiplier on each
        // retry, so 1.0f doubles it: 30000 ms, then 60000 ms, then 120000 ms across the three
        // attempts.
        int times = 2;
        r.setRetryPolicy(new DefaultRetryPolicy(30000, times, 1.0f));
        enqueue(r);


    }

    /**
     * A timed-out or failed attempt is reported once through handleError and never resent;
     * redeemCoupon, createMember, the verification calls, changePassword and logout use this path.
     */
    private void sendRequestNoRetry(String url, HashMap<String, String> params,
                                    final int requestCode, int method,
                                    final ApiCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        if (AppPreferences.isLoggedIn(context)) {
            headers.put("Authorization", buildBasicAuth(
                    AppPreferences.getVipNumber(context), AppPreferences.getAccessToken(context)));
        }
        for (String s : headers.keySet()) {
            String value = s.equals("Authorization") ? "***" : headers.get(s).toString();
            AppLog.info("APImodule", "API headers : " + s.toString() + " : " + value);
        }
        if (params != null) {
            for (String key : params.keySet()) {
                AppLog.info("APImodule", "API params : " + key);
            }
        }
        AppLog.info("APImodule", "API url : " + url);
        Request<String> r = new ApiRequest(context, headers, params, method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    AppLog.info("APImodule", "API result : " + new JSONObject(response).toString(5));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(requestCode, 1, response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error, requestCode, callback);
            }
        });
        // Same headers, logging and result routing as sendRequest. Only the retry count passed to
        // DefaultRetryPolicy differs: 0 here, against 2 there.
        r.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        enqueue(r);
    }

    /**
     * Turns a VolleyError into one callback call. getErrorCode supplies the status parsed from the
     * body, and the raw HTTP code then picks the final status for the few codes listed in the
     * switch.
     */
    private void handleError(VolleyError error, int requestCode, ApiCallback callback) {
        // getErrorCode also shows the body's localised message as a toast when the body is
        // complete, so this call can show a toast before any status is chosen.
        int statusCode = getErrorCode(error);
        NetworkResponse networkResponse;
        // json stays "" when there is no network response, for example on a timeout, so the
        // fallback paths below pass an empty msg.
        String json = "";
        if ((networkResponse = error.networkResponse) != null) {
            json = new String(error.networkResponse.data);
        }

        // Only getErrorCode results 2 and 3 pass the "< 5" test. Example: an HTTP 403 whose
        // result.message is "incorrect_info:token" gives 10, skips the switch, and if online
        // reaches the caller as status 10 with the body.
        if (error.networkResponse != null && statusCode < 5) {

            // The switch reads the HTTP status, not the parsed code, so the same body can map
            // differently per HTTP code.
            switch (error.networkResponse.statusCode) {
                case 400:
                    // HTTP 400 becomes status 5 with an empty msg whatever the body holds.
                    callback.onResult(requestCode, 5, "");
                    break;
                case 401:
                    // Request code 21 is the one forgotPassword sends, so a 401 there reaches its
                    // callback as 8 and every other request gets 3.
                    if (requestCode == 21) {
                        callback.onResult(requestCode, 8, "");
                    } else {
                        callback.onResult(requestCode, 3, "");
                    }

                    // Forced logout: clear local data and return to the login screen
                    if (statusCode == 3 && AppPreferences.isLoggedIn(context)) {
                        // The logout step runs only when getErrorCode returned 3, which needs
                        // result.message "fail_auth" and a complete message_content; a 401 with a
                        // partial body gives 2 and leaves the user logged in.
                        MembershipDatabase.getInstance(context).clearAll();

                        // The cast needs the context to be an Activity; the flags clear the task
                        // so the back stack no longer holds the logged-in screens.
                        Intent intent = new Intent((Activity) context, LoginRegisterActivity.class);
                        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                        intent.addFlags(flags);
                        // These extras tell LoginRegisterActivity which screen to open and that it
                        // was reached from this logout path.
                        intent.putExtra("FRAGMENTTYPE", 1);
                        intent.putExtra("From_Login", true);
                        AppUtils.startActivityNoAnim(intent, (Activity) context);
                        ((Activity) context).finish();
                    }
                    break;
                case 404:
                    try {
                        // A 404 whose result.action is "social_registration" becomes 12; any other
                        // action, or a body without result, message or action, becomes 2.
                        JSONObject errorBody = (new JSONObject(json)).getJSONObject("result");
                        String message = errorBody.getString("message");
                        String action = errorBody.getString("action");
                        if (action.equals("social_registration")) {
                            callback.onResult(requestCode, 12, "");
                        } else {
                            callback.onResult(requestCode, 2, "");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(requestCode, 2, "");
                    }
                    break;
                case 426:
                    // HTTP 426 is passed on as status 1 with the error body, so the caller's
                    // success branch receives it.
                    callback.onResult(requestCode, 1, json);
                    break;
                // HTTP 429 becomes status 4 with an empty msg.
                case 429:
                    callback.onResult(requestCode, 4, "");
                    break;
                default:
                    callback.onResult(requestCode, 2, "");
                    break;
            }
        } else {
            // Reached when there is no response or getErrorCode gave 8, 10 or 13. Online, the
            // parsed code and body go out as they are; offline, a network-error toast is shown for
            // 5000 ms and the caller gets 2.
            if (AppUtils.isNetworkOnline(context)) {
                callback.onResult(requestCode, statusCode, json);
            } else {
                ToastHelper.getInstance(context)
                        .show(999, context.getString(R.string.network_error), 5000L);
                callback.onResult(requestCode, 2, "");
            }
        }
    }

    /**
     * The credentials are joined with ":" and Base64-encoded with NO_WRAP so no line break enters
     * the header. Example: "A" and "B" become "A:B" and then "Basic QTpC".
     */
    private String buildBasicAuth(String username, String password) {
        String auth = username + ":" + password;
        byte[] data = auth.getBytes();
        return "Basic " + Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Synchronized so two threads cannot build two instances; the context passed by the first
     * caller is the one every later call uses.
     */
    public synchronized static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * Phone-and-password login. On success it stores the access token and VIP number, so later
     * requests carry the Authorization header, and the caller gets "true" or "false" for mobile
     * verification instead of the body.
     */
    public void login(String areaCode, String mobileNo, String password, final ApiCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("area_code", areaCode);
        params.put("mobile_no", mobileNo);
        params.put("password", password);
        // push_token is filled from getUserId and baidu_user_id from getPushToken, the same
        // pairing used by loginSocial and registerPushToken.
        params.put("push_token", AppPreferences.getUserId(context));
        params.put("baidu_user_id", AppPreferences.getPushToken(context));
        params.put("lang", LocaleUtils.getLanguageCode(context));
        params.put("kind", "2");

        // Request code 12 is shared with loginSocial, and the URL is the same, so one callback can
        // serve both login paths.
        sendRequest(AppConfig.apiBaseUrl + "/member/login", params, 12, 1, new ApiCallback() {

            @Override
            public void onResult(int requestCode, int status, String msg) {
                // Starts true and becomes false only when is_mobile_verify is present and is not
                // "Y"; a missing field throws instead.
                boolean isVerified = true;
                if (status == 1) {
                    try {
                        // data.member_detail.card_detail.card_grade must exist; if any of these is
                        // missing the parse throws and success turns into status 2.
                        JSONObject data = (new JSONObject(msg)).getJSONObject("data");
                        JSONObject member = data.getJSONObject("member_detail");
                        JSONObject cardDetail = member.getJSONObject("card_detail");
                        String cardGrade = cardDetail.getString("card_grade");
                        if (!member.getString("is_mobile_verify").equals("Y")) {
                            isVerified = false;
                        }
                        String vipCard = member.getString("card_no");
                        String accessToken = data.getString("access_token");
                        AppLog.info("Login API", "Login : " + vipCard);
                        // Token and VIP number are written before saveMemberInfo and member_id are
                        // read, so a body that fails after this point still leaves them stored
                        // while the caller sees status 2.
                        AppPreferences.setAccessToken(context, accessToken);
                        AppPreferences.setVipNumber(context, vipCard);
                        MembershipDatabase.getInstance(context).saveMemberInfo(data);
                        int memberId = data.getInt("member_id");
                        AnalyticsHelper.trackLoginSuccess(context, memberId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The msg sent below is still the boolean string, so a caller must check
                        // status before trusting it.
                        status = 2;
                    }
                    callback.onResult(requestCode, status, String.valueOf(isVerified));
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Redeems one coupon without retries, so a timed-out redemption is reported and not posted
     * again.
     */
    public void redeemCoupon(final int couponId, final ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("coupon_id", String.valueOf(couponId));

        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/redeem_coupon", params, 27, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        // Requires a data object in the body; only then is the coupon marked
                        // redeemed in the local database.
                        new JSONObject(msg).getJSONObject("data");
                        MembershipDatabase.getInstance(context).markCouponRedeemed(couponId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A success body without data becomes status 2, and the coupon stays
                        // unmarked locally.
                        status = 2;
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    public void registerPushToken() {
        // Returns without a request unless both stored ids are non-empty.
        if (AppUtils.isNullOrEmpty(AppPreferences.getPushToken(context)) || AppUtils.isNullOrEmpty(AppPreferences.getUserId(context))) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("push_token", AppPreferences.getUserId(context));
        params.put("baidu_user_id", AppPreferences.getPushToken(context));
        params.put("kind", "2");
        params.put("lang", LocaleUtils.getLanguageCode(context));

        // The server's answer is ignored, and the request still uses the retrying sender.
        sendRequest(AppConfig.apiBaseUrl + "/push/reg_token", params, 22, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
            }
        });
    }

    /**
     * Same flow and success handling as login, with social credentials in place of phone and
     * password.
     */
    public void loginSocial(int type, String token, String wechatOpenId, final ApiCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("social_type", String.valueOf(type));
        params.put("social_token", token);
        // The WeChat open id is sent only for social type 2 and only when it is non-empty.
        if (type == 2 && !AppUtils.isNullOrEmpty(wechatOpenId)) {
            params.put("wechat_openid", wechatOpenId);
        }
        params.put("push_token", AppPreferences.getUserId(context));
        params.put("baidu_user_id", AppPreferences.getPushToken(context));
        params.put("lang", LocaleUtils.getLanguageCode(context));
        params.put("kind", "2");

        sendRequest(AppConfig.apiBaseUrl + "/member/login", params, 12, 1, new ApiCallback() {

            @Override
            public void onResult(int requestCode, int status, String msg) {
                boolean isVerified = true;
                if (status == 1) {
                    try {

                        JSONObject data = (new JSONObject(msg)).getJSONObject("data");
                        JSONObject member = data.getJSONObject("member_detail");

                        JSONObject cardDetail = member.getJSONObject("card_detail");
                        String cardGrade = cardDetail.getString("card_grade");
                        if (!member.getString("is_mobile_verify").equals("Y")) {
                            isVerified = false;
                        }
                        String vipCard = member.getString("card_no");
                        String accessToken = data.getString("access_token");
                        AppLog.info("Login API", "Login : " + vipCard);
                        AppPreferences.setAccessToken(context, accessToken);
                        AppPreferences.setVipNumber(context, vipCard);
                        MembershipDatabase.getInstance(context).saveMemberInfo(data);
                        int memberId = data.getInt("member_id");
                        AnalyticsHelper.trackLoginSuccess(context, memberId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        status = 2;
                    }
                    // As in login, a parse failure sends status 2 with the verification flag
                    // string, not the body.
                    callback.onResult(requestCode, status, String.valueOf(isVerified));
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * On success it shows the server's localised message; a body missing that message is only
     * printed and the status stays 1.
     */
    public void verifyMobile(Registration registration, final ApiCallback callback) {
        HashMap<String, String> verifyParams = registration.Verify();
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/verify_mobile_no", verifyParams, 8, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        // saveMessageContent needs result.message_content with the current
                        // language key; it throws otherwise.
                        saveMessageContent(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Request code 2. On success the caller gets an empty msg, so the token read below never
     * leaves this method.
     */
    public void checkVip(Registration registration, final ApiCallback callback) {
        HashMap<String, String> checkParams = registration.CheckVIPPhoneParams();
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/check_vip", checkParams,
                2, 1, new ApiCallback() {

                    @Override
                    public void onResult(int requestCode, int status, String msg) {

                        if (status == 1) {
                            try {
                                JSONObject data = (new JSONObject(msg)).getJSONObject("data");
                                // optString returns "" for a missing token, so only a missing data
                                // object makes this fail and give status 2.
                                String token = data.optString("token");


                                callback.onResult(requestCode, status, "");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                callback.onResult(requestCode, 2, "");
                            }
                        } else {
                            callback.onResult(requestCode, status, msg);
                        }
                    }
                });

    }

    /**
     * Same endpoint and request code 8 as verifyMobile, with the parameters from VerifyTempMobile.
     */
    public void verifyTempMobile(Registration registration, final ApiCallback callback) {
        HashMap<String, String> verifyParams = registration.VerifyTempMobile();
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/verify_mobile_no", verifyParams, 8, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        saveMessageContent(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * An empty or null VIP number is refused before any request is made.
     */
    public void verifyVipCard(String vipNo, final ApiCallback callback) {
        if (!AppUtils.isNullOrEmpty(vipNo)) {
            HashMap<String, String> queryParams = new HashMap<String, String>();
            queryParams.put("vip_no", vipNo);
            sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/verify_vip_card_info", queryParams, 35, 1, new ApiCallback() {


                @Override
                public void onResult(int requestCode, int status, String msg) {
                    callback.onResult(requestCode, status, msg);
                }
            });
        } else {
            // This answer arrives synchronously, before the method returns, with request code 35
            // and status 2.
            callback.onResult(35, 2, "");
        }
    }

    /**
     * Lazily builds the queue from the application context; not synchronized, unlike getInstance.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
        }
        return this.requestQueue;
    }

    /**
     * Exchanges a WeChat authorization code for an access token with a GET (method 0) and no
     * params; request code 1000 marks it for the caller.
     */
    public void getWeChatAccessToken(String code, final ApiCallback callback) {
        String url = AppConfig.weChatBaseUrl + "/sns/oauth2/access_token?appid=" + AppConfig.weChatAppId
                + "&secret=" + AppConfig.weChatAppSecret
                + "&code=" + code
                + "&grant_type=authorization_code";

        // The body is passed on unparsed; a null callback is tolerated here.
        sendRequestNoRetry(url, null, 1000, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                AppLog.info("WeChat", "Get AccessToken");
                if (callback != null) {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Fetches WeChat user info by access token and open id, again with a GET and request code
     * 1000.
     */
    public void getWeChatUserInfo(String accessToken, String openId, final ApiCallback callback) {
        String url = AppConfig.weChatBaseUrl + "/sns/userinfo?access_token=" + accessToken
                + "&openid=" + openId;
        AppLog.info("WeChat", "Get WeChat User Info: " + url);
        sendRequestNoRetry(url, null, 1000, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                AppLog.info("WeChat", "Get WeChat User Info");
                try {
                    // If the body was decoded as ISO-8859-1, each char holds one original byte, so
                    // re-encoding gives back the bytes and decoding them as UTF-8 restores
                    // multi-byte characters such as Chinese names.
                    msg = new String(msg.getBytes("ISO-8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Fire-and-forget: the caller gets no callback, and the request retries like other sendRequest
     * calls.
     */
    public void shareNews(HashMap<String, String> params) {
        sendRequest(AppConfig.apiBaseUrl + "/member/share_news", params, 30, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                // The same log line is written for any status, including failures.
                AppLog.info(TAG, "Success");
            }
        });
    }

    /**
     * Maps an error body to a status: no response gives 2, and otherwise result.action
     * "contact_cs" gives 8 before any message check, then "fail_auth" gives 3, the three token
     * messages give 10, "incorrect_info:social_expire" gives 13, and anything else gives 2.
     */
    public int getErrorCode(VolleyError error) {
        if (error.networkResponse == null) {
            return 2;
        }
        try {
            // The bytes are decoded with the platform default charset.
            String json = new String(error.networkResponse.data);
            JSONObject object = new JSONObject(json);
            // Logging with an indent of 10 is a second parse of the same text, used only for the
            // log.
            AppLog.info("APImodule", new JSONObject(json).toString(10));
            JSONObject jobject = object.getJSONObject("result");
            String message = jobject.getString("message");
            String action = jobject.getString("action");
            JSONObject localMsg = jobject.getJSONObject("message_content");
            String language = localMsg.getString(ColumnNames.getLanguageKey(context));
            // The toast is shown before the message is checked, so every complete error body shows
            // its text once, whatever code follows.
            AppUtils.showToast(context, language);

            // Because message, action and message_content are read first, a body missing any of
            // them throws and returns 2 even when its message would match below.
            if (action.equals("contact_cs")) {
                return 8;
            } else if (message.equals("fail_auth")) {
                return 3;

            } else if (message.equals("incorrect_info:token") || message.equals("incorrect_info:mobile_token") || message.equals("incorrect_info:vip_token")) {
                return 10;

            } else if (message.equals("incorrect_info:social_expire")) {
                return 13;
            }

        } catch (JSONException e) {
            // The raw body is logged so a non-JSON error page can still be read.
            AppLog.info("API Error", "Api Error : " + new String(error.networkResponse.data));
            e.printStackTrace();
        } catch (NullPointerException e) {
            // Covers a response with null data, where building the String throws; the result is 2.
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Shows result.message_content in the current language as a toast; it throws JSONException if
     * any of the three levels is missing, leaving the caller to decide what that means.
     */
    public void saveMessageContent(JSONObject obj) throws JSONException {
        JSONObject msg = obj.getJSONObject("result");
        JSONObject localMsg = msg.getJSONObject("message_content");
        String language = localMsg.getString(ColumnNames.getLanguageKey(context));
        AppUtils.showToast(context, language);
    }

    /**
     * Answers the VIP security question; shares endpoint and request code 5 with
     * answerMobileQuestion, and differs only in the parameters built by Registration.
     */
    public void answerVipQuestion(Registration registration, final ApiCallback callback) {
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/verify_vip", registration.AnswerQuestionVIPNumber(),
                5, 1, new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        callback.onResult(requestCode, status, msg);
                    }
                });
    }

    /**
     * Same call as answerVipQuestion, with the mobile-number answer parameters.
     */
    public void answerMobileQuestion(Registration registration, final ApiCallback callback) {
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/verify_vip", registration.AnswerQuestionMobileNumber(),
                5, 1, new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        callback.onResult(requestCode, status, msg);
                    }
                });
    }

    /**
     * Uses method 2, which is Volley's PUT. On success it shows the server message; on any failure
     * status, or a success body without the message, the local database is cleared before the
     * caller is told.
     */
    public void changePassword(MemberAccount account, final ApiCallback callback) {
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/change_pwd", account.toPasswordMap(), 18, 2,
                new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        if (status == 1) {
                            try {
                                JSONObject json = new JSONObject(msg);
                                saveMessageContent(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                MembershipDatabase.getInstance(context).clearAll();
                            }
                        } else {
                            MembershipDatabase.getInstance(context).clearAll();
                        }
                        callback.onResult(requestCode, status, msg);
                    }
                });
    }

    /**
     * Sends the profile map with method 2 and passes the result through unchanged.
     */
    public void updateMember(MemberProfile profile, final ApiCallback callback) {
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/update", profile.toRequestMap(), 24, 2,
                new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        callback.onResult(requestCode, status, msg);
                    }
                });
    }

    /**
     * Request code 4. Like checkVip, success hands the caller an empty msg, and a body without
     * data becomes status 2.
     */
    public void checkMobileNo(HashMap<String, String> params, final ApiCallback callback) {

        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/check_mobile_no", params, 4, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject result = (new JSONObject(msg)).getJSONObject("data");
                        String token = result.optString("token");

                        callback.onResult(requestCode, status, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(requestCode, 2, "");
                    }
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Request code 33 is also used by loadAdHocPush, so a callback serving both cannot tell them
     * apart by request code alone.
     */
    public void checkSocialLoginWithOpenId(String token, int type, String openId, final ApiCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("social_type", String.valueOf(type));
        params.put("social_token", token);
        // As in loginSocial, the open id is added only for type 2 and a non-empty id.
        if (type == 2 && !AppUtils.isNullOrEmpty(openId)) {
            params.put("wechat_openid", openId);
        }
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/check_social_login", params, 33, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Passes a null open id, so wechat_openid is never sent from this entry point.
     */
    public void checkSocialLogin(String token, int type, final ApiCallback callback) {
        checkSocialLoginWithOpenId(token, type, null, callback);
    }

    /**
     * Request code 3 and the check_vip endpoint, shared with checkBocNumber; only the parameter
     * map differs.
     */
    public void checkVipNumber(Registration registration, final ApiCallback callback) {
        HashMap<String, String> checkParams = registration.CheckVIPNumberParams();
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/check_vip", checkParams,
                3, 1, new ApiCallback() {

                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        callback.onResult(requestCode, status, msg);
                    }
                });
    }

    /**
     * Same request as checkVipNumber, with the parameters from CheckBOCNumberParams.
     */
    public void checkBocNumber(Registration registration, final ApiCallback callback) {
        HashMap<String, String> checkParams = registration.CheckBOCNumberParams();
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/check_vip", checkParams,
                3, 1, new ApiCallback() {

                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        callback.onResult(requestCode, status, msg);
                    }
                });
    }

    /**
     * Fetches one coupon from webBaseUrl with a retrying GET and stores its assignment, template
     * and image arrays.
     */
    public void getCoupon(final int couponId, final ApiCallback callback) {
        sendRequest(AppConfig.webBaseUrl + "/coupon/get/" + couponId + "?translation_mode=1", null, 26, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        // The three saves run in order, so a body missing a later array keeps the
                        // earlier saves while the caller sees status 2.
                        JSONObject data = (new JSONObject(msg)).getJSONObject("data");

                        MembershipDatabase.getInstance(context).saveCouponTables(
                                data.getJSONArray("coupon_assignment"), true);
                        MembershipDatabase.getInstance(context).saveCouponTemplates(
                                data.getJSONArray("coupon_template"));
                        MembershipDatabase.getInstance(context).saveImages(
                                data.getJSONArray("images"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        status = 2;
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Fetches a coupon by assignment id and, on success, replaces msg with the id of the first
     * coupon_assignment_list entry.
     */
    public void getCouponByAuth(final int couponAssignmentId, final ApiCallback callback) {
        sendRequest(AppConfig.apiBaseUrl + "/coupon/get_by_auth/" + couponAssignmentId + "?translation_mode=1", null, 29, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject data = (new JSONObject(msg)).getJSONObject("data");
                        // An empty coupon_assignment_list throws here before any save, giving
                        // status 2 with the raw body.
                        JSONObject assignmentList = data.getJSONArray("coupon_assignment_list").getJSONObject(0);
                        int assignmentListId = assignmentList.getInt("coupon_assignment_list_id");
                        MembershipDatabase.getInstance(context).saveCouponAssignments(data.getJSONArray("coupon_assignment_list"));
                        MembershipDatabase.getInstance(context).saveCouponTables(
                                data.getJSONArray("coupon_assignment"), true);
                        MembershipDatabase.getInstance(context).saveCouponTemplates(
                                data.getJSONArray("coupon_template"));
                        MembershipDatabase.getInstance(context).saveImages(
                                data.getJSONArray("images"));
                        // Start dates are recalculated only after all four arrays are saved.
                        MembershipDatabase.getInstance(context).updateCouponStartDates();
                        // Example: a list whose first entry has coupon_assignment_list_id 57
                        // reaches the caller as msg "57".
                        msg = String.valueOf(assignmentListId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        status = 2;
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Creates the member without retries and, on success, stores the new access token and VIP
     * number so the next request is authorized.
     */
    public void createMember(HashMap<String, String> params, final ApiCallback callback) {
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/create", params, 9, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject obj = (new JSONObject(msg)).getJSONObject("data");
                        String accessToken = obj.getString("access_token");
                        String vipNo = obj.getString("vip_no");
                        AppPreferences.setAccessToken(context, accessToken);
                        AppPreferences.setVipNumber(context, vipNo);


                    } catch (JSONException e1) {
                        // A success body without these fields is only printed; the caller still
                        // sees status 1 with the body.
                        e1.printStackTrace();
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Request code 21, which handleError also checks so that a 401 here reaches the callback as 8.
     */
    public void forgotPassword(MemberAccount account, final ApiCallback callback) {
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/forgot_pwd", account.toMobileMap(), 21, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // msg holds a body only when handleError took its non-switch path; an empty
                    // msg throws, and the status is left as it was.
                    try {
                        int localStatus = status;
                        JSONObject json = new JSONObject(msg);
                        String action = json.getJSONObject("result").getString("action");
                        // When a body is present and its action is "contact_cs", the status
                        // becomes 8.
                        if (action.equals("contact_cs")) {
                            localStatus = 8;
                        }
                        status = localStatus;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Confirms the forgot-password token and stores the VIP number from the reply.
     */
    public void verifyForgotPassword(MemberAccount account, final ApiCallback callback) {
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/verify_forgot_pwd", account.toTokenMap(), 17, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        JSONObject data = json.getJSONObject("data");
                        // The toast runs first; a body without message_content throws here and
                        // leaves vip_no unstored while the status stays 1.
                        saveMessageContent(json);
                        AppPreferences.setVipNumber(context, data.getString("vip_no"));

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Full or incremental sync of the shared data set; the URL carries the app version, the fixed
     * segment "2" and the last update stamp.
     */
    public void loadAllData(final ApiCallback callback) {
        // An empty region table means the local data was wiped, so the stamp is reset and the
        // server sends everything.
        if (MembershipDatabase.getInstance(context).countRows("region_table", null) == 0) {
            AppPreferences.setGetAllUpdateTime(context, AppPreferences.defaultSyncTime);
        }
        String url = AppConfig.apiBaseUrl + "/api/all/v2/" + AppUtils.getAppVersion(context, false)
                + "/2/" + AppPreferences.getGetAllUpdateTime(context) + "?translation_mode=1";
        sendRequest(url, null, 1, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                AppLog.info(TAG, "The response is " + msg);
                // The push token is registered after every answer, success or not, through the
                // shared instance.
                ApiClient.getInstance(context).registerPushToken();
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        // A body that fails to parse or save turns the status into 2, and the
                        // caller still gets the body.
                        MembershipDatabase.getInstance(context).saveAllUt(json);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        status = 2;
                    }

                    callback.onResult(requestCode, status, msg);
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Syncs product campaigns by update stamp; a parse failure is only printed and the status
     * stays 1.
     */
    public void loadProductCampaign(final ApiCallback callback) {
        // An empty product_campaign table resets the stamp so the next request fetches all
        // campaigns.
        if (MembershipDatabase.getInstance(context).countRows("product_campaign", null) == 0) {
            AppPreferences.setCampaignUpdateTime(context, AppPreferences.defaultSyncTime);
        }
        String url = AppConfig.apiBaseUrl + "/api/product_campaign/v2/" + AppUtils.getAppVersion(context, false)
                + "/2/" + AppPreferences.getCampaignUpdateTime(context);

        sendRequest(url, null, 6, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject data = new JSONObject(msg);
                        MembershipDatabase.getInstance(context).saveCampaignUt(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(requestCode, status, msg);
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Loads the bonus history with a retrying GET; a parse failure is printed and the status stays
     * 1.
     */
    public void loadBonusHistory(final ApiCallback callback) {
        sendRequest(AppConfig.apiBaseUrl + "/member/bonus_history", null, 15, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        MembershipDatabase.getInstance(context).saveBonusHistory(json);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    callback.onResult(requestCode, status, msg);
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Incremental coupon sync: resets the stamp when coupon_table is empty, saves the arrays, then
     * stores the new stamp.
     */
    public void loadCoupons(final ApiCallback callback) {
        if (MembershipDatabase.getInstance(context).countRows("coupon_table", null) == 0) {
            AppPreferences.setCouponUpdateTime(context, AppPreferences.defaultSyncTime);
        }
        String url = AppConfig.apiBaseUrl + "/api/coupon/v2/" + AppUtils.getAppVersion(context, false)
                + "/2/" + AppPreferences.getCouponUpdateTime(context);
        sendRequest(url, null, 25, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        JSONObject data = json.getJSONObject("data");
                        // The false flag differs from the true passed by getCoupon and
                        // getCouponByAuth for single coupons.
                        MembershipDatabase.getInstance(context).saveCouponTables(
                                data.getJSONArray("coupon_assignment"), false);
                        MembershipDatabase.getInstance(context).saveCouponTemplates(
                                data.getJSONArray("coupon_template"));
                        MembershipDatabase.getInstance(context).saveCouponAssignments(
                                data.getJSONArray("coupon_assignment_list"));
                        MembershipDatabase.getInstance(context).updateCouponStartDates();
                        // The stamp moves only after every save succeeds, so a failed parse keeps
                        // the old stamp and the same coupons are requested again.
                        AppPreferences.setCouponUpdateTime(context, data.getString("ut"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Loads one campaign from webBaseUrl and stores the full JSON, then its brands and categories.
     */
    public void loadProductCampaignDetail(int productCampaignId, final ApiCallback callback) {
        sendRequest(AppConfig.webBaseUrl + "/product_campaign/get/" + Integer.toString(productCampaignId) + "?translation_mode=1",
                null, 7, 0, new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        if (status == 1) {
                            try {
                                // The whole body is saved before data is read, so the campaign is
                                // kept even when the data object is missing.
                                MembershipDatabase.getInstance(context).saveCampaignData(
                                        new JSONObject(msg));

                                JSONObject data = (new JSONObject(msg)).getJSONObject("data");
                                // The inner try keeps a missing brand or category array from
                                // undoing the campaign save; the status stays 1 in every parse
                                // case.
                                try {
                                    JSONArray brands = data.getJSONArray("product_brand");
                                    JSONArray categories = data.getJSONArray("product_category");
                                    MembershipDatabase.getInstance(context)
                                            .saveBrands(brands);
                                    MembershipDatabase.getInstance(context)
                                            .saveCategories(categories);
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.onResult(requestCode, status, msg);
                        } else {
                            callback.onResult(requestCode, status, msg);
                        }
                    }
                });
    }

  /**
   * Loads one ad hoc push message and saves its ad_hoc_push array as inbox detail; request code 33
   * is also used by checkSocialLoginWithOpenId.
   */
  public void loadAdHocPush(int adHocPushId, final ApiCallback callback) {
        sendRequest(AppConfig.webBaseUrl + "/ad_hoc_push/get/" + Integer.toString(adHocPushId),
                null, 33, 0, new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        if (status == 1) {
                            try {
                                JSONObject data = (new JSONObject(msg)).getJSONObject("data");
                                JSONArray adHocPush = data.getJSONArray("ad_hoc_push");

                                MembershipDatabase.getInstance(context).saveInboxDetails(adHocPush);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.onResult(requestCode, status, msg);
                        } else {
                            callback.onResult(requestCode, status, msg);
                        }
                    }
                });
    }

    /**
     * isFromPush chooses both the URL and the request code: 19 with the stored user stamp, 28 with
     * the user stamp fixed at 0.
     */
    public void loadInbox(boolean isFromPush, final ApiCallback callback) {
        // An empty inbox resets the inbox stamp, and the user stamp too when logged in, so the
        // next call fetches every message.
        if (MembershipDatabase.getInstance(context).countRows("inbox_table", null) == 0) {
            AppPreferences.setInboxUpdateTime(context, AppPreferences.defaultSyncTime);
            if (AppPreferences.isLoggedIn(context)) {
                AppPreferences.setInboxUserUpdateTime(context, AppPreferences.defaultSyncTime);
            }
        }
        // Example: stamps T1 and T2 give ".../inbox/get_list/T1/T2?translation_mode=1" for a push
        // call and ".../inbox/get_list/T1/0?translation_mode=1" otherwise.
        String url = AppConfig.apiBaseUrl + "/inbox/get_list/" + AppPreferences.getInboxUpdateTime(context)
                + "/" + AppPreferences.getInboxUserUpdateTime(context) + "?translation_mode=1";
        int type;
        if (!isFromPush) {
            url = AppConfig.apiBaseUrl + "/inbox/get_list/" + AppPreferences.getInboxUpdateTime(context)
                    + "/0?translation_mode=1";

            type = 28;
        } else {
            type = 19;
        }
        sendRequest(url, null, type, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {

                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        JSONObject data = json.getJSONObject("data");
                        // Both stamps are advanced after saveInboxJson. If that throws, the old
                        // stamps are kept and the messages are requested again.
                        MembershipDatabase.getInstance(context).saveInboxJson(json);

                        // Both stamps take the same returned ut; the user stamp moves only while
                        // logged in.
                        AppPreferences.setInboxUpdateTime(context, data.getString("ut"));
                        if (AppPreferences.isLoggedIn(context)) {
                            AppPreferences.setInboxUserUpdateTime(context, data.getString("ut"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    callback.onResult(requestCode, status, msg);
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Loads the member detail and saves its coupon assignment list detail; it needs a logged-in
     * user.
     */
    public void loadMemberDetail(final ApiCallback callback) {
        if (!AppPreferences.isLoggedIn(context)) {
            // Logged-out callers get request code 13 and status 2 synchronously, without a
            // request.
            callback.onResult(13, 2, "");
            return;
        }
        sendRequest(AppConfig.apiBaseUrl + "/member/detail", null, 13, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        MembershipDatabase.getInstance(context).saveCouponAssignmentListDetail(json);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    callback.onResult(requestCode, status, msg);
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Loads one news or promotion item from webBaseUrl and saves it with its images; a parse
     * failure keeps status 1.
     */
    public void loadNewsPromotion(int newsPromotionId, final ApiCallback callback) {
        sendRequest(AppConfig.webBaseUrl + "/news_promotion/get/" + Integer.toString(newsPromotionId) + "?translation_mode=1",
                null, 11, 0, new ApiCallback() {
                    @Override
                    public void onResult(int requestCode, int status, String msg) {
                        if (status == 1) {
                            try {
                                JSONObject json = new JSONObject(msg);
                                MembershipDatabase.getInstance(context).saveNewsAndImages(json);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            callback.onResult(requestCode, status, msg);
                        } else {
                            callback.onResult(requestCode, status, msg);
                        }
                    }
                });
    }

    /**
     * Incremental news sync with its own stamp, reset when the news_promotion table is empty.
     */
    public void loadNewsPromotionList(final ApiCallback callback) {
        if (MembershipDatabase.getInstance(context).countRows("news_promotion", null) == 0) {
            AppPreferences.setNewsPromotionUpdateTime(context, AppPreferences.defaultSyncTime);
        }
        String url = AppConfig.apiBaseUrl + "/api/news_promotion/v2/" + AppUtils.getAppVersion(context, false)
                + "/2/" + AppPreferences.getNewsPromotionUpdateTime(context) + "?translation_mode=1";
        sendRequest(url, null, 31, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        JSONObject data = json.getJSONObject("data");
                        MembershipDatabase.getInstance(context)
                                .saveNewsPromotions(data.getJSONArray("news_promotion"), false);
                        // The stamp is stored after the save, so a failure keeps the old stamp and
                        // the same range is fetched again.
                        AppPreferences.setNewsPromotionUpdateTime(context, data.getString("ut"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                callback.onResult(requestCode, status, msg);
            }
        });
    }

    /**
     * Loads the transaction history; a parse or save failure is dropped silently and the caller
     * still sees status 1.
     */
    public void loadTransactionHistory(final ApiCallback callback) {
        sendRequest(AppConfig.apiBaseUrl + "/member/transaction_history", null, 14, 0, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                if (status == 1) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        MembershipDatabase.getInstance(context).saveTransactionJson(json);
                    } catch (JSONException e1) {
                    }
                    callback.onResult(requestCode, status, msg);
                } else {
                    callback.onResult(requestCode, status, msg);
                }
            }
        });
    }

    /**
     * Tells the server to log out, without retries, and then clears local data whatever the
     * answer.
     */
    public void logout(final ApiCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike login, push_token is filled here from getPushToken.
        params.put("push_token", AppPreferences.getPushToken(context));
        params.put("kind", "2");
        params.put("lang", LocaleUtils.getLanguageCode(context));
        sendRequestNoRetry(AppConfig.apiBaseUrl + "/member/logout", params, 23, 1, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                // Runs before the callback on every status, so even an offline logout wipes the
                // cached database.
                MembershipDatabase.getInstance(context).clearAll();
                callback.onResult(requestCode, status, msg);
            }
        });
    }
}

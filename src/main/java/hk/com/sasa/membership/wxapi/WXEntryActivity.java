/*
 * onCreate and onNewIntent pass the intent to IWXAPI, which calls back onReq or onResp on this
 * activity. An OK auth response starts requestAccessToken, and its success starts requestUserInfo.
 * Every path ends in finish, so the screen closes after any failed step or after the last step.
 */
package hk.com.sasa.membership.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppConfig;
import event.WechatEvent;

/**
 * Receives the WeChat app's answer to SocialMediaView's SendAuth.Req. An authorised code is
 * traded for an access token and the user's nickname, which are posted as a WechatEvent; any
 * other answer just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate before handleIntent runs, so it is set before any intent reaches it.
     */
    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.weChatAppId, true);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // handleIntent returns false when it cannot dispatch the intent, and then no onReq or
        // onResp follows, so the screen closes at once.
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that start from WeChat are not served here.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied sign-ins, and responses of any other type, go to finish.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestAccessToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void requestAccessToken(String code) {
        ApiClient.getInstance(this).getWeChatAccessToken(code, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                try {
                    // Status 1 means success, and the body is read as JSON holding access_token
                    // and openid.
                    if (status == 1) {
                        JSONObject json = new JSONObject(msg);
                        requestUserInfo(json.getString("access_token"), json.getString("openid"));
                        // Returns without finishing, so the activity stays open until the user
                        // info call answers.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on a status other than 1 or when either field is missing.
                finish();
            }
        });
    }

    private void requestUserInfo(final String accessToken, final String openId) {
        ApiClient.getInstance(this).getWeChatUserInfo(accessToken, openId, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int status, String msg) {
                try {
                    if (status == 1) {
                        // The token and open id from the first step go into the event with the
                        // nickname. No event is posted when the status is not 1 or the nickname is
                        // missing.
                        EventBus.getDefault().post(new WechatEvent(accessToken, openId, new JSONObject(msg).getString("nickname")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The screen closes after this call whatever its outcome.
                finish();
            }
        });
    }
}

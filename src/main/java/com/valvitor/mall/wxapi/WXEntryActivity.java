/*
 * Takes the result of a Weixin login or share started elsewhere in the app and, for an approved
 * login, runs three requests in a chain. The chain swaps the auth code for an access token and
 * openid, fetches the Weixin profile, then posts that profile to the app's thirdLogin endpoint.
 * Each success callback starts the next step. A failed request or a JSON error hides the loading
 * toast and finishes the activity. The bundle field, created in onCreate, collects the profile in
 * readBindReg so it can be broadcast if the server asks for account binding; otherwise the reply
 * becomes the logged-in SPUser.
 */
package com.valvitor.mall.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPJsonUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.person.SPUser;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends SPBaseActivity implements IWXAPIEventHandler {
    private String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Created in onCreate and filled in readBindReg; it becomes the extras of the "weixinBang"
     * broadcast, so onCreate must have run before that broadcast is built.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = new Bundle();
        // handleIntent reads the SDK data from the launching intent and calls back onReq or onResp
        // on this activity.
        SPMobileApplication.getInstance().weixinAPI.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent when the activity is reused, and
        // the SDK callback is dispatched again for it.
        setIntent(intent);
        SPMobileApplication.getInstance().weixinAPI.handleIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPMobileApplication.getInstance().weixinAPI.handleIntent(data, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }


    @Override
    public void onResp(BaseResp baseResp) {

        // A SendAuth.Resp is the reply to a login authorization; a SendMessageToWX.Resp is the
        // reply to a share.
        if (baseResp instanceof SendAuth.Resp) {
            int errorCode = baseResp.errCode;

			/*
             ERR_OK = 0(用户同意)
			ERR_AUTH_DENIED = -4（用户拒绝授权）
			ERR_USER_CANCEL = -2（用户取消）
			*/
            switch (errorCode) {
                // Both a denial and a cancel just close the activity; no loading toast was shown,
                // so none needs hiding.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_OK:
                    // Every later failure path calls hideLoadingSmallToast, which pairs with this
                    // call.
                    showLoadingSmallToast();
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                    // This value is the one-time authorization code; readDataToken sends it as the
                    // code parameter of the token exchange.
                    String token = sendAuthResp.code;
                    Log.i("WXEntryActivity", "auth code received");
                    readDataToken(token);
                    break;
            }

        } else if (baseResp instanceof SendMessageToWX.Resp) {
            // A share reply finishes the activity whatever its errCode is.
            finish();
        }
    }

    //接口调用获取token
    public void readDataToken(String apptoken) {

        // Values are appended to the URL as they are, with grant_type fixed to authorization_code.
        String requestUrl = getString(R.string.weixin_api_url) + "/sns/oauth2/access_token?appid=" + SPMobileConstants.pluginWeixinAppid + "&secret=" + SPMobileConstants.pluginWeixinSecret + "&code=" + apptoken + "&grant_type=authorization_code";
        SPBaseRequest.getWeiXinJsonRequest(requestUrl, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object result) {
                if (result != null) {
                    try {
                        JSONObject obj = (JSONObject) result;
                        // getString throws JSONException when a key is absent, for example when
                        // the reply carries an error instead of a token, and the catch then ends
                        // the flow.
                        String accessToken = obj.getString("access_token");
                        String openid = obj.getString("openid");
                        // The token and openid are passed straight on, so the profile request runs
                        // only after a successful exchange.
                        readUserInfo(accessToken, openid);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideLoadingSmallToast();
                        WXEntryActivity.this.finish();
                    }
                }
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorCode) {
                // A network or HTTP failure ends the login with the toast hidden.
                hideLoadingSmallToast();
                WXEntryActivity.this.finish();
            }
        });
    }
    //接口调用获取用户信息
    public void readUserInfo(String accessToken, String openid) {

        String requestUserUrl = getString(R.string.weixin_api_url) + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
        SPBaseRequest.getWeiXinJsonRequest(requestUserUrl, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object result) {
                try {
                    JSONObject obj = (JSONObject) result;
                    // Every field is read with getString, so a reply missing any one of them,
                    // unionid included, goes to the catch and finishes the activity.
                    String openid = obj.getString("openid");//openID
                    String nickName = obj.getString("nickname");
                    String sex = obj.getString("sex");
                    String city = obj.getString("city");
                    String province = obj.getString("province");
                    String country = obj.getString("country");
                    String headimgurl = obj.getString("headimgurl");
                    final String unionid = obj.getString("unionid");//unionid
                    readBindReg(nickName, sex, city, province, country, headimgurl, openid, unionid, accessToken);

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoadingSmallToast();
                    WXEntryActivity.this.finish();
                }
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorCode) {
                hideLoadingSmallToast();
                WXEntryActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void readBindReg(String nickName, String sex, String city, String province, String country, String headimgurl, String openid, String unionid, String accessToken) {

        // The URL is built from the api module, user controller and thirdLogin action.
        String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "user", "thirdLogin");
        RequestParams requestParams = new RequestParams();
        requestParams.put("nickName", nickName);
        requestParams.put("sex", sex);
        requestParams.put("city", city);
        requestParams.put("province", province);
        requestParams.put("country", country);
        requestParams.put("headimgurl", headimgurl);
        requestParams.put("openid", openid);
        requestParams.put("unionid", unionid);
        requestParams.put("oauth", "weixin");
        // A null device id is sent as an empty string, so unique_id is present in both the request
        // and the bundle.
        if (SPMobileApplication.getInstance().getDeviceId_2() != null) {
            String deviceId_2 = SPMobileApplication.getInstance().getDeviceId_2();
            requestParams.put("unique_id", deviceId_2);
            bundle.putString("unique_id", deviceId_2);
        } else {
            requestParams.put("unique_id", "");
            bundle.putString("unique_id", "");
        }
        // This is the JPush registration id; the bundle below fetches it again instead of reusing
        // pushId.
        String pushId = JPushInterface.getRegistrationID(getApplicationContext());
        requestParams.put("push_id", pushId);

        // The bundle holds the same profile fields as the request, so whatever handles the binding
        // broadcast can send them again without asking Weixin.
        bundle.putString("nickName", nickName);
        bundle.putString("sex", sex);
        bundle.putString("city", city);
        bundle.putString("province", province);
        bundle.putString("country", country);
        bundle.putString("headimgurl", headimgurl);
        bundle.putString("openid", openid);
        bundle.putString("unionid", unionid);
        bundle.putString("oauth", "weixin");
        bundle.putString("push_id", JPushInterface.getRegistrationID(getApplicationContext()));
        SPBaseRequest.postRequest(requestUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object result) {
                hideLoadingSmallToast();
                // When the server's message equals this fixed text, no user comes back. The
                // profile is then broadcast locally under "weixinBang" and this screen closes.
                if (msg.equals("\u8bf7\u7ed1\u5b9a\u8d26\u53f7")) {
                    Intent intent = new Intent("weixinBang");
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                    WXEntryActivity.this.finish();
                } else {
                    SPUser user = null;
                    try {
                        // Any other message is taken as a successful login whose result is the
                        // user JSON.
                        user = SPJsonUtil.fromJsonToModel((JSONObject) result, SPUser.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the user JSON cannot be parsed, the activity closes without storing a
                        // login user.
                        WXEntryActivity.this.finish();
                        return;
                    }
                    SPMobileApplication.getInstance().setLoginUser(user);
                    // The login change goes out as a normal app-wide broadcast, not through
                    // LocalBroadcastManager, and the login/register screen is closed so the user
                    // returns past it.
                    SPMobileApplication.getInstance().sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                    AppActivityManager.getInstance().finishActivity(WJLoginRegisterActivity.class);
                    WXEntryActivity.this.finish();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorCode) {
                hideLoadingSmallToast();
                // A failed thirdLogin request leaves no login user set.
                WXEntryActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}

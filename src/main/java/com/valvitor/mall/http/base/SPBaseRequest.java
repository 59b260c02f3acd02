/*
 * Sends every API call through one lazily created AsyncHttpClient with no retries, a 15-second
 * timeout, a fresh HttpContext per request and no connection reuse. postRequest adds user_id and
 * token from the logged-in user, parses the JSON envelope and calls one of the two listeners. The
 * Class overload wraps it to convert the result with Gson. getWeiXinJsonRequest issues a plain GET
 * and hands over the parsed JSON object without checking an envelope.
 */
package com.valvitor.mall.http.base;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.person.SPUser;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.NoConnectionReuseStrategy;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络请求: 服务器返回 {"status":1,"msg":"...","result":...}
 * status为1时把(msg, result)交给SPSuccessListener, 否则把(msg, status)交给SPFailuredListener.
 * 回调在发起请求的线程(主线程)上异步执行.
 */
public class SPBaseRequest {

    /** 网络错误或返回的数据无法解析时的错误码 */
    public static final int ERROR_NETWORK = -1;

    /**
     * Created by getClient on first use and shared by all later requests.
     */
    private static AsyncHttpClient client;

    private static AsyncHttpClient getClient() {
        // Built on the first call; later calls reuse the same client and its settings.
        if (client == null) {
            client = new AsyncHttpClient() {
                @Override
                protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                                    String contentType, ResponseHandlerInterface handler, Context context) {
                    // Each request writes its connection into its context: parallel requests sharing
                    // one context would read (and fail on) each other's released connection.
                    return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, handler, context);
                }
            };
            // With zero retries and a 15000 ms timeout, a stalled request fails after about 15
            // seconds instead of being repeated.
            client.setMaxRetriesAndTimeout(0, 15000);
            // A new connection for every request: a kept-alive one may be closed by the server.
            ((DefaultHttpClient) client.getHttpClient()).setReuseStrategy(new NoConnectionReuseStrategy());
        }
        return client;
    }

    /**
     * POST请求, 登录后带上user_id和token
     */
    public static void postRequest(String url, RequestParams params, final SPSuccessListener successListener, final SPFailuredListener failuredListener) {
        // Callers may pass null params; an empty set is used so the credentials can still be
        // added.
        if (params == null) {
            params = new RequestParams();
        }
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        // Logged-out requests carry no credentials; when logged in, user_id and token are added to
        // every request.
        if (user != null) {
            params.put("user_id", user.getUser_id());
            params.put("token", user.getToken());
        }
        getClient().post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject response;
                try {
                    response = new JSONObject(responseString);
                } catch (JSONException e) {
                    // Bodies that are not a JSON object, such as an HTML error page returned with
                    // HTTP 200, are reported with ERROR_NETWORK.
                    failuredListener.onRespone("数据解析错误", ERROR_NETWORK);
                    return;
                }
                // A missing or JSON-null msg reaches the listeners as Java null, which is why
                // callers check msg before showing a toast.
                String msg = response.isNull("msg") ? null : response.optString("msg");
                // A missing status becomes ERROR_NETWORK, so the response goes to the failure
                // listener.
                int status = response.optInt("status", ERROR_NETWORK);
                if (status == 1) {
                    Object result = response.opt("result");
                    // A JSON-null result is turned into Java null; otherwise the raw value is
                    // passed on, such as a JSONObject or JSONArray whose toString callers feed to
                    // Gson.
                    successListener.onRespone(msg, result == JSONObject.NULL ? null : result);
                } else {
                    // The server's status is passed on as errorCode; for example, status 0 arrives
                    // as 0.
                    failuredListener.onRespone(msg, status);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // HTTP errors and connection failures share one message and ERROR_NETWORK; the
                // HTTP status code is not passed on.
                failuredListener.onRespone("网络连接失败,请检查网络", ERROR_NETWORK);
            }
        });
    }

    /**
     * 同postRequest, 成功时把result用Gson转换为cls的对象交给successListener (result为null时仍为null)
     */
    public static void postRequest(String url, RequestParams params, final Class<?> cls, final SPSuccessListener successListener, SPFailuredListener failuredListener) {
        postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // Converts through the result's JSON text; a null result stays null instead of
                // being parsed.
                successListener.onRespone(msg, data == null ? null : new Gson().fromJson(data.toString(), cls));
            }
        }, failuredListener);
    }

    /**
     * GET请求一个返回JSON对象的外部地址(微信接口), 成功时data为JSONObject
     */
    public static void getWeiXinJsonRequest(String url, final SPSuccessListener successListener, final SPFailuredListener failuredListener) {
        getClient().get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // No status envelope is checked here: any JSON-object body counts as success,
                    // and msg is always null.
                    successListener.onRespone(null, new JSONObject(responseString));
                } catch (JSONException e) {
                    failuredListener.onRespone("数据解析错误", ERROR_NETWORK);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failuredListener.onRespone("网络连接失败,请检查网络", ERROR_NETWORK);
            }
        });
    }
}

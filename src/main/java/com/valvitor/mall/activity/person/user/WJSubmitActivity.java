/*
 * Base for screens that post one form. submit shows a loader, and on success it closes the
 * password popup, shows the server message and finishes the screen. submitWithPayPassword opens a
 * password popup first, adds the hashed password to the params when input ends, and then calls
 * submit. Both paths share the popup, so a failed request empties its field for another try while
 * the popup stays open.
 */
package com.valvitor.mall.activity.person.user;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.popuwin.InputPasswordPopuWindow;
import com.valvitor.mall.utils.SPUtils;

/**
 * 提交一个请求的界面(提现, 转账, 积分互转, 银行卡和支付密码设置): 成功时提示并关闭界面, 失败时提示服务器的信息.
 * 提现和转账先在 InputPasswordPopuWindow 输入支付密码, 密码错误时清空重输
 */
public abstract class WJSubmitActivity extends SPBaseActivity {

    private InputPasswordPopuWindow passwordPopuWindow;

    /**
     * Hides the inherited failuredListener for subclasses that pass this field. It runs the base
     * handler first and then empties the password field. If no popup was ever opened, it only runs
     * the base handler.
     */
    protected final SPFailuredListener failuredListener = new SPFailuredListener() {
        @Override
        public void onRespone(String msg, int errorCode) {
            WJSubmitActivity.super.failuredListener.onRespone(msg, errorCode);
            if (passwordPopuWindow != null) {
                passwordPopuWindow.getInputEditViewLayout().setText("");
            }
        }
    };

    @Override
    protected void submit(String url, RequestParams params) {
        showLoadingSmallToast();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                if (passwordPopuWindow != null) {
                    passwordPopuWindow.getPopupWindow().dismiss();
                }
                showSuccessToast(msg);
                finish();
            }
        }, failuredListener);
    }

    /**
     * 输入支付密码后提交, 参数加上加密后的 paypwd
     */
    protected void submitWithPayPassword(final String url, final RequestParams params) {
        // The popup is created once and reused. The finish listener is set again on every call, so
        // it uses the current url and params.
        if (passwordPopuWindow == null) {
            passwordPopuWindow = new InputPasswordPopuWindow(this, getWindow().getDecorView());
        }
        passwordPopuWindow.setOnInputPaasworPopuWindowInputFinish(new InputPasswordPopuWindow.OnInputPaasworPopuWindowInputFinish() {
            @Override
            public void onFinishInput(String password) {
                try {
                    // If hashing throws, the exception is only printed and submit still runs.
                    params.put("paypwd", SPUtils.md5WithAuthCode(password));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                submit(url, params);
            }
        });
        passwordPopuWindow.getInputEditViewLayout().setText("");
        passwordPopuWindow.showPowuWindow();
    }
}

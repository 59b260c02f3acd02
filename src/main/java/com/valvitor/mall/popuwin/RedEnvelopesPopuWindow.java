/*
 * Red-envelope popup shown centered over the activity's decor view. setBundle supplies the
 * envelope bean and its name. Tapping open posts the envelope's activity id to the receive
 * endpoint; on success it shows the reward and reports "0" to the listener. Closing dismisses the
 * popup and reports "-1" unless a state was already reported. The finished flag is shared by the
 * success callback and onDestoryPopuWindow, so a close after a successful claim does not also send
 * "-1".
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import org.json.JSONObject;

/**
 * 红包弹窗: "开"领取红包(服务器记录), 领取后回调"0", 关闭或销毁回调"-1"
 */
public class RedEnvelopesPopuWindow implements View.OnClickListener {

    private OnRedEnvelopesListener onRedEnvelopesListener;
    private PopupWindow popupWindow;
    private Activity mActivity;
    private EnvelopeModelChild envelopeModelChild;
    private TextView tvName, tvReward, tvOpen;
    /** 已经回调过状态, 不再重复回调 */
    private boolean finished;

    public RedEnvelopesPopuWindow(Activity activity) {
        this.mActivity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.popuwindow_red_envelopes, null, false);
        tvName = (TextView) view.findViewById(R.id.tv_popuwindow_red_envelopes_name);
        tvReward = (TextView) view.findViewById(R.id.tv_popuwindow_red_envelopes_reward);
        tvOpen = (TextView) view.findViewById(R.id.tv_popuwindow_red_envelopes_open);
        tvOpen.setOnClickListener(this);
        view.findViewById(R.id.tv_popuwindow_red_envelopes_close).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public void setOnRedEnvelopesListener(OnRedEnvelopesListener onRedEnvelopesListener) {
        this.onRedEnvelopesListener = onRedEnvelopesListener;
    }

    /**
     * bundle中带有红包bean(SPMainActivity.REDENLOPES_BEAN)
     */
    public void setBundle(Bundle bundle) {
        // Without a bundle or bean, the name stays unset and envelopeModelChild stays null, which
        // makes the open button do nothing.
        if (bundle != null && bundle.getSerializable(SPMainActivity.REDENLOPES_BEAN) != null) {
            envelopeModelChild = (EnvelopeModelChild) bundle.getSerializable(SPMainActivity.REDENLOPES_BEAN);
            tvName.setText(envelopeModelChild.getName());
        }
    }

    public void showPowuWindow() {
        if (!popupWindow.isShowing() && !mActivity.isFinishing()) {
            // The decor view serves as the anchor, so no caller view is needed. The finishing
            // check avoids attaching to an activity that is closing.
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 关闭弹窗并回调状态
     */
    public void onDestoryPopuWindow(String state) {
        // Dismisses on every call but reports the state only while finished is still false. For
        // example, a close followed by a destroy reports "-1" once.
        popupWindow.dismiss();
        if (!finished) {
            finished = true;
            if (onRedEnvelopesListener != null) {
                onRedEnvelopesListener.onRedEnvelopes(state);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popuwindow_red_envelopes_open:
                receiveEnvelope();
                break;
            case R.id.tv_popuwindow_red_envelopes_close:
                onDestoryPopuWindow("-1");
                break;
        }
    }

    /**
     * 领取红包, 成功后显示金额并回调"0"
     */
    private void receiveEnvelope() {
        // Without a bean from setBundle there is no activity id to send, so the tap is ignored.
        if (envelopeModelChild == null) {
            return;
        }
        // The button stays disabled for the whole request so repeated taps do not send duplicate
        // claims. The failure path enables it again for a retry.
        tvOpen.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("envelope_activity_id", envelopeModelChild.getEnvelope_activity_id());
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Envelope", "receive_envelope"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // The success data is read as a JSONObject. optString gives an empty string for a
                // missing reward or account name, so the text still forms.
                JSONObject result = (JSONObject) data;
                tvReward.setText(String.format("恭喜获得 %s %s", result.optString("reward"), result.optString("account_name")));
                tvReward.setVisibility(View.VISIBLE);
                tvOpen.setVisibility(View.GONE);
                // Marked finished here so that a later close only dismisses instead of also
                // reporting "-1".
                finished = true;
                if (onRedEnvelopesListener != null) {
                    onRedEnvelopesListener.onRedEnvelopes("0");
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // The open button stays visible on failure, so the user can try again after the
                // server message is shown.
                tvOpen.setEnabled(true);
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface OnRedEnvelopesListener {
        void onRedEnvelopes(String state);
    }
}

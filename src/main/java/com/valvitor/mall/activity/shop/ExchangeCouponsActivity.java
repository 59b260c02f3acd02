/*
 * Lets the user trade a redeem code for a coupon. The back control closes the screen. The exchange
 * control posts the typed code to the api/user/getExchangecode endpoint, but only when the code
 * field is not empty. On success the server's title text is shown as a toast. On failure the
 * message is shown as a toast and also in the tip view; tapping the code field afterwards clears
 * it and hides the tip. Both view fields are filled by ButterKnife.bind in onCreate, so nothing
 * may touch them before that call.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

/**
 * 兑换券
 */
public class ExchangeCouponsActivity extends SPBaseActivity {
    @BindView(R.id.tv_exchange_coupon_tip)
    TextView tvExchangecoupontip;
    @BindView(R.id.et_redeemcode)
    EditText etRedeemcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coupons);
        // Binding must follow setContentView, because the ids are looked up in the layout just
        // inflated. It fills both view fields and routes taps on the back and exchange controls to
        // onClick.
        ButterKnife.bind(this);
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


    @OnClick({R.id.rl_back, R.id.tv_exchange})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_exchange:
                // Only a zero-length code is rejected here; a code made only of spaces still goes
                // to the server.
                if (TextUtils.isEmpty(etRedeemcode.getText().toString())) {
                    showToast("请输入兑换码");
                    return;
                }
                exchangeCoupons();
                break;
            default:
                break;
        }
    }

    /**
     * 兑换券
     */
    public void exchangeCoupons() {
        String str = SPMobileHttptRequest.getRequestUrl("api", "user", "getExchangecode");
        RequestParams params = new RequestParams();
        // The code is read again here rather than passed in, so it is whatever the field holds at
        // the moment of the tap.
        params.put("code", etRedeemcode.getText().toString());
        SPBaseRequest.postRequest(str, params, new SPSuccessListener() {
            @Override
            public void onRespone(String title, Object data) {
                hideLoadingSmallToast();
                showToast(title);

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String failuredString, int code) {
                hideLoadingSmallToast();
                showToast(failuredString);
                // The server's failure text stays visible in the tip view until the user taps the
                // code field.
                tvExchangecoupontip.setVisibility(View.VISIBLE);
                tvExchangecoupontip.setText(failuredString);
                if(tvExchangecoupontip.getVisibility()==View.VISIBLE){
                    // A fresh listener is set on every failure and replaces the previous one. It
                    // stays after the tip is hidden, so every later tap on the field also empties
                    // it.
                    etRedeemcode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etRedeemcode.setText("");
                            tvExchangecoupontip.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });

    }
}

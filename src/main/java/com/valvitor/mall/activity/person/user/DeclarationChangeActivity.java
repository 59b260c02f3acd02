/*
 * Converts points between two balances. The DECLARSTATUS extra picks direction 10 or 20, which
 * sets the title, which balance the tip shows, and the "type" sent to User/integralChange.
 * initData fetches the current balances through SPPersonRequest.postIntegral, and the submit
 * button posts the entered amount.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPPersonRequest;
import com.valvitor.mall.utils.StringUtils;

import org.json.JSONObject;

/**
 * 积分互转: DECLARSTATUS10 奖励积分转报单积分, DECLARSTATUS20 报单积分转购物积分(User/integralChange)
 */
public class DeclarationChangeActivity extends WJSubmitActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass DECLARSTATUS10 or DECLARSTATUS20.
     */
    public static final String DECLARSTATUS = "declarStatus";
    public static final int DECLARSTATUS10 = 10;
    public static final int DECLARSTATUS20 = 20;

    private int status;
    private TextView tvTip;
    private EditText etNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra defaults to direction 10. Any value other than 10 gets the second title
        // and the bdIntegral balance, but the raw value is still sent as "type".
        status = getIntent().getIntExtra(DECLARSTATUS, DECLARSTATUS10);
        String point = SPMobileApplication.getInstance().getSysPubTextModel().getPoint();
        // The same point label from the app's public text model fills both %s slots, so the title
        // uses whatever name the server gives points.
        setCustomerTitle(true, false, status == DECLARSTATUS10 ? String.format("奖励%s转报单%s", point, point) : String.format("报单%s转购物%s", point, point));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_form);
        init();
    }

    @Override
    public void initSubViews() {
        tvTip = (TextView) findViewById(R.id.tv_form_tip);
        etNum = (EditText) findViewById(R.id.et_form_1);
        etNum.setHint("请输入转换数量");
        // The decimal flag allows fractional amounts such as 12.5. Only one input is used here, so
        // the other two form fields are hidden.
        etNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        findViewById(R.id.et_form_2).setVisibility(View.GONE);
        findViewById(R.id.et_form_3).setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.bt_form_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        SPPersonRequest.postIntegral(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                if (data instanceof JSONObject) {
                    // Direction 10 shows jlIntegral and any other direction shows bdIntegral. A
                    // response that is not a JSONObject leaves the tip unchanged.
                    tvTip.setText("可转换: " + ((JSONObject) data).optString(status == DECLARSTATUS10 ? "jlIntegral" : "bdIntegral"));
                }
            }
        }, failuredListener);
    }

    @Override
    public void onClick(View v) {
        String num = etNum.getText().toString().trim();
        if (StringUtils.getInstance().isEmpty(num)) {
            showToast("请输入转换数量");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", status);
        // The amount is sent as the trimmed string without being parsed, so this screen does no
        // range or number check.
        params.put("num", num);
        submit(SPMobileHttptRequest.getRequestUrl("api", "User", "integralChange"), params);
    }
}

/*
 * Shows the user's three point balances on the account details screen and opens the point
 * transfer, withdrawal, financial detail and withdrawal record screens. onCreate sets the title,
 * inflates the layout and then calls the base init. initSubViews finds the views and labels them
 * with the point name from the application-wide text model. initData shows a loading toast and
 * starts the balance request, and initEvent routes clicks on two buttons and two rows to onClick.
 * The request answers asynchronously through readIntegral's listeners, which hide the toast and
 * fill in the balances.
 */
package com.valvitor.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.person.user.FinancingActivity;
import com.valvitor.mall.activity.person.user.IntegrationExChangeActivity;
import com.valvitor.mall.activity.person.user.WithdrawRecordActivity;
import com.valvitor.mall.activity.person.user.WithdrawV2Activity;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPPersonRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户详情
 */

public class SPCapitalManageActivityV2 extends SPBaseActivity implements View.OnClickListener {

    // 积分分割
    TextView tvBaodanjifenflage;
    TextView tvJianglijifenflage;
    TextView tvGouwujifenflage;

    // 积分余额
    TextView tvBaodan;
    TextView tvjiangli;
    TextView tvGouwu;

    // 积分互转和提现
    Button btJifenhuzhuan;
    Button btTixian;

    // 财务明细和提现记录
    ConstraintLayout cslCaiwumingxi;
    ConstraintLayout csltixianjilu;

    /**
     * Taken from the application singleton in initSubViews. Its getPoint value is spliced into
     * three captions and the transfer button text.
     */
    private SysPubTextModel sysPubTextModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title options are set before super.onCreate, and super.init runs only after
        // setContentView, so any view lookup that init triggers can see the inflated layout.
        super.setCustomerTitle(true, true, "账户详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capitalmanager);
        super.init();
    }


    @Override
    public void initSubViews() {
        // If the application holds no text model, the getPoint calls below throw a
        // NullPointerException.
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();

        // 积分分割
        tvBaodanjifenflage = (TextView) findViewById(R.id.tv_capitalmanager_baodanjifenflage);
        tvJianglijifenflage = (TextView) findViewById(R.id.tv_capitalmanager_jianglijifenflage);
        tvGouwujifenflage = (TextView) findViewById(R.id.tv_capitalmanager_gouwujifenflage);

        // 积分显示
        tvBaodan = (TextView) findViewById(R.id.tv_capitalmanager_baodan);
        tvjiangli = (TextView) findViewById(R.id.tv_capitalmanager_jiangli);
        tvGouwu = (TextView) findViewById(R.id.tv_capitalmanager_gouwu);

        // 互转和提现
        btJifenhuzhuan = (Button) findViewById(R.id.bt_cpitalmanager_jifenhuzhuan);
        btTixian = (Button) findViewById(R.id.bt_cpitalmanager_tixian);

        // 财务明细和提现记录
        cslCaiwumingxi = (ConstraintLayout) findViewById(R.id.csl_capitalmanager_caiwumingxi);
        csltixianjilu = (ConstraintLayout) findViewById(R.id.csl_capitalmanager_tixianjilu);

        // 设置数据
        tvGouwujifenflage.setText(String.format("购物%s",sysPubTextModel.getPoint()));
        tvBaodanjifenflage.setText(String.format("报单%s",sysPubTextModel.getPoint()));
        tvJianglijifenflage.setText(String.format("奖励%s",sysPubTextModel.getPoint()));
        btJifenhuzhuan.setText(String.format("%s互转",sysPubTextModel.getPoint()));
    }

    @Override
    public void initData() {
        // The toast shown here is hidden by whichever of readIntegral's two listeners fires,
        // success or failure.
        showLoadingSmallToast();
        readIntegral();
    }


    @Override
    public void initEvent() {
        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        btJifenhuzhuan.setOnClickListener(this);
        btTixian.setOnClickListener(this);
        cslCaiwumingxi.setOnClickListener(this);
        csltixianjilu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case opens a separate screen through an explicit intent with no extras. Ids not
        // listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.bt_cpitalmanager_jifenhuzhuan:
                Intent hzintent = new Intent(this, IntegrationExChangeActivity.class);
                startActivity(hzintent);
                break;
            case R.id.bt_cpitalmanager_tixian:
                Intent txintent=new Intent(this, WithdrawV2Activity.class);
                startActivity(txintent);
                break;
            case R.id.csl_capitalmanager_caiwumingxi:
                Intent cwmxintent=new Intent(this, FinancingActivity.class);
                startActivity(cwmxintent);
                break;
            case R.id.csl_capitalmanager_tixianjilu:
                Intent txjlintent=new Intent(this, WithdrawRecordActivity.class);
                startActivity(txjlintent);
                break;
        }
    }

    /**
     * 查询积分余额
     */
    public void readIntegral() {
        // The success response is read as a JSONObject, and the balances come from the keys
        // bdIntegral, jlIntegral and gwIntegral.
        SPPersonRequest.postIntegral(new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object response) {
                hideLoadingSmallToast();
                JSONObject object = (JSONObject) response;
                try {
                    // getString throws on a missing key, which stops the remaining updates. For
                    // example, if jlIntegral is absent, only tvBaodan changes and the other two
                    // keep their previous text.
                    tvBaodan.setText(object.getString("bdIntegral"));
                    tvjiangli.setText(object.getString("jlIntegral"));
                    tvGouwu.setText(object.getString("gwIntegral"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int code) {
                // A failure also hides the toast. With a null message no error is shown and the
                // balances keep their layout text.
                hideLoadingSmallToast();
                if (errorMsg != null) {
                    showFailedToast(errorMsg);
                }
            }
        });
    }
}

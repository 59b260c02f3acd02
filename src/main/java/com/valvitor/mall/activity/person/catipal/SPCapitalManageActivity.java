/*
 * Capital management screen. initData requests user/account and shows the available and frozen
 * balances with a "¥" prefix. viewClicked opens the detail or history screen for the tapped row.
 * Balance detail and points detail share WJBudgetActivity and are told apart by the "accountid"
 * extra, while recharge history and withdrawal history each open their own screen.
 */
package com.valvitor.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.person.user.FinancingActivity;
import com.valvitor.mall.activity.person.user.WJBudgetActivity;
import com.valvitor.mall.activity.person.user.WithdrawRecordActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * 资金管理: 可用余额和冻结余额(user/account), 以及余额明细, 积分明细, 充值记录和提现记录的入口
 */
public class SPCapitalManageActivity extends SPBaseActivity {

    TextView txtFrozenBalance;
    TextView txtBalanceValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "资金管理");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_manage);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // Uses its own failure listener rather than the shared one; it shows the message and does
        // not touch the loading dialog, which this screen does not show.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "account"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                if (data instanceof JSONObject) {
                    // A missing field falls back to "0", so the text reads "¥0"; a reply that is
                    // not a JSON object leaves both views unchanged.
                    txtBalanceValue.setText("¥" + ((JSONObject) data).optString("user_money", "0"));
                    txtFrozenBalance.setText("¥" + ((JSONObject) data).optString("frozen_money", "0"));
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    public void viewClicked(View view) {
        // Ids other than the four listed rows fall through without any action.
        switch (view.getId()) {
            case R.id.capital_balance_detail:
            case R.id.capital_point_detail:
                // 余额为账户1, 积分为账户2
                startActivity(new Intent(this, WJBudgetActivity.class).putExtra("accountid", view.getId() == R.id.capital_balance_detail ? "1" : "2"));
                break;
            case R.id.capital_recharge_history:
                startActivity(new Intent(this, FinancingActivity.class));
                break;
            case R.id.capital_withdraw_history:
                startActivity(new Intent(this, WithdrawRecordActivity.class));
                break;
        }
    }
}

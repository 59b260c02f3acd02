/*
 * Withdrawal screen. initData loads withdrawals_info into an AccountWithDrawalBean, and if it has
 * no payout entries the user is sent to WithdrawErrorActivity instead. The user then picks a
 * source account and a payout entry from two popup windows and enters an amount. The tv_withdrawal
 * button sends account_id, pay_id and money through submitWithPayPassword, and the selections held
 * in account and payInfo must both be set first.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.adapter.SelectAccountAdapter;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.AccountWithDrawalBean;
import com.valvitor.mall.popuwin.AccountListPowuWindow;
import com.valvitor.mall.popuwin.ArrivalAccountPowuWindow;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 提现: 选择提现账户和到账账户(银行卡等), 输入金额, 输入支付密码后提交(user/withdrawals).
 * 没有到账账户时转到"我要提现"(去设置银行卡)
 */
public class WJAccountWithdrawalActivity extends WJSubmitActivity implements View.OnClickListener {

    /**
     * Top spacer whose height onCreate sets to the status bar height, so the header starts below
     * the translucent status bar.
     */
    RelativeLayout rlTop;
    /**
     * Holds the money label; the account summary copies its text.
     */
    TextView tvMoneyflage;
    TextView tvServiceCharge;
    LinearLayout llCashaccount;
    TextView texianZhangHuFlag;
    LinearLayout llShowaccount;
    private TextView tvAccount, tvPayInfo;
    private EditText etAmount;
    /**
     * Stays null until withdrawals_info answers, and both popup cases return early while it is
     * null.
     */
    private AccountWithDrawalBean withDrawalBean;
    /**
     * The chosen source account, null until it is picked from the account popup.
     */
    private AccountWithDrawalBean.AccountallBean account;
    /**
     * The chosen payout entry from pay_info, null until it is picked.
     */
    private AccountWithDrawalBean.PayInfoBean payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjaccount_withdrawal);
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        ViewGroup.LayoutParams params = rlTop.getLayoutParams();
        params.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(params);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        tvAccount = (TextView) findViewById(R.id.tv_withdrawal_account);
        tvPayInfo = (TextView) findViewById(R.id.tv_withdrawal_payinfo);
        etAmount = (EditText) findViewById(R.id.et_withdrawal_amount);
        // The label comes from the app's public text model, so the money name shown follows the
        // server's setting.
        tvMoneyflage.setText(SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account());
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "withdrawals_info"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                // Gson parses the payload's string form, and null data leaves the bean null.
                withDrawalBean = data == null ? null : new Gson().fromJson(data.toString(), AccountWithDrawalBean.class);
                // With no bean or an empty pay_info list there is nowhere to pay out, so this
                // screen finishes after opening WithdrawErrorActivity.
                if (withDrawalBean == null || withDrawalBean.getPay_info() == null || withDrawalBean.getPay_info().isEmpty()) {
                    startActivity(new Intent(WJAccountWithdrawalActivity.this, WithdrawErrorActivity.class));
                    finish();
                    return;
                }
                // Reached only when pay_info has entries. The fee shown is payment_fee passed
                // through isEmptyValue.
                tvServiceCharge.setText(StringUtils.getInstance().isEmptyValue(withDrawalBean.getPayment_fee()));
            }
        }, failuredListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_accounttype:
                // Tapping before the info arrives, or when there is no accountall list, does
                // nothing.
                if (withDrawalBean == null || withDrawalBean.getAccountall() == null) {
                    return;
                }
                // The same list backs both the adapter and the click callback, so the callback
                // index maps directly to the tapped row.
                final List<AccountWithDrawalBean.AccountallBean> accounts = withDrawalBean.getAccountall();
                AccountListPowuWindow<AccountWithDrawalBean.AccountallBean> accountWindow = new AccountListPowuWindow<>(this, getWindow().getDecorView(), accounts,
                        new SelectAccountAdapter(R.layout.item_select_account_listitem, accounts));
                accountWindow.setOnStaleyRenewItemClickListener(new AccountListPowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int index) {
                        account = accounts.get(index);
                        // The summary is the name, two spaces, then "可提现", the money label and the
                        // balance. For example, name A, label L and money 100 give "A  可提现L100".
                        tvAccount.setText(String.format("%s  可提现%s%s", account.getName(), tvMoneyflage.getText(), account.getMoney()));
                    }
                });
                accountWindow.showPowuWindow();
                break;
            case R.id.ll_cashaccount:
                if (withDrawalBean == null) {
                    return;
                }
                // Opens the payout list straight from the bean's pay_info, and the selection index
                // maps back into that same list.
                ArrivalAccountPowuWindow payWindow = new ArrivalAccountPowuWindow(this, getWindow().getDecorView(), withDrawalBean.getPay_info());
                payWindow.setOnStaleyRenewItemClickListener(new ArrivalAccountPowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int index) {
                        payInfo = withDrawalBean.getPay_info().get(index);
                        // The bank name and card each pass through isEmptyValue and are joined by
                        // one space.
                        tvPayInfo.setText(String.format("%s %s", StringUtils.getInstance().isEmptyValue(payInfo.getBank_name()), StringUtils.getInstance().isEmptyValue(payInfo.getBank_card())));
                    }
                });
                payWindow.showPowuWindow();
                break;
            case R.id.tv_withdrawal:
                // Both selections are checked before the amount, so a missing selection shows its
                // toast even when the amount is empty.
                if (account == null || payInfo == null) {
                    showToast("请选择提现账户和到账账户");
                    return;
                }
                if (StringUtils.getInstance().isEmpty(etAmount.getText().toString())) {
                    showToast("请输入提现金额");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("account_id", account.getAccount_id());
                params.put("pay_id", payInfo.getId());
                // The amount is sent as trimmed text, with no number or balance check on this
                // screen.
                params.put("money", etAmount.getText().toString().trim());
                // The request goes through submitWithPayPassword rather than the plain submit used
                // by the other forms.
                submitWithPayPassword(SPMobileHttptRequest.getRequestUrl("api", "user", "withdrawals"), params);
                break;
        }
    }
}

/*
 * Transfers money to another member. initData loads the fee text and the sender's accounts. The
 * account popup puts the chosen one into account, findUser looks up the receiver by mobile and
 * reveals the nickname row, and the amount watcher keeps the arriving-amount text current.
 * Submitting needs both a chosen account and a visible nickname row. It then passes account_id,
 * mobile and money to submitWithPayPassword, which adds the password and posts.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.adapter.SelectTransferAccountAdapter;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.TransferAccountsBean;
import com.valvitor.mall.popuwin.AccountListPowuWindow;
import com.valvitor.mall.utils.ArithUtil;
import com.valvitor.mall.utils.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 转账给其他会员: 选择转出账户, 输入对方手机号并查询昵称, 输入金额(显示扣除手续费后的到账金额),
 * 输入支付密码后提交(user/transfer)
 */
public class WJTransferAccountsActivity extends WJSubmitActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills these fields through
     * WJTransferAccountsActivity_ViewBinder. They are null before that call.
     */
    RelativeLayout rlTop;
    TextView tvServicecharge;
    TextView tvTransferaccount;
    TextView etTransfertoaccount;
    TextView tvAvailableamount;
    EditText etInputamount;
    TextView tvAmountonaccount;
    TextView tvMoneyflage;
    TextView tvNickName;
    TextView texianZhangHuFlag;
    LinearLayout llShowaccount;
    LinearLayout llTransferAccount;
    private String moneyFlag;
    /**
     * Holds the accounts from transfer_info. The account popup and its adapter get this same list,
     * and the index picked in the popup is read back from it.
     */
    private List<TransferAccountsBean> accounts = new ArrayList<>();
    /**
     * The chosen outgoing account. It is null until the user picks one, which blocks submitting
     * and shows the raw amount in place of the after-fee amount.
     */
    private TransferAccountsBean account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjtransfer_accounts);
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        // rlTop becomes a spacer as tall as the status bar, because a translucent status bar lets
        // content draw under it.
        ViewGroup.LayoutParams params = rlTop.getLayoutParams();
        params.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(params);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        moneyFlag = StringUtils.getInstance().isEmptyValue(SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account());
        tvMoneyflage.setText(moneyFlag);
        // Before any input, the arriving amount reads as the money label followed by 0.
        tvAmountonaccount.setText(moneyFlag + "0");
    }

    @Override
    public void initEvent() {
        etInputamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showAmountOnAccount();
            }
        });
    }

    /**
     * 到账金额: 输入的金额扣除转出账户的手续费
     */
    private void showAmountOnAccount() {
        String amount = etInputamount.getText().toString().trim();
        try {
            // With no chosen account, or with an empty field, the trimmed input is shown
            // unchanged; for example "100" shows as label + "100". Otherwise ArithUtil.afterFee
            // applies the account's fee_rate.
            tvAmountonaccount.setText(moneyFlag + (account == null || amount.isEmpty() ? amount : ArithUtil.getInstance().afterFee(amount, account.getFee_rate())));
        } catch (NumberFormatException e) {
            tvAmountonaccount.setText(moneyFlag + "0");
        }
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "transfer_info"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                if (data instanceof JSONObject) {
                    tvServicecharge.setText(((JSONObject) data).optString("payment_fee"));
                    // The accounts field is read as a string and parsed by Gson. If it is missing,
                    // it falls back to "[]" and adds nothing.
                    List<TransferAccountsBean> list = new Gson().fromJson(((JSONObject) data).optString("accounts", "[]"), new TypeToken<List<TransferAccountsBean>>() {
                    }.getType());
                    // The accounts are appended to the existing list object, so a popup adapter
                    // built from that list sees them.
                    accounts.addAll(list);
                }
            }
        }, failuredListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_transfer_account:
                // A new popup is built on every tap over the current list. Before initData
                // succeeds, that list is empty.
                AccountListPowuWindow<TransferAccountsBean> window = new AccountListPowuWindow<>(this, getWindow().getDecorView(), accounts,
                        new SelectTransferAccountAdapter(R.layout.item_select_account_listitem, accounts));
                window.setOnStaleyRenewItemClickListener(new AccountListPowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int index) {
                        account = accounts.get(index);
                        tvTransferaccount.setText(account.getName());
                        tvAvailableamount.setText("可用" + moneyFlag + account.getMoney());
                        // Switching account changes the fee rate, so the arriving amount is
                        // recomputed.
                        showAmountOnAccount();
                    }
                });
                window.showPowuWindow();
                break;
            case R.id.ll_cashaccount:
                findUser();
                break;
            case R.id.tv_transferaccounts:
                // The nickname row only becomes visible after a successful findUser. So this check
                // needs both an account and a looked-up receiver.
                if (account == null || llShowaccount.getVisibility() != View.VISIBLE) {
                    showToast("请选择转出账户并查询转入会员");
                    return;
                }
                if (StringUtils.getInstance().isEmpty(etInputamount.getText().toString())) {
                    showToast("请输入转账金额");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("account_id", account.getAccount_id());
                params.put("mobile", etTransfertoaccount.getText().toString().trim());
                // money is the typed amount, not the after-fee value shown on screen.
                params.put("money", etInputamount.getText().toString().trim());
                // This posts only after the password is entered. On success, WJSubmitActivity
                // closes this screen.
                submitWithPayPassword(SPMobileHttptRequest.getRequestUrl("api", "user", "transfer"), params);
                break;
        }
    }

    /**
     * 按手机号查询转入会员的昵称
     */
    private void findUser() {
        String mobile = etTransfertoaccount.getText().toString().trim();
        // An empty mobile stops here with a toast and sends no request.
        if (StringUtils.getInstance().isEmpty(mobile)) {
            showToast("请输入对方手机号");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // Unlike initData, this request shows no loader. A failure goes through the shared
        // failuredListener.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "getUserByMobile"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                if (data instanceof JSONObject) {
                    tvNickName.setText(((JSONObject) data).optString("nickname"));
                    llShowaccount.setVisibility(View.VISIBLE);
                }
            }
        }, failuredListener);
    }
}

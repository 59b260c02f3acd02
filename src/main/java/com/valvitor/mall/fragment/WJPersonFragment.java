/*
 * Profile tab: shows the head image, nickname, level and one tappable label per account balance,
 * and routes every personal-centre entry to its screen. initEvent wires all ENTRIES to onClick and
 * registers a login-change receiver. initData fetches the feature switches (user/isOpenfunctional)
 * once per view; they hide entries and are reused when opening the account screen. refreshUser
 * runs on each resume and each login change: logged out it resets the header, logged in it posts
 * user/user_info and user/get_account side by side. rootView is cleared in onDestroyView and
 * checked by the callbacks.
 */
package com.valvitor.mall.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.SPCouponCenterActivity;
import com.valvitor.mall.activity.person.SPCouponListActivity;
import com.valvitor.mall.activity.person.SPMerchantsSettledActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.catipal.SPCapitalManageActivity;
import com.valvitor.mall.activity.person.catipal.SPCapitalManageActivityV2;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.order.SPVirtualOrderActivity;
import com.valvitor.mall.activity.person.user.FocusonFansActivity;
import com.valvitor.mall.activity.person.user.MyTotalAssetsActivity;
import com.valvitor.mall.activity.person.user.SPPayPwdActivity;
import com.valvitor.mall.activity.person.user.WJBudgetActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.person.user.WJMembershipCenterActivity;
import com.valvitor.mall.activity.person.user.WJMicrofansActivity;
import com.valvitor.mall.activity.person.user.WJMyAccountActivity;
import com.valvitor.mall.activity.shop.ExchangeCouponsActivity;
import com.valvitor.mall.activity.shop.RedEnvelopesActivity;
import com.valvitor.mall.broadcaster.LoginBroadcastReceiver;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.MyAccountListBean;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的: 头像, 昵称, 等级和各账户余额, 以及个人中心各入口(按后台开关显示); 登录状态改变时刷新
 */
public class WJPersonFragment extends SPBaseFragment implements View.OnClickListener {

    /** 所有入口; 未登录时除领券中心和商家入驻外都先去登录 */
    private static final int[] ENTRIES = {R.id.ll_person_head, R.id.tv_person_order_all, R.id.tv_person_order_wait_pay,
            R.id.tv_person_order_wait_send, R.id.tv_person_order_wait_receive, R.id.tv_person_order_finish, R.id.tv_person_order_group,
            R.id.tv_person_order_virtual, R.id.tv_person_account, R.id.tv_person_capital, R.id.tv_person_capital_detail,
            R.id.tv_person_budget, R.id.tv_person_paypwd, R.id.tv_person_member, R.id.tv_person_microfans,
            R.id.tv_person_focus, R.id.tv_person_fans, R.id.tv_person_coupon, R.id.tv_person_coupon_center,
            R.id.tv_person_exchange, R.id.tv_person_envelope, R.id.tv_person_address, R.id.tv_person_merchants};

    /** 订单列表各状态的入口, 顺序同 SPOrderUtils.OrderStatus */
    private static final int[] ORDER_ENTRIES = {R.id.tv_person_order_all, R.id.tv_person_order_wait_pay,
            R.id.tv_person_order_wait_send, R.id.tv_person_order_wait_receive, R.id.tv_person_order_finish};

    /**
     * Set in initSubView from the inflated layout; refreshUser fills it with either the logged-out
     * defaults or the fetched user.
     */
    ImageView ivHead;
    TextView tvNickname;
    TextView tvLevel;
    /**
     * Row of balance labels, rebuilt from scratch on each get_account response.
     */
    LinearLayout llBalances;

    /**
     * Non-null only while the view exists; callbacks check it, and showEntries looks up entry
     * views through it.
     */
    private View rootView;
    /**
     * Null until isOpenfunctional answers; onClick checks it, so a tap before that opens screens
     * without the switch-based extras.
     */
    private OpenfunctionalModel openfunctionalModel;
    /**
     * Kept so onDestroyView can unregister exactly the receiver registered here; it is then nulled
     * so a second call does nothing.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver;

    public static WJPersonFragment newInstance() {
        return new WJPersonFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wj_person, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void initSubView(View view) {
        ivHead = (ImageView) view.findViewById(R.id.iv_person_head);
        tvNickname = (TextView) view.findViewById(R.id.tv_person_nickname);
        tvLevel = (TextView) view.findViewById(R.id.tv_person_level);
        llBalances = (LinearLayout) view.findViewById(R.id.ll_person_balances);
    }

    @Override
    public void initEvent() {
        for (int id : ENTRIES) {
            // Every id in ENTRIES has to exist in fragment_wj_person, because the result of
            // findViewById is used without a null check.
            rootView.findViewById(id).setOnClickListener(this);
        }
        loginBroadcastReceiver = new LoginBroadcastReceiver();
        loginBroadcastReceiver.setOnLoginChangeListener(new LoginBroadcastReceiver.OnLoginChangeListener() {
            @Override
            public void OnLoginChange() {
                refreshUser();
            }
        });
        // The listener calls refreshUser, so logging in or out elsewhere updates the header and
        // balances while this view is alive.
        getActivity().registerReceiver(loginBroadcastReceiver, new IntentFilter("com.valvitor.mall.login_change"));
    }

    @Override
    public void initData() {
        // The switches are fetched once per view creation, not on every resume.
        readOpenfunction();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    /**
     * SPMainActivity also calls this on every selection of the tab, possibly before the view exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Login state may change while another screen is on top, so the header and balances are
        // rebuilt on each return.
        refreshUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a second onDestroyView from unregistering the same receiver twice.
        if (loginBroadcastReceiver != null) {
            getActivity().unregisterReceiver(loginBroadcastReceiver);
            loginBroadcastReceiver = null;
        }
        rootView = null;
    }

    /**
     * 是否开通功能: "0" 隐藏对应入口
     */
    private void readOpenfunction() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object object) {
                        // The parsed model is kept in the field because onClick reads it later, in
                        // addition to the hiding done below.
                        if (object == null || rootView == null) return;
                        openfunctionalModel = new Gson().fromJson(object.toString(), OpenfunctionalModel.class);
                        // Each switch controls a group of entries; for example, is_center_fans "0"
                        // hides the microfans, focus and fans entries together.
                        showEntries(openfunctionalModel.getIs_group_list(), R.id.tv_person_order_group);
                        showEntries(openfunctionalModel.getIs_center_account(), R.id.tv_person_account, R.id.tv_person_capital,
                                R.id.tv_person_capital_detail, R.id.tv_person_budget);
                        showEntries(openfunctionalModel.getIs_center_fans(), R.id.tv_person_microfans, R.id.tv_person_focus,
                                R.id.tv_person_fans);
                        showEntries(openfunctionalModel.getIs_center_coupon(), R.id.tv_person_coupon, R.id.tv_person_coupon_center);
                        showEntries(openfunctionalModel.getIs_center_exchange(), R.id.tv_person_exchange);
                        // envelope_activity is both this entry's switch and the id later passed to
                        // RedEnvelopesActivity.
                        showEntries(openfunctionalModel.getEnvelope_activity(), R.id.tv_person_envelope);
                    }
                }, new SPFailuredListener() {
                    // A failed request leaves every entry visible and openfunctionalModel null.
                    @Override
                    public void onRespone(String msg, int errorCode) {
                    }
                });
    }

    private void showEntries(String open, int... ids) {
        for (int id : ids) {
            // Only the exact string "0" hides an entry; null, "1" or any other value shows it.
            rootView.findViewById(id).setVisibility("0".equals(open) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 未登录显示 登录/注册; 已登录读取用户信息(user/user_info)和各账户余额(user/get_account)
     */
    private void refreshUser() {
        if (rootView == null) return;
        // Cleared first so that a logged-out user never sees balances from a previous session.
        llBalances.removeAllViews();
        if (!SPMobileApplication.getInstance().isLogined()) {
            tvNickname.setText("登录/注册");
            tvLevel.setText("");
            ivHead.setImageResource(R.drawable.icon_defalult_head);
            llBalances.setVisibility(View.GONE);
            return;
        }
        // The balance row is shown at once and filled in when get_account answers.
        llBalances.setVisibility(View.VISIBLE);
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "user_info"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object object) {
                        // The result is read as an object with a user_info member; if that member
                        // is missing, the header stays as it was.
                        JSONObject userInfo = ((JSONObject) object).optJSONObject("user_info");
                        if (userInfo == null || rootView == null) return;
                        tvNickname.setText(userInfo.optString("nickname"));
                        tvLevel.setText(userInfo.optString("level_name"));
                        // head_pic is passed through SPUtils.getImageUrl before loading, and the
                        // default head is shown as the placeholder meanwhile.
                        Glide.with(WJPersonFragment.this).load(SPUtils.getImageUrl(userInfo.optString("head_pic")))
                                .placeholder(R.drawable.icon_defalult_head).into(ivHead);
                    }
                }, failuredListener);
        // Both requests run side by side and update separate views, so the order in which they
        // arrive does not matter.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "get_account"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object object) {
                        if (object == null || rootView == null) return;
                        List<MyAccountListBean> accounts = new Gson().fromJson(object.toString(),
                                new TypeToken<List<MyAccountListBean>>() {
                                }.getType());
                        // Cleared again because refreshUser can fire twice before a response
                        // arrives; without this, two responses would add two sets of labels.
                        llBalances.removeAllViews();
                        for (final MyAccountListBean account : accounts) {
                            TextView tvBalance = new TextView(getActivity());
                            // Zero width with weight 1 shares the row equally; with 4 accounts,
                            // each label takes a quarter of it.
                            tvBalance.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                            tvBalance.setGravity(Gravity.CENTER);
                            tvBalance.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_333333));
                            // Each label has two lines: the balance above and the account name
                            // below.
                            tvBalance.setText(account.getBalance() + "\n" + account.getName());
                            tvBalance.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // account is final and captured per label, so each label opens
                                    // MyTotalAssetsActivity with its own account_id as "type".
                                    startActivity(new Intent(getActivity(), MyTotalAssetsActivity.class)
                                            .putExtra("type", account.getAccount_id()));
                                }
                            });
                            llBalances.addView(tvBalance);
                        }
                    }
                }, failuredListener);
    }

    /**
     * Shared by both refreshUser requests; it toasts the server or network message and shows
     * nothing when msg is null.
     */
    private final SPFailuredListener failuredListener = new SPFailuredListener() {
        @Override
        public void onRespone(String msg, int errorCode) {
            if (msg != null) showFailedToast(msg);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The coupon centre and merchant entries are the only ones open to logged-out users.
        if (!SPMobileApplication.getInstance().isLogined() && id != R.id.tv_person_coupon_center
                && id != R.id.tv_person_merchants) {
            startActivity(new Intent(getActivity(), WJLoginRegisterActivity.class));
            return;
        }
        Intent intent;
        switch (id) {
            case R.id.tv_person_order_all:
            case R.id.tv_person_order_wait_pay:
            case R.id.tv_person_order_wait_send:
            case R.id.tv_person_order_wait_receive:
            case R.id.tv_person_order_finish:
                int orderStatus = 0;
                // Finds the tapped id's position in ORDER_ENTRIES and uses the OrderStatus
                // constant at the same position; for example, tv_person_order_wait_send is index
                // 2, so OrderStatus.values()[2] is used. The loop terminates because only ids in
                // ORDER_ENTRIES reach this case.
                while (ORDER_ENTRIES[orderStatus] != id) {
                    orderStatus++;
                }
                intent = new Intent(getActivity(), SPOrderListActivity.class)
                        .putExtra("orderStatus", SPOrderUtils.OrderStatus.values()[orderStatus].value());
                break;
            case R.id.tv_person_order_group:
                intent = new Intent(getActivity(), SPGroupOrderActivity.class);
                break;
            case R.id.tv_person_order_virtual:
                intent = new Intent(getActivity(), SPVirtualOrderActivity.class);
                break;
            case R.id.tv_person_account:
                intent = new Intent(getActivity(), WJMyAccountActivity.class);
                // If the switches have not loaded, no show-account extra is sent.
                if (openfunctionalModel != null) {
                    // 提现, 转换, 转账 各自的开关(1显示)
                    ArrayList<Integer> status = new ArrayList<>();
                    // Builds a three-element list in the order withdrawals, conversion, transfer;
                    // switches "1", "0", "1" give [1, 0, 1]. Only "1" counts as on.
                    for (String open : new String[]{openfunctionalModel.getIs_account_withdrawals(),
                            openfunctionalModel.getIs_intercurrency_conversion(), openfunctionalModel.getIs_member_transfer()}) {
                        status.add("1".equals(open) ? 1 : 0);
                    }
                    intent.putIntegerArrayListExtra(WJMyAccountActivity.WJMYACCOUNT_SHOWACCOUNT, status);
                }
                break;
            case R.id.tv_person_capital:
                intent = new Intent(getActivity(), SPCapitalManageActivity.class);
                break;
            case R.id.tv_person_capital_detail:
                intent = new Intent(getActivity(), SPCapitalManageActivityV2.class);
                break;
            case R.id.tv_person_budget:
                intent = new Intent(getActivity(), WJBudgetActivity.class);
                break;
            case R.id.tv_person_paypwd:
                // Passes the logged-in user's mobile as "value"; this is reached only when logged
                // in, so getLoginUser is non-null here.
                intent = new Intent(getActivity(), SPPayPwdActivity.class)
                        .putExtra("value", SPMobileApplication.getInstance().getLoginUser().getMobile());
                break;
            case R.id.tv_person_microfans:
                intent = new Intent(getActivity(), WJMicrofansActivity.class);
                break;
            case R.id.tv_person_focus:
            case R.id.tv_person_fans:
                // One screen serves both lists: focus sends type 0 and fans sends type 1.
                intent = new Intent(getActivity(), FocusonFansActivity.class)
                        .putExtra(FocusonFansActivity.FOCUSONFANS_TYPE, id == R.id.tv_person_focus ? 0 : 1);
                break;
            case R.id.tv_person_coupon:
                intent = new Intent(getActivity(), SPCouponListActivity.class);
                break;
            case R.id.tv_person_coupon_center:
                intent = new Intent(getActivity(), SPCouponCenterActivity.class);
                break;
            case R.id.tv_person_exchange:
                intent = new Intent(getActivity(), ExchangeCouponsActivity.class);
                break;
            // If the switches have not loaded yet, the id extra is sent as null.
            case R.id.tv_person_envelope:
                // envelope_activity: 当前红包活动的id, "0" 为没有
                intent = new Intent(getActivity(), RedEnvelopesActivity.class)
                        .putExtra(RedEnvelopesActivity.RED_ENACTIVITY_ID, openfunctionalModel == null ? null
                                : openfunctionalModel.getEnvelope_activity());
                break;
            case R.id.tv_person_address:
                intent = new Intent(getActivity(), SPConsigneeAddressListActivity.class);
                break;
            case R.id.tv_person_merchants:
                intent = new Intent(getActivity(), SPMerchantsSettledActivity.class);
                break;
            default:
                // 头像和会员中心
                intent = new Intent(getActivity(), WJMembershipCenterActivity.class);
                break;
        }
        // Every branch of the switch assigns intent, so a single startActivity covers all entries.
        startActivity(intent);
    }
}

/*
 * Confirms and places an order. initData posts the goods from putGoodsParams to
 * Order/confirm_order, and showOrder fills in the address, goods rows and totals while keeping
 * order and addressId. The submit tap reuses the same goods params plus address_id for
 * Order/submit_order. It then either finishes as paid or goes on to Payment/pay. All three
 * requests go through post, which shows and hides the loader. isVirtual switches the address
 * requirement and the screens opened afterwards.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.common.SPPayCompletedActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.order.SPVirtualOrderActivity;
import com.valvitor.mall.entity.ShareModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认订单: 立即购买("isBuyNow")或积分兑换("isIntegralGood")的商品 "goodId", 规格 "itemId" 和数量 "num"
 * ("team_id" 为开团), 没有这些时为购物车里勾选的商品. 显示收货地址, 商品和合计(Order/confirm_order);
 * 提交订单(Order/submit_order)后去支付(Payment/pay): 支付完成打开支付完成页, 未支付打开待支付的订单
 */
public class SPConfirmOrderActivity extends SPBaseActivity implements View.OnClickListener {

    private TextView tvConsignee;
    private TextView tvAddress;
    private LinearLayout llGoods;
    private TextView tvGoodsPrice;
    private TextView tvIntegral;
    private TextView tvTotal;
    /**
     * The last confirm_order result. It is null until it loads, which keeps submit from doing
     * anything, and payCompleted reads it again for the group share.
     */
    private JSONObject order;
    /**
     * The address_id from the last confirm result, or null when that result had no address. A null
     * value blocks submitting real goods.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "确认订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        setBaseHeader();
    }

    /**
     * 从地址列表回来时重新读取(可能新加了地址)
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on every return lets a newly added address show up, since the address comes
        // back inside the confirm_order result.
        initData();
    }

    /**
     * 要下单的商品: 立即购买或兑换的一件商品; 没有时服务器取购物车里勾选的商品
     */
    protected void putGoodsParams(RequestParams params) {
        Intent intent = getIntent();
        boolean integral = intent.getBooleanExtra("isIntegralGood", false);
        // Both confirm and submit use this method, so the two requests describe the same goods.
        // Without either flag, nothing is added.
        if (intent.getBooleanExtra("isBuyNow", false) || integral) {
            params.put("goods_id", intent.getStringExtra("goodId"));
            params.put("item_id", intent.getStringExtra("itemId"));
            params.put("goods_num", intent.getStringExtra("num"));
            if (integral) {
                params.put("is_integral", 1);
            }
            // team_id is only read for a single-item purchase. payCompleted also checks for it to
            // build the group share.
            if (intent.hasExtra("team_id")) {
                params.put("team_id", intent.getStringExtra("team_id"));
            }
        }
    }

    /**
     * 实物商品要收货地址
     */
    protected boolean isVirtual() {
        return false;
    }

    @Override
    public void initSubViews() {
        tvConsignee = (TextView) findViewById(R.id.tv_confirm_order_consignee);
        tvAddress = (TextView) findViewById(R.id.tv_confirm_order_address);
        llGoods = (LinearLayout) findViewById(R.id.ll_confirm_order_goods);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_confirm_order_goods_price);
        tvIntegral = (TextView) findViewById(R.id.tv_confirm_order_integral);
        tvTotal = (TextView) findViewById(R.id.tv_confirm_order_total);
        // Virtual orders hide the address row entirely.
        findViewById(R.id.ll_confirm_order_address).setVisibility(isVirtual() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ll_confirm_order_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm_order_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        putGoodsParams(params);
        post("Order", "confirm_order", params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                showOrder((JSONObject) data);
            }
        });
    }

    /**
     * Wraps every request on this screen. The loader is hidden before the caller's listener runs,
     * and failures go to the base failuredListener.
     */
    private void post(String controller, String action, RequestParams params, SPSuccessListener successListener) {
        showLoadingSmallToast();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", controller, action), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                successListener.onRespone(msg, data);
            }
        }, failuredListener);
    }

    private void showOrder(JSONObject order) {
        this.order = order;
        JSONObject address = order.optJSONObject("address");
        // A missing address object leaves addressId null and shows a prompt in place of the
        // consignee.
        addressId = address == null ? null : address.optString("address_id");
        // Example: consignee "A" and mobile "123" show as "A  123", with two spaces between them.
        tvConsignee.setText(address == null ? "请添加收货地址" : address.optString("consignee") + "  " + address.optString("mobile"));
        tvAddress.setText(address == null ? "" : address.optString("address"));
        // Rows are cleared first because onRestart reloads the order and would otherwise add the
        // goods a second time.
        llGoods.removeAllViews();
        JSONArray list = order.optJSONArray("goods_list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject goods = list.optJSONObject(i);
            View item = getLayoutInflater().inflate(R.layout.item_confirm_order_goods, llGoods, false);
            ((TextView) item.findViewById(R.id.tv_item_confirm_order_name)).setText(goods.optString("goods_name"));
            ((TextView) item.findViewById(R.id.tv_item_confirm_order_spec)).setText(goods.optString("spec_key_name"));
            ((TextView) item.findViewById(R.id.tv_item_confirm_order_price)).setText("¥" + goods.optString("goods_price"));
            ((TextView) item.findViewById(R.id.tv_item_confirm_order_num)).setText("x" + goods.optInt("goods_num"));
            // Glide shows icon_nopic until the picture loads.
            Glide.with(this).load(SPUtils.getImageUrl(goods.optString("original_img"))).placeholder(R.drawable.icon_nopic)
                    .into((ImageView) item.findViewById(R.id.iv_item_confirm_order_pic));
            llGoods.addView(item);
        }
        tvGoodsPrice.setText("商品金额: ¥" + order.optString("goods_price"));
        // optInt gives 0 for a missing integral, so the points row shows only for a positive
        // value.
        tvIntegral.setVisibility(order.optInt("integral") > 0 ? View.VISIBLE : View.GONE);
        tvIntegral.setText("使用积分: " + order.optInt("integral"));
        tvTotal.setText("合计: ¥" + order.optString("order_amount"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_confirm_order_address) {
            startActivity(new Intent(this, SPConsigneeAddressListActivity.class));
        } else if (v.getId() == R.id.tv_confirm_order_submit && order != null) {
            if (!isVirtual() && addressId == null) {
                showToast("请先添加收货地址");
                return;
            }
            RequestParams params = new RequestParams();
            putGoodsParams(params);
            if (!isVirtual()) {
                params.put("address_id", addressId);
            }
            post("Order", "submit_order", params, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object data) {
                    JSONObject placed = (JSONObject) data;
                    // With pay_status 1, the order goes straight to the completed screen. Any
                    // other value sends its order_sn to pay.
                    if (placed.optInt("pay_status") == 1) {
                        payCompleted(placed);
                    } else {
                        pay(placed.optString("order_sn"));
                    }
                }
            });
        }
    }

    /**
     * 通过支付服务支付订单; 未支付时打开待支付的订单
     */
    private void pay(String orderSn) {
        RequestParams params = new RequestParams();
        params.put("order_sn", orderSn);
        post("Payment", "pay", params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                JSONObject paid = (JSONObject) data;
                // Same rule as after submit: pay_status 1 opens the completed screen.
                if (paid.optInt("pay_status") == 1) {
                    payCompleted(paid);
                    return;
                }
                // Otherwise the server message is shown and the order list opens on the waitPay
                // status, using the virtual list for virtual goods. This screen then closes.
                showToast(msg);
                Intent intent = new Intent(SPConfirmOrderActivity.this, isVirtual() ? SPVirtualOrderActivity.class : SPOrderListActivity.class);
                intent.putExtra("orderStatus", SPOrderUtils.OrderStatus.waitPay.value());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Opens the completed screen with the amount and order number from the submit or pay result,
     * then closes this screen.
     */
    private void payCompleted(JSONObject paid) {
        Intent intent = new Intent(this, SPPayCompletedActivity.class);
        intent.putExtra("tradeFee", paid.optString("order_amount"));
        intent.putExtra("tradeNo", paid.optString("order_sn"));
        intent.putExtra("isVirtual", isVirtual());
        if (getIntent().hasExtra("team_id")) {
            // 开团成功: 分享拼团的链接(打开拼团详情)
            JSONObject goods = order.optJSONArray("goods_list").optJSONObject(0);
            ShareModel shareModel = new ShareModel();
            shareModel.setShareLink("valvitormall://com.valvitor.mall/groupOrder?found_id=" + paid.optString("found_id"));
            shareModel.setShareTitle(goods.optString("goods_name"));
            shareModel.setShareDesc("我开了一个拼团, 快来一起拼吧!");
            shareModel.setShareImg(goods.optString("original_img"));
            intent.putExtra(SPPayCompletedActivity.ENTERSTATUS, SPPayCompletedActivity.ENTERSTATUS_SPGROUPCONFIRM);
            intent.putExtra("shareModel", shareModel);
            intent.putExtra("goodsName", goods.optString("goods_name"));
            intent.putExtra("goodsId", goods.optString("goods_id"));
        }
        startActivity(intent);
        finish();
    }
}

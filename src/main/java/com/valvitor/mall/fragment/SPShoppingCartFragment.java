/*
 * Cart screen that switches between a login prompt and the cart contents, based on the in-memory
 * login state. refreshCart runs on every resume and on each "shoprcart_change" broadcast; when
 * logged in it posts Cart/cartList through postCart, which replaces cartList, redraws the adapter
 * and updates the empty hint and the total. Row taps (select, quantity, delete) post their own
 * Cart action through the same postCart, because each response carries the whole cart. rootView
 * also serves as a liveness flag: it is cleared in onDestroyView, and every callback checks it
 * before touching views.
 */
package com.valvitor.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.SPConfirmOrderActivity;
import com.valvitor.mall.adapter.ShopCartAdapter;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: 未登录时去登录; 已登录显示购物车里的商品(Cart/cartList), 可改数量, 勾选, 删除, 合计勾选的商品,
 * 结算勾选的商品(确认订单). 显示时和加入购物车后(广播)刷新
 */
public class SPShoppingCartFragment extends SPBaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; refreshCart and the response callback
     * return early when it is null.
     */
    private View rootView;
    private View llLogin;
    private View llCart;
    private TextView tvEmpty;
    private TextView tvTotal;
    /**
     * Rows exactly as the server returns them, read through the cart_id, selected and goods_num
     * keys; shared with the adapter and changed in place.
     */
    private final List<JSONObject> cartList = new ArrayList<>();
    private ShopCartAdapter cartAdapter;

    /**
     * 购物车变化(商品弹框加入购物车后的广播)时重新读取购物车
     */
    private final BroadcastReceiver cartChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCart();
        }
    };

    public static SPShoppingCartFragment newInstance() {
        return new SPShoppingCartFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void initSubView(View view) {
        llLogin = view.findViewById(R.id.ll_cart_login);
        llCart = view.findViewById(R.id.ll_cart);
        tvEmpty = (TextView) view.findViewById(R.id.tv_cart_empty);
        tvTotal = (TextView) view.findViewById(R.id.tv_cart_total);
        RecyclerView rvCart = (RecyclerView) view.findViewById(R.id.rv_cart);
        rvCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartAdapter = new ShopCartAdapter(cartList);
        rvCart.setAdapter(cartAdapter);
    }

    @Override
    public void initEvent() {
        rootView.findViewById(R.id.tv_cart_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cart_checkout).setOnClickListener(this);
        cartAdapter.setOnItemChildClickListener(this);
        // The receiver is registered here and removed in onDestroyView, so each created view
        // registers it once and unregisters it once.
        getActivity().registerReceiver(cartChangeReceiver, new IntentFilter("com.valvitor.mall.shoprcart_change"));
    }

    @Override
    public void initData() {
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
        // Login state may have changed while another screen was on top, so both panels are
        // recomputed on each return.
        refreshCart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver added in initEvent; clearing rootView afterwards turns late
        // responses and calls into no-ops.
        getActivity().unregisterReceiver(cartChangeReceiver);
        rootView = null;
    }

    private void refreshCart() {
        if (rootView == null) return;
        boolean logined = SPMobileApplication.getInstance().isLogined();
        // Exactly one panel is visible: the login prompt when logged out, the cart when logged in.
        llLogin.setVisibility(logined ? View.GONE : View.VISIBLE);
        llCart.setVisibility(logined ? View.VISIBLE : View.GONE);
        if (logined) {
            // When logged out no request is made, and cartList keeps whatever it held before.
            postCart("cartList", new RequestParams());
        }
    }

    /**
     * 购物车的各请求都返回整个购物车: 商品列表和勾选商品的合计
     */
    private void postCart(String action, RequestParams params) {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Cart", action), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                // The response can arrive after the view is destroyed; this check keeps the
                // callback from updating views after onDestroyView.
                if (rootView == null) return;
                JSONObject cart = (JSONObject) object;
                // The server's cartList array replaces the local list entirely, so local changes
                // never need merging.
                JSONArray list = cart.optJSONArray("cartList");
                cartList.clear();
                for (int i = 0; i < list.length(); i++) {
                    cartList.add(list.optJSONObject(i));
                }
                cartAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(cartList.isEmpty() ? View.VISIBLE : View.GONE);
                // total_price is shown as the server sends it; the client does not add up the
                // rows.
                tvTotal.setText("合计: ¥" + cart.optString("total_price"));
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                if (msg != null) showFailedToast(msg);
            }
        });
    }

    /**
     * 勾选, 数量加减和删除一行
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes cartList directly, which matches the adapter's rows because both use
        // the same list.
        JSONObject row = cartList.get(position);
        RequestParams params = new RequestParams();
        params.put("cart_id", row.optString("cart_id"));
        switch (view.getId()) {
            case R.id.iv_item_cart_select:
                // Toggles the flag: a row with selected 1 sends 0, and any other value sends 1.
                params.put("selected", row.optInt("selected") == 1 ? 0 : 1);
                postCart("selectCart", params);
                break;
            case R.id.tv_item_cart_reduce:
            case R.id.tv_item_cart_add:
                // Sends the new absolute quantity: goods_num 3 becomes 4 for the add button and 2
                // for the reduce button. The client does not limit the value.
                params.put("goods_num", row.optInt("goods_num") + (view.getId() == R.id.tv_item_cart_add ? 1 : -1));
                postCart("changeNum", params);
                break;
            // Any other clickable child of a row is treated as the delete button.
            default:
                postCart("delCart", params);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The login button opens login; every other click registered here is the checkout button.
        if (v.getId() == R.id.tv_cart_login) {
            startActivity(new Intent(getActivity(), WJLoginRegisterActivity.class));
            return;
        }
        // 勾选的商品已在服务器上标记(selected), 确认订单不带参数时下单的就是这些
        for (JSONObject row : cartList) {
            // One selected row is enough to open order confirmation; with none selected, a toast
            // is shown instead.
            if (row.optInt("selected") == 1) {
                startActivity(new Intent(getActivity(), SPConfirmOrderActivity.class));
                return;
            }
        }
        showToast("请选择要结算的商品");
    }
}

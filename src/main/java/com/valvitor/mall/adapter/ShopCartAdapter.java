/*
 * Binds each cart row, given as a raw JSONObject, to the item_shopping_cart layout: text fields, a
 * checked or unchecked icon, and a picture loaded with Glide. The clicks on the checkbox, minus,
 * plus and delete views are only registered here. The OnItemChildClickListener that the caller
 * sets on the adapter handles them.
 */
package com.valvitor.mall.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 购物车商品(Cart/cartList 的 cartList): 勾选, 图片, 名称, 规格, 价格, 数量; 勾选, 加减和删除交给 OnItemChildClickListener
 */
public class ShopCartAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * The list passed in becomes the adapter's data, and each row uses item_shopping_cart.
     */
    public ShopCartAdapter(List<JSONObject> data) {
        super(R.layout.item_shopping_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // The optString and optInt calls don't throw on a missing key. The icon uses icon_chosed
        // only when selected equals 1. Any other value, including a missing key that optInt reads
        // as 0, shows icon_unchosed.
        helper.setText(R.id.tv_item_cart_name, item.optString("goods_name"))
                .setText(R.id.tv_item_cart_spec, item.optString("spec_key_name"))
                .setText(R.id.tv_item_cart_price, "¥" + item.optString("goods_price"))
                .setText(R.id.tv_item_cart_num, item.optString("goods_num"))
                .addOnClickListener(R.id.iv_item_cart_select)
                .addOnClickListener(R.id.tv_item_cart_reduce)
                .addOnClickListener(R.id.tv_item_cart_add)
                .addOnClickListener(R.id.tv_item_cart_delete);
        ((ImageView) helper.getView(R.id.iv_item_cart_select))
                .setImageResource(item.optInt("selected") == 1 ? R.drawable.icon_chosed : R.drawable.icon_unchosed);
        // The stored image path goes through SPUtils.getImageUrl before loading, and icon_nopic
        // shows until the image arrives.
        Glide.with(mContext).load(SPUtils.getImageUrl(item.optString("original_img"))).placeholder(R.drawable.icon_nopic)
                .into((ImageView) helper.getView(R.id.iv_item_cart_pic));
    }
}

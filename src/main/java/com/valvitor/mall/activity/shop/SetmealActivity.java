/*
 * Lists set-meal goods by giving SPBaseListActivity its hooks: the title, the Goods/getGoodsLevel
 * URL, the GetGoodsLevel item class, a 6-span grid and a SetmealAdapter. Item taps come back
 * through onShopItem and open SPProductDetailActivity for the tapped goods.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvitor.mall.activity.common.SPBaseListActivity;
import com.valvitor.mall.adapter.SetmealAdapter;
import com.valvitor.mall.entity.GetGoodsLevel;
import com.valvitor.mall.http.base.SPMobileHttptRequest;

import java.util.List;

/**
 * 套餐: 按分组列出套餐商品(Goods/getGoodsLevel), 每行两个, 点击看商品详情
 */
public class SetmealActivity extends SPBaseListActivity<GetGoodsLevel> implements SetmealAdapter.onShopItemClickListener {

    @Override
    protected String getTitleText() {
        return "套餐";
    }

    @Override
    protected String getRequestUrl() {
        return SPMobileHttptRequest.getRequestUrl("api", "Goods", "getGoodsLevel");
    }

    @Override
    protected Class<GetGoodsLevel> getItemClass() {
        return GetGoodsLevel.class;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 6);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<GetGoodsLevel> list) {
        SetmealAdapter setmealAdapter = new SetmealAdapter(list, this);
        // This activity handles the adapter's item taps in onShopItem.
        setmealAdapter.setOnShopItemClickListener(this);
        return setmealAdapter;
    }

    @Override
    public void onShopItem(GetGoodsLevel item) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        // goods_id is passed as it is under "goodsID", the same extra key that
        // SPProductListActivity uses for detail.
        intent.putExtra("goodsID", item.getGoods_id());
        startActivity(intent);
    }
}

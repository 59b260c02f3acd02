/*
 * BaseAdapter that shows SPProduct items as cells with a thumbnail, name and "¥" price, reusing
 * convertView when one is given. Thumbnails come from SPCommonUtils.getThumbnail at 400×400, keyed
 * by goods ID. The layout's similar button is hidden, and a tap on a cell starts
 * SPProductDetailActivity with the goods ID as "goodsID".
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.model.SPProduct;

import java.util.List;

/**
 * 推荐商品一页的格子: 图片, 名称和价格, 点击看商品详情
 */
public class ItemRecommendGoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<SPProduct> products;

    public ItemRecommendGoodsAdapter(Context context, List<SPProduct> products) {
        this.mContext = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 cells, so getItem and getView are then never asked for a
        // position.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with a product when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new cell is inflated. Child views are looked up on every call because no holder
        // is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.product_recy_home_item, parent, false);
        }
        final SPProduct product = products.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.product_pic_imgv);
        Glide.with(mContext).load(SPCommonUtils.getThumbnail(null, 400, 400, product.getGoodsID()))
                .placeholder(R.drawable.icon_product_null).into(imageView);
        ((TextView) convertView.findViewById(R.id.product_name_txtv)).setText(product.getGoodsName());
        ((TextView) convertView.findViewById(R.id.product_price_txtv)).setText("¥" + product.getShopPrice());
        // The button is hidden on every call, so a reused cell also has it hidden.
        convertView.findViewById(R.id.similar_btn).setVisibility(View.GONE);
        // The listener is replaced on every call, so a reused cell opens the product now at its
        // position and not an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                intent.putExtra("goodsID", product.getGoodsID());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}

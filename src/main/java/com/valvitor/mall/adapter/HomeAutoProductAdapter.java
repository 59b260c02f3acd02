/*
 * Binds recommended products for a home screen RecyclerView. The data arrives through updateData,
 * which replaces the list and redraws every row. The constructor's type picks the layout once: 1
 * gives product_recy_home_item2 in a ListViewHolder, and anything else gives
 * product_recy_home_item in a GridViewHolder. Each row shows a name, a price whose leading ¥ gets
 * its own text size, and a 400 by 400 thumbnail. Tapping the picture opens
 * SPProductDetailActivity, and the similar button opens SPProductListActivity for the product's
 * cat_id3 category.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.model.SPProduct;

import java.util.List;

/**
 * 推荐产品 Adapter
 */
public class HomeAutoProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 扩展ViewHolder，用于一般型 `产品：图 名称 价格`
     */
    private class ListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        TextView nameTxtv;
        TextView priceTxtv;
        ImageView picImgv;
        Button similarBtn;     // 找相似商品

        ListViewHolder(View view) {
            super(view);

            nameTxtv = (TextView) view.findViewById(R.id.product_name_txtv);
            priceTxtv = (TextView) view.findViewById(R.id.product_price_txtv);
            picImgv = (ImageView) view.findViewById(R.id.product_pic_imgv);
            similarBtn = (Button) view.findViewById(R.id.similar_btn);

            // Both listeners read getLayoutPosition at click time, so a recycled holder acts on
            // the product it currently shows.
            picImgv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();

                    Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                    intent.putExtra("goodsID", products.get(position).getGoodsID());
                    mContext.startActivity(intent);

                }
            });

            similarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();

                    // Similar products here are those with the same cat_id3 value, which is passed
                    // on as the category_id extra.
                    int category_id = products.get(position).getCat_id3();

                    Intent intent = new Intent(mContext, SPProductListActivity.class);
                    intent.putExtra("category_id", category_id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 扩展ViewHolder，用于一般型 `产品：图 名称 价格`
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxtv;
        TextView priceTxtv;
        ImageView picImgv;
        Button similarBtn;     // 找相似商品

        /**
         * Mirrors ListViewHolder line for line; only the layout it is given differs. Any change to
         * one holder needs the same change in the other.
         */
        GridViewHolder(View view) {
            super(view);

            nameTxtv = (TextView) view.findViewById(R.id.product_name_txtv);
            priceTxtv = (TextView) view.findViewById(R.id.product_price_txtv);
            picImgv = (ImageView) view.findViewById(R.id.product_pic_imgv);
            similarBtn = (Button) view.findViewById(R.id.similar_btn);

            picImgv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();

                    Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                    intent.putExtra("goodsID", products.get(position).getGoodsID());
                    mContext.startActivity(intent);

                }
            });

            similarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();

                    int category_id = products.get(position).getCat_id3();

                    Intent intent = new Intent(mContext, SPProductListActivity.class);
                    intent.putExtra("category_id", category_id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * products stays null until the first updateData call, and getItemCount treats that as zero
     * rows.
     */
    private Context mContext;
    private List<SPProduct> products;
    private int type;

    /**
     * Keeps the caller's list itself rather than a copy, then notifyDataSetChanged rebinds all
     * rows. Later changes made to that list show up only after another notify call.
     */
    public void updateData(List<SPProduct> products) {
        this.products = products;
        this.notifyDataSetChanged();
    }

    /**
     * No list is taken here, so a new adapter shows nothing until updateData is called.
     */
    public HomeAutoProductAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // type is never reassigned, so the holder class built here always matches the cast in
        // onBindViewHolder.
        if (type == 1) {
            View view = inflater.inflate(R.layout.product_recy_home_item2, parent, false);
            viewHolder = new ListViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.product_recy_home_item, parent, false);
            viewHolder = new GridViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == 1) {
            ListViewHolder viewHolder = (ListViewHolder) holder;
            SPProduct p = products.get(position);

            viewHolder.nameTxtv.setText(p.getGoodsName());
            String priceStr = "¥" + p.getShopPrice();
            // The span from index 0 to 1 covers only the ¥ sign. For a shop price of 88, the text
            // ¥88 has its ¥ sized by textSizeSmall, while 88 keeps the TextView's own size.
            SpannableString spannableString = new SpannableString(priceStr);
            // getDimension returns pixels and the int AbsoluteSizeSpan constructor takes pixels,
            // so no further conversion is needed; the cast drops any fraction.
            float textSize = mContext.getResources().getDimension(R.dimen.textSizeSmall);
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.priceTxtv.setText(spannableString);

            // The thumbnail template's %d, %d and %s slots line up with the 400, 400 and goods id
            // arguments below.
            String imageUrl = "http://test.shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s";
            imageUrl = SPCommonUtils.getThumbnail(imageUrl, 400, 400, p.getGoodsID());
            // The bitmap is fit-centered in the view. icon_product_null is shown until it loads,
            // and the original download is kept in the disk cache.
            Glide.with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.picImgv);
        } else {
            GridViewHolder viewHolder = (GridViewHolder) holder;
            SPProduct p = products.get(position);

            viewHolder.nameTxtv.setText(p.getGoodsName());
            String priceStr = "¥" + p.getShopPrice();
            SpannableString spannableString = new SpannableString(priceStr);
            float textSize = mContext.getResources().getDimension(R.dimen.textSizeSmall);
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.priceTxtv.setText(spannableString);

            String imageUrl = "http://test.shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s";
            imageUrl = SPCommonUtils.getThumbnail(imageUrl, 400, 400, p.getGoodsID());
            Glide.with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.picImgv);
        }
    }

    @Override
    public int getItemCount() {
        // The list is null before the first updateData, so zero rows are reported instead of
        // failing.
        if (products == null) {
            return 0;
        } else {
            return products.size();
        }
    }
}

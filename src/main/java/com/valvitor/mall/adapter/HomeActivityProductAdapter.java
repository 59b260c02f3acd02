/*
 * Binds group-buy products for a home screen RecyclerView in one of two layouts, chosen once by
 * the constructor's type. A type of 1 gives the list layout home_fight_group_item2, and any other
 * value gives the grid layout home_fight_group_item1. Both holder classes find the same view ids
 * and are bound the same way, showing activity name, team price, single-buy price, team size and a
 * 400 by 400 thumbnail. Tapping a holder's button opens SPGroupProductDetailActivity for that
 * product, passing its team, goods and item ids.
 */
package com.valvitor.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.valvitor.mall.activity.shop.SPGroupProductDetailActivity;
import com.valvitor.mall.model.shop.SPFightGroupsGood;

import java.util.List;

/**
 * 首页拼团商品 Adapter
 */
public class HomeActivityProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 扩展ViewHolder，用于一般型 `产品：图 名称 价格`
     */
    private class ListViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled once per holder; onBindViewHolder only writes into them.
         */
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice, shopPrice;
        Button fightBtn;
        TextView neederNum;

        ListViewHolder(View view) {
            super(view);

            goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            teamPrice = (TextView) view.findViewById(R.id.team_price);
            shopPrice = (TextView) view.findViewById(R.id.shop_price);
            fightBtn = (Button) view.findViewById(R.id.fight_groups_btn);
            neederNum = (TextView) view.findViewById(R.id.needer_num);

            // The listener is attached once, when the holder is created, and looks up the product
            // at click time. A recycled holder therefore opens the product it currently shows
            // rather than the one it was created for.
            fightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the position in the current layout, which can differ
                    // from the adapter position while an update is still pending.
                    int position = getLayoutPosition();

                    Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                    intent.putExtra("team_id", spFightGroupsGoods.get(position).getTeamId());
                    intent.putExtra("goods_id", spFightGroupsGoods.get(position).getGoodsId());
                    intent.putExtra("item_id", spFightGroupsGoods.get(position).getItemId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 扩展ViewHolder，用于一般型 `产品：图 名称 价格`
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice, shopPrice;
        Button fightBtn;
        TextView neederNum;

        /**
         * Same lookups and click handling as ListViewHolder; only the inflated layout differs. A
         * change to either class needs the same change in the other to keep both layouts behaving
         * alike.
         */
        GridViewHolder(View view) {
            super(view);

            goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            teamPrice = (TextView) view.findViewById(R.id.team_price);
            shopPrice = (TextView) view.findViewById(R.id.shop_price);
            fightBtn = (Button) view.findViewById(R.id.fight_groups_btn);
            neederNum = (TextView) view.findViewById(R.id.needer_num);

            fightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();

                    Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                    intent.putExtra("team_id", spFightGroupsGoods.get(position).getTeamId());
                    intent.putExtra("goods_id", spFightGroupsGoods.get(position).getGoodsId());
                    intent.putExtra("item_id", spFightGroupsGoods.get(position).getItemId());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * All three fields are set only by the constructor. type must stay fixed, because
     * onBindViewHolder casts the holder by the same value that onCreateViewHolder used to build
     * it.
     */
    private Context mContext;
    private List<SPFightGroupsGood> spFightGroupsGoods;
    private int type;

    public HomeActivityProductAdapter(Context context, int type, List<SPFightGroupsGood> spFightGroupsGoods) {

        this.spFightGroupsGoods = spFightGroupsGoods;
        this.mContext = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A type of 1 builds a ListViewHolder; 0, 2 or any other value builds a GridViewHolder.
        if (type == 1) {
            View view = inflater.inflate(R.layout.home_fight_group_item2, parent, false);
            viewHolder = new ListViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.home_fight_group_item1, parent, false);
            viewHolder = new GridViewHolder(view);
        }

        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == 1) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            SPFightGroupsGood spFightGroupsGood= spFightGroupsGoods.get(position);

            listViewHolder.goodsName.setText(spFightGroupsGood.getActName());

            listViewHolder.teamPrice.setText("¥" + spFightGroupsGood.getTeamPrice());
            // The team price gets a ¥ prefix and the shop price gets the 单买:¥ single-buy label.
            // For example, team 49 and shop 69 show as ¥49 and 单买:¥69.
            listViewHolder.shopPrice.setText("单买:¥" + spFightGroupsGood.getShopPrice());
            // A needer of 3 shows as 3人团, the team size label.
            listViewHolder.neederNum.setText(spFightGroupsGood.getNeeder() + "人团");

            // The template holds two %d slots and one %s slot, and getThumbnail is given 400, 400
            // and the goods id in that same order.
            String imageUrl = "http://test.shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s";
            imageUrl = SPCommonUtils.getThumbnail(imageUrl, 400, 400, spFightGroupsGood.getGoodsId());
            // fitCenter scales the bitmap to fit inside the view. DiskCacheStrategy.SOURCE keeps
            // the downloaded original on disk, so later loads of the same URL can be served from
            // disk.
            Glide.with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(listViewHolder.goodsImg);
        } else {
            GridViewHolder viewHolder = (GridViewHolder) holder;
            SPFightGroupsGood spFightGroupsGood= spFightGroupsGoods.get(position);

            viewHolder.goodsName.setText(spFightGroupsGood.getActName());

            viewHolder.teamPrice.setText("¥" + spFightGroupsGood.getTeamPrice());
            viewHolder.shopPrice.setText("单买:¥" + spFightGroupsGood.getShopPrice());
            viewHolder.neederNum.setText(spFightGroupsGood.getNeeder() + "人团");

            String imageUrl = "http://test.shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s";
            imageUrl = SPCommonUtils.getThumbnail(imageUrl, 400, 400, spFightGroupsGood.getGoodsId());
            Glide.with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.goodsImg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any products arrive.
        if (spFightGroupsGoods == null) {
            return 0;
        } else {
            return spFightGroupsGoods.size();
        }
    }
}

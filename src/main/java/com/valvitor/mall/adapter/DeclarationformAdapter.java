/*
 * Shows OnlineRetailGoodsBean items as cards with a picture, name and price, inflating
 * item_declarationform through the given Activity. The price text is the app-wide currency label
 * from SPMobileApplication's SysPubTextModel followed by shop_price run through
 * PriceTextFormatUtil.subZeroAndDot. The picture path goes through SPUtils.getImageUrl before
 * Glide loads it. No click handling is set here.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * 申报专区中部的横向缩放商品列表
 */
public class DeclarationformAdapter extends RecyclerView.Adapter<DeclarationformAdapter.ViewHolder> {

    private Activity mActivity;
    private List<OnlineRetailGoodsBean> list;

    public DeclarationformAdapter(Activity activity, List<OnlineRetailGoodsBean> list) {
        this.mActivity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mActivity.getLayoutInflater().inflate(R.layout.item_declarationform, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OnlineRetailGoodsBean bean = list.get(position);
        holder.tvName.setText(StringUtils.getInstance().isEmptyValue(bean.getGoods_name()));
        // getSysPubTextModel must be non-null by bind time, because getMoney_account is called on
        // it directly.
        holder.tvPrice.setText(String.format("%s%s", SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account(),
                PriceTextFormatUtil.subZeroAndDot(bean.getShop_price())));
        // Glide.with(activity) stops this load when the activity is destroyed.
        Glide.with(mActivity).load(SPUtils.getImageUrl(bean.getOriginal_img())).placeholder(R.drawable.icon_nopic).into(holder.ivPic);
    }

    @Override
    public int getItemCount() {
        // list must not be null, because its size is read directly.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_item_declarationform_pic);
            tvName = itemView.findViewById(R.id.tv_item_declarationform_name);
            tvPrice = itemView.findViewById(R.id.tv_item_declarationform_price);
        }
    }
}

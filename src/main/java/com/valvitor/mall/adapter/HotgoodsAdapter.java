/*
 * Binds a shop's best-selling goods into a BaseQuickAdapter layout, showing the product image
 * loaded by Glide, the goods name and the cost price prefixed with the ¥ sign.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.FilletImageView;

import java.util.List;

/**
 * 店铺热销产品适配器
 */
public class HotgoodsAdapter extends BaseQuickAdapter<OnlineRetailGoodsBean, BaseViewHolder> {

    public HotgoodsAdapter(int layoutResId, @Nullable List<OnlineRetailGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineRetailGoodsBean item) {

        FilletImageView imageView = helper.getView(R.id.iv_shop_recommand_goodspic);
        // The image URL is built by SPUtils.getImageUrl, and a default head icon shows until the
        // image loads.
        Glide.with(helper.itemView.getContext()).load(SPUtils.getImageUrl(item.getOriginal_img())).placeholder(R.drawable.icon_defalult_head).into(imageView);

        // The raw cost price string is concatenated without further formatting.
        helper.setText(R.id.tv_shop_recommand_price, "¥" + item.getCost_price());
        helper.setText(R.id.tv_shop_recommand_goodsname, item.getGoods_name());

    }
}

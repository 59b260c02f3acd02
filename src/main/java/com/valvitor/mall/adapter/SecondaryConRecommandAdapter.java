/*
 * Binds recommended-goods entries into list rows, filling in the name, current and original
 * prices, coupon, points and a picture. The currency and points labels come from the application's
 * shared text model, which is fetched once when the adapter is built.
 */
package com.valvitor.mall.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.RecommandGoodsBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageView;

import java.util.List;

public class SecondaryConRecommandAdapter extends BaseQuickAdapter<RecommandGoodsBean, BaseViewHolder> {
    private SysPubTextModel sysPubTextModel;

    public SecondaryConRecommandAdapter(int layoutResId, @Nullable List<RecommandGoodsBean> data) {
        super(layoutResId, data);
        // Fetched once per adapter rather than per row; every convert call reads it, so it must be
        // non-null before the first row binds.
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommandGoodsBean item) {
        TextView tvoldprice = helper.getView(R.id.tv_oldprice);
        FilletImageView iv_goodspic = helper.getView(R.id.iv_goodspic);
        helper.setText(R.id.tv_goodsname, StringUtils.getInstance().isEmptyValue(item.getGoods_name()));
        // The price text is the currency label followed by the shop price, with isEmptyValue
        // applied to the price before the two are joined.
        helper.setText(R.id.tv_presentprice, sysPubTextModel.getMoney_account() + StringUtils.getInstance().isEmptyValue(item.getShop_price()));
        // setFlags replaces all paint flags, so anti-aliasing is set alongside strike-through to
        // keep the text smooth. It is set on every bind because row views are recycled.
        tvoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.tv_oldprice, sysPubTextModel.getMoney_account() + StringUtils.getInstance().isEmptyValue(item.getCost_price()));
        // Coupon name and amount are joined with no separator and without the empty-value helper,
        // so a null field appears as the text "null".
        helper.setText(R.id.tv_coupon_name, item.getCoupon_name() + item.getCoupon_money());//优惠券
        helper.setText(R.id.tv_give_integral, "返" + item.getGive_integral() + sysPubTextModel.getPoint());
        // Appending an empty string turns the pv value into its string form, whatever its type.
        helper.setText(R.id.tv_pv, item.getPv() + "");
        // The stored image path is expanded by SPUtils.getImageUrl, and a placeholder shows while
        // the picture loads.
        Glide.with(mContext).load(SPUtils.getImageUrl(item.getOriginal_img())).placeholder(R.drawable.icon_defalult_head).into(iv_goodspic);
    }
}

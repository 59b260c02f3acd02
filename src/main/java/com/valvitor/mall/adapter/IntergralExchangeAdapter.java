/*
 * Binds point-exchange goods into a BaseQuickAdapter layout: product image, name, required points
 * with a points label, and a cash part with currency label, plus sign and price. Each row's
 * exchange button is styled and enabled from the item's status. It is registered as a child click,
 * so taps reach the adapter's item-child-click listener, with the item also stored on the button's
 * tag. Point and currency labels come from a text model read once at construction.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.IntegralExchangeActivity;
import com.valvitor.mall.entity.IntergralModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

/**
 * 积分兑换
 */

public class IntergralExchangeAdapter extends BaseQuickAdapter<IntergralModel, BaseViewHolder> {

    private IntegralExchangeActivity mActivity;
    private SysPubTextModel sysPubTextModel;

    public IntergralExchangeAdapter(int layoutResId, @Nullable List<IntergralModel> data) {
        super(layoutResId, data);
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    @Override
    protected void convert(BaseViewHolder helper, IntergralModel item) {

        FilletImageViewV2 imageView = helper.getView(R.id.item_intragral_exchange_filleimage);
        // The placeholder and the error drawable are both the no-picture icon, so a missing image
        // looks the same as one still loading.
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(item.getOriginal_img()))
                .asBitmap()
                .placeholder(R.drawable.icon_nopic)
                .error(R.drawable.icon_nopic)
                .into(imageView);

        TextView tvQianbiaoshi = helper.getView(R.id.tv_item_intragral_exchange_qian);
        TextView tvCost_price = helper.getView(R.id.tv_item_intragral_exchange_shop_price);
        TextView tvJiahao = helper.getView(R.id.tv_item_intragral_exchange_shop_jiahao);
        TextView tvTitle = helper.getView(R.id.tv_item_intragral_exchange_title);
        tvTitle.setText(StringUtils.getInstance().isEmptyValue(item.getGoods_name()));
        TextView tvjifennum = helper.getView(R.id.tv_item_intragral_exchange_jifennum);
        // The integer point count is turned into a string first so the price formatter can be
        // applied to it.
        tvjifennum.setText(PriceTextFormatUtil.subZeroAndDot(String.valueOf(item.getExchange_integral())));
        TextView tvJifenBiaoshi = helper.getView(R.id.tv_item_intragral_exchange_jifenflage);
        tvJifenBiaoshi.setText(sysPubTextModel.getPoint());
        tvQianbiaoshi.setText(sysPubTextModel.getMoney_account());
        tvCost_price.setText(PriceTextFormatUtil.subZeroAndDot(item.getShop_price()));
        Button btnDuihuan = helper.getView(R.id.bt_item_intragral_exchange_duihuan);
        // Only status 1 gives an active button; any other value shows the ended text and disables
        // it, so no click is raised.
        if (item.getStatus() == 1) {
            btnDuihuan.setBackgroundResource(R.drawable.shape_rectangle_solid_fb4c7f_corner50);
            btnDuihuan.setText("立即兑换");
            btnDuihuan.setEnabled(true);
        } else {
            btnDuihuan.setBackgroundResource(R.drawable.shape_rectangle_solid_fb4c7f_alphe50_corner50);
            btnDuihuan.setText("已结束");
            btnDuihuan.setEnabled(false);
        }
        btnDuihuan.setTag(item);
        helper.addOnClickListener(R.id.bt_item_intragral_exchange_duihuan);

        // shop_price must be a numeric string, since Double.parseDouble throws on anything else. A
        // price of 0 or less hides the whole cash part, so "0.00" shows points only, while "12.5"
        // shows points plus the cash amount.
        if (Double.parseDouble(item.getShop_price()) <= 0) {
            tvQianbiaoshi.setVisibility(View.GONE);
            tvCost_price.setVisibility(View.GONE);
            tvJiahao.setVisibility(View.GONE);
        } else {
            tvQianbiaoshi.setVisibility(View.VISIBLE);
            tvCost_price.setVisibility(View.VISIBLE);
            tvJiahao.setVisibility(View.VISIBLE);
        }
    }
}

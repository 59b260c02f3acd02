/*
 * Binds general goods into a BaseQuickAdapter layout: name, current and struck-through market
 * price with a currency label, monthly sales and a Glide image. The adapter keeps its own
 * reference to the list given to the base class, so add and refresh change the shown data in place
 * before notifying. Taps on the row are routed as child clicks; an add-to-cart area is wired to
 * SecondClickListener but hidden.
 */
package com.valvitor.mall.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

/**
 * 无规则的商品/通用
 */

public class IrregularGoodsAdapter extends BaseQuickAdapter<OnlineRetailGoodsBean, BaseViewHolder> {

    private List<OnlineRetailGoodsBean> list;
private SysPubTextModel sysPubTextModel;
    public IrregularGoodsAdapter(int layoutResId, @Nullable List<OnlineRetailGoodsBean> data) {
        super(layoutResId, data);
        // This is the same list object as the base class's data, which add, refresh and clearAll
        // mutate, so these methods need it non-null.
        this.list = data;
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    public void add(List<OnlineRetailGoodsBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void refresh(List<OnlineRetailGoodsBean> data) {
        // Removing all of the list's own elements empties it before the new items are appended.
        list.removeAll(list);
        list.addAll(data);
        notifyDataSetChanged();
    }
    public void clearAll(List<OnlineRetailGoodsBean> data){
        // No notify call follows, so the caller must refresh the adapter itself.
        list.removeAll(data);
    }
    @Override
    protected void convert(BaseViewHolder helper, OnlineRetailGoodsBean item) {
        FilletImageViewV2 imageview = helper.getView(R.id.iv_goodspic);
        RelativeLayout relativeLayoutAddCar = helper.getView(R.id.rl_addshopcar);
        //名称
        helper.setText(R.id.tv_goodsname, StringUtils.getInstance().isEmptyValue(item.getGoods_name()));
        helper.setText(R.id.tv_presentprice,String.format("%s%s",sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(item.getShop_price())));


        TextView tv_oldprice = helper.getView(R.id.tv_oldprice);
        // setFlags replaces the paint's flags with the strike-through flag alone.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_oldprice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(item.getMarket_price())));

        helper.setText(R.id.tv_monthlysales, String.format("月销 %s", String.valueOf(item.getSales_sum())));
        //图片
        Glide.with(SPMobileApplication.getInstance())
                .load(SPUtils.getImageUrl(item.getOriginal_img()))
                .asBitmap()
                .placeholder(R.drawable.icon_nopic).into(imageview);

        relativeLayoutAddCar.setTag(item);
        relativeLayoutAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondClickListener.onItem(v);
            }
        });
        // Hidden right after the listener is set, so the add-to-cart area stays in the layout but
        // is neither shown nor tappable.
        relativeLayoutAddCar.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.ll_item_online_retail_shopgoods_item);
    }

    private SecondClickListener secondClickListener;

    public interface SecondClickListener {
        void onItem(View view);
    }

    public void setSecondClickListener(SecondClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }

}

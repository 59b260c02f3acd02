/*
 * BaseQuickAdapter for goods cards that show the name, current price, struck-through market price,
 * monthly sales and picture. The list passed to the constructor is also kept in list, so add and
 * clearAll change the data the base class displays. A tap on the card area reaches the host's
 * OnItemChildClickListener. A tap on the add-to-cart area passes that view, tagged with its item,
 * to the optional SecondClickListener.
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
 * 专区商品(两列): 点击整项为 item child click, 点击加购按钮回调 SecondClickListener(tag 为商品)
 */
public class OnlineRetailGoodsAdapter extends BaseQuickAdapter<OnlineRetailGoodsBean, BaseViewHolder> {

    /**
     * The same instance handed to the base class. add and clearAll need it to be non-null from the
     * constructor.
     */
    private List<OnlineRetailGoodsBean> list;
    private SecondClickListener secondClickListener;

    public OnlineRetailGoodsAdapter(int layoutResId, @Nullable List<OnlineRetailGoodsBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    /**
     * 追加一页
     */
    public void add(List<OnlineRetailGoodsBean> data) {
        // The whole list is notified, so every visible card is bound again.
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 移除这些商品(传入自身的列表即清空), 不刷新
     */
    public void clearAll(List<OnlineRetailGoodsBean> data) {
        // removeAll matches beans with equals, so only entries equal to one in data are removed.
        list.removeAll(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineRetailGoodsBean item) {
        SysPubTextModel sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        FilletImageViewV2 imageview = helper.getView(R.id.iv_goodspic);
        RelativeLayout rlAddCar = helper.getView(R.id.rl_addshopcar);
        helper.setText(R.id.tv_goodsname, StringUtils.getInstance().isEmptyValue(item.getGoods_name()));
        // The currency label comes from SysPubTextModel, which must be non-null at bind time,
        // followed by the formatted shop_price.
        helper.setText(R.id.tv_presentprice, String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(item.getShop_price())));
        TextView tvOldprice = helper.getView(R.id.tv_oldprice);
        // setFlags replaces all paint flags with strike-through alone. The same value is set on
        // every bind, so reused views stay struck through.
        tvOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldprice.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(item.getMarket_price())));
        helper.setText(R.id.tv_monthlysales, String.format("月销 %s", String.valueOf(item.getSales_sum())));
        // Loading with the application context keeps this request independent of any activity's
        // lifecycle. asBitmap decodes a still bitmap, even for animated images.
        Glide.with(SPMobileApplication.getInstance())
                .load(SPUtils.getImageUrl(item.getOriginal_img()))
                .asBitmap()
                .placeholder(R.drawable.icon_nopic).into(imageview);
        // The tag is reset on every bind, so the listener always reads the item this recycled card
        // is showing now.
        rlAddCar.setTag(item);
        rlAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondClickListener != null) {
                    secondClickListener.onItem(v);
                }
            }
        });
        // Registers the card layout with BaseQuickAdapter, so taps on it reach
        // setOnItemChildClickListener along with the adapter position.
        helper.addOnClickListener(R.id.ll_item_online_retail_shopgoods_item);
    }

    public interface SecondClickListener {
        void onItem(View view);
    }

    public void setSecondClickListener(SecondClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }
}

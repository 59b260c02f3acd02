/*
 * Binds group-buying goods cards through BaseQuickAdapter. Each card shows an image, name, remark,
 * note text, a team price with the currency label in front, and a struck-through original shop
 * price. The currency label comes from the application's SysPubTextModel, read when the adapter is
 * built. The "start group" button is registered as a child click, so the host handles it through
 * BaseQuickAdapter's child-click callback instead of a row click.
 */
package com.valvitor.mall.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.GroupBuyingPageActivity;
import com.valvitor.mall.entity.GroupBuyingLieListModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class GroupBuyingPageAdapter extends BaseQuickAdapter<GroupBuyingLieListModel, BaseViewHolder> {

    /**
     * Read from the application singleton both here and again in the constructor, so the
     * constructor's value is the one used.
     */
    private SysPubTextModel sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    private GroupBuyingPageActivity mActivity;
    public GroupBuyingPageAdapter(@LayoutRes int layoutResId, @Nullable List<GroupBuyingLieListModel> data, GroupBuyingPageActivity activity) {
        super(layoutResId, data);
        this.mActivity = activity;
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }
    @Override
    protected void convert(BaseViewHolder helper, GroupBuyingLieListModel item) {
        ImageView imageView = helper.getView(R.id.iv_item_fragment_group_buying);
        // The path goes through returnHaveHttpoHttps first, and icon_nopic is shown both while
        // loading and if loading fails.
        Glide.with(mActivity).load(SPUtils.returnHaveHttpoHttps(item.getOriginal_img())).asBitmap().placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(imageView);
        helper.setText(R.id.tv_item_fragment_group_buying_title, StringUtils.getInstance().isEmptyValue(item.getGoods_name()));
        helper.setText(R.id.tv_item_fragment_group_buying_remark, StringUtils.getInstance().isEmptyValue(item.getGoods_remark()));
        helper.setText(R.id.tv_item_fragment_group_buying_text, StringUtils.getInstance().isEmptyValue(item.getText()));
        // Label and formatted price are joined with no separator, e.g. label L and price P give
        // "LP".
        helper.setText(R.id.tv_item_fragment_group_buying_teamprice, String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(item.getTeam_price())));
        //横线
        TextView tv_item_fragment_group_buying_hengxianyuanjia = helper.getView(R.id.tv_item_fragment_group_buying_hengxianyuanjia);
        // Sets strike-through on both the original-price caption and the shop price itself, so
        // both read as crossed out.
        tv_item_fragment_group_buying_hengxianyuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tv_item_fragment_group_buying_shopprice = helper.getView(R.id.tv_item_fragment_group_buying_shopprice);
        tv_item_fragment_group_buying_shopprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_item_fragment_group_buying_shopprice.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(item.getShop_price())));

        // Only this button is registered, so it is the only child view the host's child-click
        // listener receives.
        helper.addOnClickListener(R.id.bt_item_fragment_group_buying_gotukaituan);
    }
}

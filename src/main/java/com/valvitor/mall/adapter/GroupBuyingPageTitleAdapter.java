/*
 * Renders the group-buying category titles through BaseQuickAdapter. A title whose PriceGroupModel
 * is marked clicked shows in the app theme color, and every other title shows in black_333333. The
 * title text is registered as a child click, so the host activity handles selection and must
 * update the clicked flags and rebind for colors to change.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.GroupBuyingPageActivity;
import com.valvitor.mall.entity.PriceGroupModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class GroupBuyingPageTitleAdapter extends BaseQuickAdapter<PriceGroupModel, BaseViewHolder> {

    private GroupBuyingPageActivity mActivity;
    public GroupBuyingPageTitleAdapter(@LayoutRes int layoutResId, @Nullable List<PriceGroupModel> data, GroupBuyingPageActivity activity) {
        super(layoutResId, data);
        this.mActivity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceGroupModel item) {
        TextView textView = helper.getView(R.id.tv_item_groupbuyingpage_title);
        // Color follows only the model's clicked flag; the adapter never sets that flag itself.
        if (item.isClicked()) {
            textView.setTextColor(mActivity.getResources().getColor(R.color.app_theme_color));
        } else {
            textView.setTextColor(mActivity.getResources().getColor(R.color.black_333333));
        }
        helper.setText(R.id.tv_item_groupbuyingpage_title, StringUtils.getInstance().isEmptyValue(item.getName()));
        // Makes the title view report through BaseQuickAdapter's child-click listener.
        helper.addOnClickListener(R.id.tv_item_groupbuyingpage_title);
    }


}

/*
 * Renders third-level category entries as text chips whose background and text colour follow each
 * item's click flag. Selection lives on the model objects, and this adapter only reads it while
 * binding, so the caller flips the flags and refreshes the list.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class TypeSelectAdapter extends BaseQuickAdapter<GoodsThirdCategoryModel, BaseViewHolder> {

    public TypeSelectAdapter(int layoutResId, @Nullable List<GoodsThirdCategoryModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsThirdCategoryModel item) {
        TextView tv_selectname = helper.getView(R.id.tv_selectname);
        helper.setText(R.id.tv_selectname, StringUtils.getInstance().isEmptyValue(item.getMobile_name()));
        // Each branch sets background and text colour together. A recycled view therefore never
        // keeps the selected look of an earlier item, because every bind rewrites both properties.
        if (item.isClick()) {
            tv_selectname.setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.shape_all_goods_type_isselect));
            tv_selectname.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.white));
        } else {
            tv_selectname.setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.shape_all_goods_type_unselect));
            tv_selectname.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.red_F79FB9));
        }
    }
}

/*
 * Draws selectable attribute labels through BaseQuickAdapter. Each LabelBean's select flag decides
 * the label's text color and background. The Context is used only to resolve colors and drawables,
 * and the adapter keeps a reference to the same data list it hands to the superclass.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.LabelBean;

import java.util.List;

public class GoodsLabelAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder>{
    private Context context;
    /**
     * The same list object that was passed to super, not a copy.
     */
    private List<LabelBean> data;
    public GoodsLabelAdapter(int layoutResId, @Nullable List<LabelBean> data, Context context) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, LabelBean item) {
        helper.setText(R.id.tv_attribute, item.getItem());
        TextView textView = (TextView) helper.itemView.findViewById(R.id.tv_attribute);
        // If selected, the label gets white text on mark_select; otherwise it gets text_member
        // text on mark_no_select. setSelect writes back the value just read, so binding leaves the
        // flag unchanged.
        if (item.isSelect()){
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackground(context.getResources().getDrawable(R.drawable.mark_select));
            item.setSelect(true);
        }else{
            textView.setTextColor(context.getResources().getColor(R.color.text_member));
            textView.setBackground(context.getResources().getDrawable(R.drawable.mark_no_select));
            item.setSelect(false);
        }
    }
}

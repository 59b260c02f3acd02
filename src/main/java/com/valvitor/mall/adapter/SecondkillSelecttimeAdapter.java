/*
 * Binds flash-sale time slots into list rows, showing each slot's time label and status message,
 * and marking the selected slot with an indicator view.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.FlashsaletimeBean;

import java.util.List;

public class SecondkillSelecttimeAdapter extends BaseQuickAdapter<FlashsaletimeBean.TimeBean, BaseViewHolder> {
    public SecondkillSelecttimeAdapter(int layoutResId, @Nullable List<FlashsaletimeBean.TimeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashsaletimeBean.TimeBean item) {
        View v_select=helper.getView(R.id.v_select);
        helper.setText(R.id.tv_time,item.getFont());
        helper.setText(R.id.tv_state,item.getMsg());
        // Both branches set visibility because rows are recycled; without GONE, a reused row would
        // keep the previous slot's indicator.
        if(item.isIs_select()){
            v_select.setVisibility(View.VISIBLE);
        }else{
            v_select.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows account log entries through BaseQuickAdapter, where convert writes each entry's
 * description, money and timestamp into three text views.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.AccountLogBean;

import java.util.List;

public class TotalAssetsDetaillAdapter extends BaseQuickAdapter<AccountLogBean.ListBean, BaseViewHolder> {
    private List<AccountLogBean.ListBean> list;

    public TotalAssetsDetaillAdapter(int layoutResId, @Nullable List<AccountLogBean.ListBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    /**
     * Removes from the constructor's list every element equal to one in itemsBeans, without
     * notifying the adapter.
     */
    public void clearAll(List<AccountLogBean.ListBean> itemsBeans) {
        list.removeAll(itemsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountLogBean.ListBean item) {
        helper.setText(R.id.tv_detail_content,item.getDesc());
        helper.setText(R.id.tv_detail_cost,item.getMoney()+"");
        helper.setText(R.id.tv_detail_date,item.getTimestamp());
    }
}

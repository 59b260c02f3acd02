/*
 * Binds transfer account options into rows, showing a logo, a name and an icon that reflects each
 * item's select flag.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.TransferAccountsBean;
import com.valvitor.mall.utils.SPUtils;

import java.util.List;

public class SelectTransferAccountAdapter extends BaseQuickAdapter<TransferAccountsBean, BaseViewHolder> {


    public SelectTransferAccountAdapter(int layoutResId, @Nullable List<TransferAccountsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferAccountsBean item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_seletion = helper.getView(R.id.iv_seletion);
        // The logo path passes through SPUtils.returnHaveHttpoHttps before loading, with the app
        // logo as placeholder.
        Glide.with(helper.itemView.getContext()).load(SPUtils.returnHaveHttpoHttps(item.getLogo())).placeholder(R.drawable.icon_logo).into(iv_pic);
        helper.setText(R.id.tv_account_name, item.getName());
        // An icon is loaded in both branches, so a recycled row does not stay checked after it is
        // rebound to an unselected item.
        if (item.isSelect()) {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_selection).placeholder(R.drawable.icon_logo).into(iv_seletion);
        } else {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_unselection).placeholder(R.drawable.icon_logo).into(iv_seletion);
        }
    }
}

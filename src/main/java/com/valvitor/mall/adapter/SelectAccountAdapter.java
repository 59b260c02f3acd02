/*
 * Binds withdrawal account options into rows, each showing a logo, a name and a selected or
 * unselected icon. The icon follows each item's select flag.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.AccountWithDrawalBean;
import com.valvitor.mall.utils.SPUtils;

import java.util.List;

public class SelectAccountAdapter extends BaseQuickAdapter<AccountWithDrawalBean.AccountallBean, BaseViewHolder> {


    public SelectAccountAdapter(int layoutResId, @Nullable List<AccountWithDrawalBean.AccountallBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountWithDrawalBean.AccountallBean item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_seletion = helper.getView(R.id.iv_seletion);
        // The logo path is expanded by SPUtils.getImageUrl, and the app logo is shown while the
        // image loads.
        Glide.with(helper.itemView.getContext()).load(SPUtils.getImageUrl(item.getLogo())).placeholder(R.drawable.icon_logo).into(iv_pic);
        helper.setText(R.id.tv_account_name, item.getName());
        // An icon is loaded in both branches, so a recycled row never keeps another item's
        // selection mark.
        if (item.isSelect()) {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_selection).placeholder(R.drawable.icon_logo).into(iv_seletion);
        } else {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_unselection).placeholder(R.drawable.icon_logo).into(iv_seletion);
        }

    }

}

/*
 * Binds each account entry into a list row. It loads the entry's logo through Glide from the
 * address built by SPUtils.getImageUrl, shows its name, and shows a selected or unselected marker
 * image depending on the item's select flag. The adapter keeps no selection state of its own:
 * callers change the flag on the items and refresh the list.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.ExchangeBean;
import com.valvitor.mall.utils.SPUtils;

import java.util.List;

public class TransformationAdapter extends BaseQuickAdapter<ExchangeBean.AllaccountBean, BaseViewHolder> {
    public TransformationAdapter(int layoutResId, @Nullable List<ExchangeBean.AllaccountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean.AllaccountBean item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        ImageView iv_seletion = helper.getView(R.id.iv_seletion);
        Glide.with(helper.itemView.getContext()).load(SPUtils.getImageUrl(item.getLogo())).
                placeholder(R.drawable.icon_logo).into(imageView);
        helper.setText(R.id.tv_account_name, item.getName());
        // Both branches load into the same marker view, so every bind replaces whatever marker a
        // recycled row showed for its previous item.
        if(item.isSelect()){
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_selection).
                    placeholder(R.drawable.icon_logo).into(iv_seletion);
        }else{
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_unselection).
                    placeholder(R.drawable.icon_logo).into(iv_seletion);
        }

    }
}

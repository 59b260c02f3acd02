/*
 * Binds payout destination entries into rows with a logo, a bank name and a selection icon that
 * follows each item's select flag.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.AccountWithDrawalBean;
import com.valvitor.mall.utils.SPUtils;

import java.util.List;

public class SelectArrivalAccountAdapter extends BaseQuickAdapter<AccountWithDrawalBean.PayInfoBean, BaseViewHolder> {


    public SelectArrivalAccountAdapter(int layoutResId, @Nullable List<AccountWithDrawalBean.PayInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountWithDrawalBean.PayInfoBean item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_seletion = helper.getView(R.id.iv_seletion);
        // The logo path passes through SPUtils.returnHaveHttpoHttps before loading, with the app
        // logo as placeholder.
        Glide.with(helper.itemView.getContext()).load(SPUtils.returnHaveHttpoHttps(item.getLogo())).placeholder(R.drawable.icon_logo).into(iv_pic);
        helper.setText(R.id.tv_account_name, item.getBank_name());
        // The name is set a second time here: a null or empty bank name falls back to a fixed
        // bank-card label. In either case this overwrites the value set just above.
        if (!TextUtils.isEmpty(item.getBank_name())) {
            helper.setText(R.id.tv_account_name, item.getBank_name());
        } else {
            helper.setText(R.id.tv_account_name, "银行卡");
        }

        // Loading an icon in both branches resets recycled rows, so each one shows only this
        // item's selection state.
        if (item.isSelect()) {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_selection).placeholder(R.drawable.icon_logo).into(iv_seletion);
        } else {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_unselection).placeholder(R.drawable.icon_logo).into(iv_seletion);
        }

    }

}

/*
 * Binds membership equity entries to rows through BaseQuickAdapter. The library inflates the
 * layout id passed to the constructor and calls convert for each item. Each row shows the entry's
 * logo, loaded by Glide, and the entry's name.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.MembershipCenterBean;
import com.valvitor.mall.utils.SPUtils;

import java.util.List;

public class MembershipEquityAdapter extends BaseQuickAdapter<MembershipCenterBean.UserEquityBean, BaseViewHolder> {
    private Context context;

    public MembershipEquityAdapter(int layoutResId, @Nullable List<MembershipCenterBean.UserEquityBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MembershipCenterBean.UserEquityBean item) {
        ImageView iv_equity_pic = helper.getView(R.id.iv_equity_pic);
        // The logo path is resolved through SPUtils.getImageUrl before loading. Glide ties the
        // request to the context stored at construction, and shows the default head image until
        // the load finishes.
        Glide.with(context)
                .load(SPUtils.getImageUrl(item.getLogo()))
                .placeholder(R.drawable.icon_defalult_head)
                .into(iv_equity_pic);
        helper.setText(R.id.tv_equity_reward,item.getName());

    }
}

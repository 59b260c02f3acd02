/*
 * Renders account rows through BaseMultiItemQuickAdapter, which picks a layout by each item's
 * type. The constructor registers only type 1, with item_my_account. For that type, convert fills
 * in the name, the balance and a circular logo.
 */
package com.valvitor.mall.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.MyAccountListBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.GlideCircleTransform;

import java.util.List;

public class MyAccountAdapter extends BaseMultiItemQuickAdapter<MyAccountListBean, BaseViewHolder> {

    public MyAccountAdapter(List<MyAccountListBean> data) {
        super(data);
        addItemType(1,R.layout.item_my_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountListBean item) {
        // View types other than 1 match no case and get no binding.
        switch (helper.getItemViewType()){
            case 1:
                ImageView iv_listpic = helper.getView(R.id.iv_listpic);
                helper.setText(R.id.tv_listname,item.getName());
                helper.setText(R.id.tv_listtype,item.getBalance());
                // The logo URL is passed through SPUtils.returnHaveHttpoHttps, loaded as a bitmap
                // and cropped to a circle by GlideCircleTransform; icon_nopic shows if loading
                // fails.
                Glide.with(mContext).load(SPUtils.returnHaveHttpoHttps(item.getLogo())).asBitmap()
                        .transform(new GlideCircleTransform(mContext))
                        .error(R.drawable.icon_nopic)
                        .into(iv_listpic);
                break;
        }

    }
}

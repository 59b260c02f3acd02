/*
 * Adds no behaviour of its own. It only passes the main activity and the FindBean list to
 * SourceMaterialAdapter, so layout and click handling all come from that class.
 */
package com.valvitor.mall.adapter;

import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.model.FindBean;

import java.util.List;

/**
 * 朋友圈(自己发布的素材): 条目和操作(复制, 点赞, 保存, 转发)与素材列表相同
 */
public class CircleofFriendsAdapter extends SourceMaterialAdapter {

    public CircleofFriendsAdapter(SPMainActivity mContext, List<FindBean> findBeanList) {
        super(mContext, findBeanList);
    }
}

/*
 * Declares an untyped quick adapter whose binding does nothing. The onBindViewHolder override
 * skips the base class, and convert is empty, so rows keep only their inflated layout.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter {
    public ShopAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Because super is not called, the base class's binding, which calls convert, never runs for
     * any position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}

/*
 * Callback that SuperRefreshRecyclerView invokes on a pull-down refresh gesture.
 */
package com.valvitor.mall.widget.swipetoloadlayout;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}

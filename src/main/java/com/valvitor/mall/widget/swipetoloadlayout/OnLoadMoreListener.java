/*
 * Callback that SuperRefreshRecyclerView invokes when an upward scroll reveals the last item.
 */
package com.valvitor.mall.widget.swipetoloadlayout;

/**
 * 上拉加载更多回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}

/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and overlays a small spinner at the bottom centre
 * for load-more. A pull-down is forwarded to the refresh listener. An upward scroll that reveals
 * the last adapter item sets the loading flag, shows the spinner and calls the load-more listener
 * once. Further load-more triggers stay blocked until the caller calls setLoadingMore(false), and
 * also while a refresh is running. init() additionally installs a listener that pauses Glide
 * requests during flings.
 */
package com.valvitor.mall.widget.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

/**
 * 下拉刷新 + 上拉加载更多的 RecyclerView：SwipeRefreshLayout 里放一个 RecyclerView。
 * 列表向上滑到最后一条时，若不在加载中，回调 onLoadMore()；调用方加载完后 setLoadingMore(false)。
 */
public class SuperRefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadMoreView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Stays true until the caller clears it; if it is never cleared, load-more never fires again.
     */
    private boolean loadingMore;

    /**
     * 加载更多：向上滑动且最后一条可见时触发
     */
    private final RecyclerView.OnScrollListener loadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // A dy of zero or less skips downward scrolls and layout-driven callbacks. Checking
            // the refresh state keeps a refresh and a load-more from running together.
            if (dy <= 0 || loadingMore || swipeRefreshLayout.isRefreshing() || onLoadMoreListener == null) {
                return;
            }
            RecyclerView.Adapter adapter = rv.getAdapter();
            // With 20 items, the trigger fires when the last visible position is 19. An empty
            // adapter never triggers, and an unsupported layout manager reports NO_POSITION (-1),
            // so it never triggers either.
            if (adapter != null && adapter.getItemCount() > 0 && lastVisiblePosition() >= adapter.getItemCount() - 1) {
                // The flag is set before the callback, so a setLoadingMore(false) made
                // synchronously inside onLoadMore is not overwritten.
                setLoadingMore(true);
                onLoadMoreListener.onLoadMore();
            }
        }
    };

    /**
     * init() 自带的滚动监听：快速滑动时暂停图片加载，停下后恢复
     */
    private final RecyclerView.OnScrollListener imageScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // Only SETTLING, the fling after the finger lifts, pauses requests; dragging or coming
            // to rest resumes them.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Glide.with(getContext()).pauseRequests();
            } else {
                Glide.with(getContext()).resumeRequests();
            }
        }
    };

    public SuperRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setColorSchemeColors(0xFFFB4C7F);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreView = new ProgressBar(context);
        loadMoreView.setVisibility(View.GONE);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        // Added after the refresh layout so it draws on top of the list. The spinner is 32dp
        // square, which is 64 px at density 2.
        addView(loadMoreView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                } else {
                    // With no refresh listener, the spinner is stopped at once so it does not spin
                    // forever.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Installed in the constructor, so load-more works with either init variant.
        recyclerView.addOnScrollListener(loadMoreScrollListener);
    }

    /**
     * 设置布局管理器和刷新、加载更多回调，并加上自带的滚动监听
     */
    public void init(RecyclerView.LayoutManager layoutManager, OnRefreshListener refreshListener, OnLoadMoreListener loadMoreListener) {
        initNoScrollListener(layoutManager, refreshListener, loadMoreListener);
        // Removing the listener first keeps repeated init() calls from stacking duplicate
        // listeners.
        recyclerView.removeOnScrollListener(imageScrollListener);
        recyclerView.addOnScrollListener(imageScrollListener);
    }

    /**
     * 同 init()，但不加自带的滚动监听 (调用方用 setOnScrollListener 自己监听)
     */
    public void initNoScrollListener(RecyclerView.LayoutManager layoutManager, OnRefreshListener refreshListener, OnLoadMoreListener loadMoreListener) {
        // Replaces the layout manager and both callbacks. A null refresh listener makes pull-down
        // stop immediately, and a null load-more listener means load-more never fires.
        recyclerView.setLayoutManager(layoutManager);
        onRefreshListener = refreshListener;
        onLoadMoreListener = loadMoreListener;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // This adds a listener rather than replacing one, so the load-more listener and any
        // earlier ones keep running.
        recyclerView.addOnScrollListener(listener);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshing(boolean refreshing) {
        // The caller turns the refresh spinner off with setRefreshing(false) when a refresh ends;
        // nothing in this class clears it except the missing-listener case.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setRefreshEnabled(boolean enabled) {
        // Disabling blocks only the pull gesture; load-more still works.
        swipeRefreshLayout.setEnabled(enabled);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // Clearing the flag is what re-arms load-more.
        loadMoreView.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids are handled here as well.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            // Passing null lets the manager allocate the array, one entry per span, and the
            // maximum is taken: spans ending at 18 and 19 give 19.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Other layout managers fall through to NO_POSITION, which disables load-more.
        return RecyclerView.NO_POSITION;
    }
}

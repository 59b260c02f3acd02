/*
 * Shows a two-column staggered grid of find posts, loaded page by page from the Finds/findsList
 * endpoint, with pull-to-refresh and load-more both going through readFindsList. The page counter
 * p is shared state: onRefresh resets it to 1, onLoadMore raises it before requesting, and the
 * failure callback steps it back. Each response becomes a list of FindsMode objects whose image
 * URLs are normalised and whose display banner height is derived from the column width computed in
 * initSubView, so initSubView must run before any response is handled. Tapping an item opens its
 * detail screen, and a like tap posts to Finds/findsLike and redraws that one cell.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.person.user.FindFlowDetailActivityV2;
import com.valvitor.mall.adapter.ChildFindAdapter;
import com.valvitor.mall.adapter.StaggeredGridLayoutSpaceItemDecoration;
import com.valvitor.mall.entity.FindsMode;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as its own refresh, load-more and item-click listener, so the list widget and adapter
 * call straight back into the methods below.
 */
public class ChildFindFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener, ChildFindAdapter.OnChildFindItemClickListener {
    private String TAG = ChildFindFragment.class.getSimpleName();
    private SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * One-based page number sent as p; only onRefresh, onLoadMore and the failure rollback change
     * it.
     */
    private int p = 1;
    private ChildFindAdapter adapter;
    private List<FindsMode> findsModeList;
    /**
     * Set by casting the attaching Context, so a host other than SPMainActivity throws
     * ClassCastException in onAttach.
     */
    private SPMainActivity mContext;
    private String searchKey;
    private int IMAGE_MAXH = 0;//图片最大高度
    private int IMAGE_MINH = 0;//图片最小高度
    /**
     * IMAGEDEFAULT holds the pixel width of one grid column once initSubView has run; before that
     * it is 0.
     */
    private int IMAGEDEFAULT = 0;//默认宽高

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (SPMainActivity) context;
    }

    public SuperRefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_childfind, container, false);
        init(view);
        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubView(View view) {
        IMAGE_MAXH = getResources().getDimensionPixelOffset(R.dimen.dp_215);
        IMAGE_MINH = getResources().getDimensionPixelOffset(R.dimen.dp_172);


        findsModeList = new ArrayList<>();
        refreshRecyclerView = view.findViewById(R.id.fragment_childfind_superrecyclerview);
        adapter = new ChildFindAdapter(this, findsModeList);
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The spacing decoration is told there are 2 spans, which must match the span count given
        // to the layout manager above.
        StaggeredGridLayoutSpaceItemDecoration decoration = new StaggeredGridLayoutSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_10), 2);
        // Three gaps of dp_10 (left, middle, right) are taken from the screen width and the rest
        // is split in two; e.g. a 1080px screen with dp_10 = 30px gives (1080 - 90) / 2 = 495px
        // per column.
        IMAGEDEFAULT = (ScreentUtil.getInstance().getScreenWidth(mContext) - getResources().getDimensionPixelOffset(R.dimen.dp_10) * 3) / 2;
        refreshRecyclerView.addItemDecoration(decoration);
        refreshRecyclerView.initNoScrollListener(staggeredGridLayoutManager, this, this);
        refreshRecyclerView.setAdapter(adapter);
        adapter.setOnChildFindItemClickListener(this);
        refreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // The array has one slot per span, so its size must match the layout manager's
                // span count of 2.
                int[] into = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
                // When scrolling settles with item 1 as the first fully visible item of either
                // column, the span assignments are dropped so the manager recomputes which column
                // each item sits in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (into[0] == 1 || into[1] == 1)) {
                    staggeredGridLayoutManager.invalidateSpanAssignments();

                }
            }
        });


    }

    @Override
    public void initData() {
        readFindsList();
    }

    /**
     * 发现列表
     */
    private void readFindsList() {
        String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "Finds", "findsList");
        RequestParams requestParams = new RequestParams();
        // Page size is fixed at 10 items per request.
        requestParams.put("pageNum", "10");
        requestParams.put("p", p);
        requestParams.put("keyword", searchKey);
        SPBaseRequest.postRequest(requestUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object json) {
                hideLoadingSmallToast();
                // The success payload is assumed to be a JSONArray; any other type throws
                // ClassCastException inside this callback.
                JSONArray jsonArray = (JSONArray) json;
                final List<FindsMode> findsModeList1 = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FindsMode>>() {
                }.getType());

                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Taken before the clear so that, for later pages, it marks where the new items
                // start; e.g. with 10 items shown, page 2 adding 10 calls
                // notifyItemRangeInserted(10, 10).
                int lastSize = findsModeList.size();
                // The first page replaces the list instead of appending, which is what makes a
                // refresh drop old items.
                if (p == 1) findsModeList.clear();
                for (FindsMode findsMode : findsModeList1) {
                    findsMode.setBanner(SPUtils.returnHaveHttpoHttps(findsMode.getBanner()));
                    findsMode.setHead_pic(SPUtils.returnHaveHttpoHttps(findsMode.getHead_pic()));
                    // The server's banner size is scaled to the column width, then clamped between
                    // the dp_172 and dp_215 heights. For example, a 750x1000 banner in a 495px
                    // column gives 1000 * 0.66 = 660, which is capped at IMAGE_MAXH. A banner_w of
                    // 0 makes scale infinite: a positive height then saturates the int cast and
                    // clamps to MAX, and a zero height gives NaN, which casts to 0 and clamps to
                    // MIN.
                    float scale = (float) IMAGEDEFAULT / (float) findsMode.getBanner_w();
                    int showH = (int) (findsMode.getBanner_h() * scale);
                    if (showH >= IMAGE_MAXH) {
                        showH = IMAGE_MAXH;
                    } else if (showH <= IMAGE_MINH) {
                        showH = IMAGE_MINH;
                    }
                    findsMode.setShowBannerH(showH);
                }
                findsModeList.addAll(findsModeList1);
                // Page 1 needs a full redraw because the old items were cleared; later pages only
                // announce the appended range.
                if (p == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(lastSize, findsModeList1.size());
                }

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorNo) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Undoes the increment from onLoadMore so the failed page is requested again; e.g.
                // a failed page 3 leaves p at 2, and the next load-more asks for 3. The first page
                // never drops below 1.
                if (p > 1) p--;
            }
        });
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onLoadMore() {
        p++;
        readFindsList();
    }

    @Override
    public void onRefresh() {
        p = 1;
        readFindsList();
    }

    /**
     * 点赞或取消点赞, 成功时更新点赞数
     */
    @Override
    public void OnItemChildLike(final FindsMode findsMode) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", findsMode.getId());
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Finds", "findsLike"), requestParams, Integer.class, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object json) {
                // The server answers with the new like count as an Integer, and the cell position
                // is looked up when the response arrives, not when the tap happened.
                findsMode.setLike_num((Integer) json);
                adapter.notifyItemChanged(findsModeList.indexOf(findsMode));
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorNo) {
                showFailedToast(strMsg);
            }
        });
    }

    @Override
    public void OnItemChildFind(FindsMode findsMode) {
        Intent intent = new Intent(mContext, FindFlowDetailActivityV2.class);
        // The detail screen receives only the post id under the "id" extra.
        intent.putExtra("id", findsMode.getId());
        startActivity(intent);
    }
}

/*
 * Generic paged list screen. onCreate sets a title bar from getTitleText, inflates getLayoutId and
 * runs init, where initSubViews wires the refresh view and adapter before initData fetches page 1.
 * Pull-to-refresh resets the page number p to 1 and load-more increments it. Each load posts p
 * plus the putParams values to getRequestUrl and merges the parsed JSON array into the shared
 * dataList. The default adapter reads dataList directly, so one notifyDataSetChanged after each
 * load redraws the list.
 */
package com.valvitor.mall.activity.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表界面的基类: 标题栏 + 下拉刷新/上拉加载的列表, 按页(p)请求, 结果为JSON数组.
 * 条目类型为 JSONObject 时直接使用数组的元素, 否则用Gson转换
 */
public abstract class SPBaseListActivity<T> extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    public SuperRefreshRecyclerView refreshRecyclerView;
    public View mEmptyView;
    /**
     * Shared by loadData and the default adapter; cleared only when page 1 arrives.
     */
    protected List<T> dataList = new ArrayList<>();
    protected RecyclerView.Adapter adapter;
    /**
     * 1-based page number sent as "p"; stepped back when a later page fails or comes back empty.
     */
    protected int p = 1;

    protected abstract String getTitleText();

    protected abstract String getRequestUrl();

    protected abstract Class<T> getItemClass();

    /**
     * 请求参数(页码p已加)
     */
    protected void putParams(RequestParams params) {
    }

    protected int getLayoutId() {
        return R.layout.activity_sp_base_list;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 默认的adapter: 每条用 getItemLayout() 布局, 由 bindItem 填充
     */
    protected RecyclerView.Adapter createAdapter(List<T> list) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates getItemLayout, so subclasses that use this default adapter override
                // that method and bindItem.
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(getItemLayout(), parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItem(holder.itemView, dataList.get(position), position);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        };
    }

    protected int getItemLayout() {
        return 0;
    }

    protected void bindItem(View itemView, T item, int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView so the base class stacks the title bar above the list layout.
        setCustomerTitle(true, false, getTitleText());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
        mEmptyView = findViewById(R.id.empty_lstv);
        // This activity is passed as both the refresh listener and the load-more listener.
        refreshRecyclerView.init(createLayoutManager(), this, this);
        adapter = createAdapter(dataList);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        loadData();
    }

    @Override
    public void onRefresh() {
        p = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        p++;
        loadData();
    }

    public void loadData() {
        RequestParams params = new RequestParams();
        // p goes in first and the subclass params after it, so putParams can add filters alongside
        // the page.
        params.put("p", p);
        putParams(params);
        SPBaseRequest.postRequest(getRequestUrl(), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                // Both spinners are stopped whichever gesture started the load.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                List<T> page = parse(data);
                // Page 1 replaces the list; for a later page, an empty result steps p back.
                // Example: after page 2 has loaded, load-more sets p to 3; an empty reply restores
                // p to 2 and shows the no-more toast, so the next load-more asks for page 3 again.
                if (p == 1) {
                    dataList.clear();
                } else if (page.isEmpty()) {
                    p--;
                    showToast("没有更多的数据");
                }
                dataList.addAll(page);
                adapter.notifyDataSetChanged();
                // The empty view shows only when the merged list has no items, for example when
                // page 1 returned nothing.
                mEmptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Undoes the increment from onLoadMore so the failed page is asked for again next
                // time; p never drops below 1 here.
                if (p > 1) {
                    p--;
                }
                if (msg != null) {
                    showFailedToast(msg);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<T> parse(Object data) {
        List<T> list = new ArrayList<>();
        // Any reply other than a JSON array yields an empty page, which loadData treats as no
        // data.
        if (!(data instanceof JSONArray)) {
            return list;
        }
        JSONArray array = (JSONArray) data;
        // JSONObject items are taken as they are from the array; any other item class goes through
        // Gson, with a List-of-item-class type built at runtime.
        if (getItemClass() == JSONObject.class) {
            for (int i = 0; i < array.length(); i++) {
                list.add((T) array.optJSONObject(i));
            }
            return list;
        }
        return new Gson().fromJson(array.toString(), TypeToken.getParameterized(List.class, getItemClass()).getType());
    }
}

/*
 * Shows a paged list of flash-sale shops for a time window given through chained setters. Refresh
 * resets the page to 1 and load-more advances it, and both pass through getSalelist, which posts
 * the page number and window to the flash_sale_list endpoint. A successful reply is parsed with
 * Gson into FlashSaleShop rows, merged into the list the adapter holds, and followed by a redraw.
 * Either reply stops both swipe indicators, and a nested decoration adds a gap below each row.
 */
package com.valvitor.mall.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.adapter.TimeLimitedSecondkillAdapter;
import com.valvitor.mall.entity.FlashSaleShop;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *限时秒杀
 */

public class SecondkillFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private TimeLimitedSecondkillAdapter adapter;
    List<FlashSaleShop> goodslist;
    public float[] hisToryPercentArray = null;
    /**
     * Page number of the last request, starting at 1; getSalelist also writes it, so the field
     * always matches the page just asked for.
     */
    private int p = 1;
    private String startTime;
    private String endTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.layout_fragment1, container, false);

        init(v);

        return v;
    }

    /**
     * Returns this so it can be chained with setEndTime; the value is only read when a request is
     * built, so it must be set before initData or a refresh.
     */
    public SecondkillFragment setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public SecondkillFragment setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    @Override
    public void initSubView(View mView) {
        superRefreshRecyclerView = mView.findViewById(R.id.fragment_childfind_superrecyclerview);
        // Must be created before the adapter below, which keeps this list instance.
        goodslist = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The spacing is 10dp converted to pixels. For example, at
        // density 3.0 it becomes 30px.
        superRefreshRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.getInstance().dip2px(10)));
        // Registers this fragment as both the refresh and the load-more listener, which routes
        // swipe gestures to onRefresh and onLoadMore.
        superRefreshRecyclerView.init(linearLayoutManager, this, this);
        adapter = new TimeLimitedSecondkillAdapter(goodslist,this);
        superRefreshRecyclerView.setAdapter(adapter);
        // Stays null until initSubView runs; grows with the list (see getSalelist).
        hisToryPercentArray = new float[3];

    }

    @Override
    public void initEvent() {
    }

    @Override
    public void lazyInit(View v, Bundle savedInstanceState) {

    }


    @Override
    public void initData() {
        getSalelist(p,startTime, endTime);
    }


    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the next page after one already loaded is
        // asked for; for example, after page 2 this requests page 3.
        p++;
        getSalelist(p, startTime, endTime);
    }

    @Override
    public void onRefresh() {
        p = 1;
        getSalelist(p, startTime, endTime);
    }


    /**
     * The parameter p shadows the field and is final so that the anonymous success listener can
     * read it to choose between replacing and appending.
     */
    public void getSalelist(final int p, String starttime, String endTime) {
        this.p = p;
        String url = SPMobileHttptRequest.getRequestUrl("api", "activity", "flash_sale_list");
        RequestParams params = new RequestParams();
        params.put("p", p + "");
        params.put("start_time", starttime);
        params.put("end_time", endTime);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String json, Object rspBean) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                Gson gson = new Gson();
                // The reply body is read as a JSON array of shops, taken from rspBean's string
                // form rather than from json.
                List<FlashSaleShop> list = gson.fromJson(rspBean.toString(), new TypeToken<List<FlashSaleShop>>() {
                }.getType());
                // Page 1 replaces the rows, later pages append. The adapter shares this same list,
                // so notifying it is enough to show the new rows.
                if (p == 1) {
                    goodslist.clear();
                }
                goodslist.addAll(list);
                // Keeps the array at least as long as the list and never shrinks it. For example,
                // a length of 3 and 20 rows gives a copy of length 20: the first 3 values are kept
                // and 17 zeros are added.
                if (hisToryPercentArray.length < goodslist.size()) {
                    hisToryPercentArray = Arrays.copyOf(hisToryPercentArray, goodslist.size());
                }
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error, int rspFlg) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // On failure the rows already shown are left unchanged; only the indicators stop
                // and the error is logged.
                Log.e("datas", error);
            }
        });
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge is offset, so every row, the last included, gets the gap below
            // it and none above.
            outRect.bottom = space;
        }
    }



}

/*
 * Shows a two-column grid of goods loaded page by page with a POST to Goods/goodsList, filtered by
 * the intent's "category_id" (default 0) and an optional "keyword". initSubViews binds
 * OnlineRetailGoodsAdapter to the shared goodslist, initData loads the first page, pull-to-refresh
 * resets p to 1, and load-more raises p before requesting again. The success callback clears the
 * list only for page 1, appends what came back, and steps p back when a later page is empty. A tap
 * on the card opens product detail, and a tap on the add-to-cart area opens OnlineRetailDialog
 * with that item.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.OnlineRetailGoodsAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: 分类 "category_id"(0为全部) 或搜索词 "keyword" 的商品, 分页(Goods/goodsList); 点击进入商品详情
 */
public class SPProductListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private OnlineRetailGoodsAdapter goodsAdapter;
    /**
     * The adapter is built on this same list instance, so the request callback changes it in place
     * and then notifies the adapter. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<OnlineRetailGoodsBean> goodslist = new ArrayList<>();
    /**
     * Page number sent as "p", starting at 1. onLoadMore raises it before the request, and the
     * success callback lowers it again when that page has no items.
     */
    private int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "商品列表");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        superRefreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.product_list_superrecyclerview);
        // This activity is passed as both the refresh and the load-more listener, so the two
        // gestures reach onRefresh and onLoadMore.
        superRefreshRecyclerView.init(new GridLayoutManager(this, 2), this, this);
        goodsAdapter = new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods, goodslist);
        goodsAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());
    }

    @Override
    public void initEvent() {
        // Item child clicks come from the card layout that OnlineRetailGoodsAdapter.convert
        // registers with addOnClickListener. The numeric goods_id is turned into a String for the
        // "goodsID" extra.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SPProductListActivity.this, SPProductDetailActivity.class);
                intent.putExtra("goodsID", String.valueOf(goodslist.get(position).getGoods_id()));
                startActivity(intent);
            }
        });
        goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View view) {
                OnlineRetailDialog dialog = new OnlineRetailDialog(SPProductListActivity.this);
                // convert tags the add-to-cart view with its bound bean, so this cast gets back
                // the goods that was tapped.
                dialog.setData((OnlineRetailGoodsBean) view.getTag());
                dialog.show();
            }
        });
    }

    @Override
    public void initData() {
        readGoodsList();
    }

    private void readGoodsList() {
        showLoadingSmallToast();
        RequestParams params = new RequestParams();
        // If the intent has no "category_id", 0 is sent; the class doc says 0 means all
        // categories.
        params.put("id", getIntent().getIntExtra("category_id", 0));
        String keyword = getIntent().getStringExtra("keyword");
        // "keyword" is added only when the intent holds a non-empty search word.
        if (!StringUtils.getInstance().isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("p", String.valueOf(p));
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsList"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                // Both indicators are stopped because either gesture may have started this
                // request.
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // A null data gives a null list, which is handled the same way as an empty page.
                List<OnlineRetailGoodsBean> list = data == null ? null : GsonUtil.jsonToList(data.toString(), OnlineRetailGoodsBean.class);
                // Page 1 means a first load or a refresh, so the old items are dropped before the
                // new ones go in. Later pages are appended.
                if (p == 1) {
                    goodslist.clear();
                }
                if (list != null && list.size() > 0) {
                    goodslist.addAll(list);
                } else if (p > 1) {
                    p--;
                    showToast("没有更多的数据");
                }
                // This runs even after a clear with no results, so a refresh that returns nothing
                // empties the grid.
                goodsAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                // The indicators are stopped and the server message is shown. goodslist is left
                // unchanged.
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // With p at 1, the success callback clears the list before it adds the new items.
        p = 1;
        readGoodsList();
    }

    @Override
    public void onLoadMore() {
        // p is raised before the call because readGoodsList sends the current value of p.
        p++;
        readGoodsList();
    }
}

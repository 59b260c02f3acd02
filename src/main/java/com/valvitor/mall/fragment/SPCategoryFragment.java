/*
 * Shows the third-level goods categories in a four-column grid and opens the product list for a
 * tapped category. initSubView builds the adapter over categoryList, initEvent makes this fragment
 * the adapter's click listener, and initData posts Goods/goodsThirdCategoryList and refills that
 * same list in place. The list object is final and shared with the adapter, so updates go through
 * clear/addAll plus notifyDataSetChanged rather than replacing the reference.
 */
package com.valvitor.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类: 商品分类(Goods/goodsThirdCategoryList), 点击进入该分类的商品列表
 */
public class SPCategoryFragment extends SPBaseFragment implements WJFragmentSmlTitleAdapter.OnSmlTitleClickListener {

    /**
     * Handed to the adapter once in initSubView and kept by it, so it must be changed in place and
     * never reassigned.
     */
    private final List<GoodsThirdCategoryModel> categoryList = new ArrayList<>();
    private WJFragmentSmlTitleAdapter categoryAdapter;

    public static SPCategoryFragment newInstance() {
        return new SPCategoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        RecyclerView rvCategory = (RecyclerView) view.findViewById(R.id.rv_category);
        // Four cells per row, with extra items wrapping to the next row; for example 9 categories
        // fill two full rows and one cell of a third.
        rvCategory.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        categoryAdapter = new WJFragmentSmlTitleAdapter(categoryList, getActivity());
        rvCategory.setAdapter(categoryAdapter);
    }

    @Override
    public void initEvent() {
        // Needs initSubView to have run first, because categoryAdapter is created there and is
        // null before.
        categoryAdapter.setOnSmlTitleClickListener(this);
    }

    @Override
    public void initData() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object object) {
                        // A successful response with a null result leaves the previous categories
                        // on screen.
                        if (object == null) return;
                        List<GoodsThirdCategoryModel> list = new Gson().fromJson(object.toString(),
                                new TypeToken<List<GoodsThirdCategoryModel>>() {
                                }.getType());
                        // Clearing before adding keeps a repeated load from appending duplicates
                        // of the categories already shown.
                        categoryList.clear();
                        categoryList.addAll(list);
                        categoryAdapter.notifyDataSetChanged();
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                        // The request layer's message is shown as a toast; a null message shows
                        // nothing.
                        if (msg != null) showFailedToast(msg);
                    }
                });
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    /**
     * 跳转到商品列表，参数分类id
     */
    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
        Intent intent = new Intent(getActivity(), SPProductListActivity.class);
        // The product list gets the tapped category's id under the "category_id" extra.
        intent.putExtra("category_id", goodsThirdCategoryModel.getId());
        startActivity(intent);
    }
}

/*
 * Shows the flash-sale goods for one time window, set through the chained setters before data
 * loads. readFlashSaleList posts the window to "activity/flash_sale_list", asking only for the
 * first page of 3 items, rewrites each image URL and fills the adapter's list in place. Item
 * clicks open the product detail only for type 2. The buy button opens order confirmation for a
 * quantity of one when the user is logged in, and the login screen otherwise.
 */
package com.valvitor.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.SPConfirmOrderActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.adapter.WJMiaoShaShopFragmentAdapter;
import com.valvitor.mall.entity.FlashSaleShop;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WJMiaoShaFragment extends SPBaseFragment implements WJMiaoShaShopFragmentAdapter.OnWjMiaoShaItemClickListener {
    /**
     * It must be set before initData runs, because readFlashSaleList returns silently when
     * startTime is empty; endTime is sent unchecked.
     */
    private String startTime;
    private String endTime;
    private List<FlashSaleShop> flashSaleShopList;
    RecyclerView recyclerView;
    WJMiaoShaShopFragmentAdapter miaoShaShopAdapter;

    /**
     * Allocated in initSubView with 3 slots, the same number as the page size requested; it is
     * public and not read within this class.
     */
    public float[] hisToryPercentArray = null;

    /**
     * Returns this so the window can be set in one chain, for example
     * setStartTime(a).setEndTime(b).
     */
    public WJMiaoShaFragment setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public WJMiaoShaFragment setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wj_miao_sha, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        flashSaleShopList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_wj_miao_sha_recyclerview);
        // The adapter receives this list instance and the fragment; the list is later refilled in
        // place rather than replaced.
        miaoShaShopAdapter = new WJMiaoShaShopFragmentAdapter(flashSaleShopList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(miaoShaShopAdapter);
        miaoShaShopAdapter.setOnWjMiaoShaItemClickListener(this);
        hisToryPercentArray = new float[3];
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        readFlashSaleList();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    public void readFlashSaleList() {
        if (StringUtils.getInstance().isEmpty(startTime)) {
            return;
        }
        String url = SPMobileHttptRequest.getRequestUrl("api", "activity", "flash_sale_list");

        RequestParams params = new RequestParams();
        // Always page 1 with 3 items, so this list never pages further.
        params.put("pageNum", "3");
        params.put("p", "1");
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object o) {
                // The list is cleared on every success, but the adapter is notified only inside
                // the non-empty branch below.
                flashSaleShopList.clear();
                hideLoadingSmallToast();
                if (o != null) {
                    JSONArray jsonArray = (JSONArray) o;
                    Gson gson = new Gson();
                    List<FlashSaleShop> flashSaleShopList1 = gson.fromJson(jsonArray.toString(), new TypeToken<List<FlashSaleShop>>() {
                    }.getType());
                    if (flashSaleShopList1.size() > 0) {
                        for (int i = 0; i < flashSaleShopList1.size(); i++) {
                            FlashSaleShop flashSaleShop = flashSaleShopList1.get(i);
                            // Each original_img is replaced with the result of
                            // SPUtils.returnHaveHttpoHttps.
                            flashSaleShop.setOriginal_img(SPUtils.returnHaveHttpoHttps(flashSaleShop.getOriginal_img()));
                        }

                        flashSaleShopList.addAll(flashSaleShopList1);
                        miaoShaShopAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int status) {
                hideLoadingSmallToast();
                // A failure toast appears only when the server supplied a message.
                if (msg != null) {
                    showFailedToast(msg);
                }
            }
        });
    }

    @Override
    public void onItemClickListener(FlashSaleShop flashSaleShop) {
        // Only type 2 opens anything. Types 0 and 1, and any other value, do nothing.
        switch (flashSaleShop.getType()) {
            case 0:
            case 1:
                break;
            case 2:
                if (flashSaleShop != null) {
                    Intent intent = new Intent(SPMainActivity.getmInstance(),
                            SPProductDetailActivity.class);
                    // The goods id is passed as a string under the key "goodsID".
                    intent.putExtra("goodsID", String.valueOf(flashSaleShop.getGoods_id()));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemGoToBuyListener(FlashSaleShop flashSaleShop) {
        // Login is checked first, so a guest is sent to WJLoginRegisterActivity instead of the
        // order screen.
        if (SPMobileApplication.getInstance().isLogined()) {
            Intent intent = new Intent(getActivity(), SPConfirmOrderActivity.class);
            // Buy-now order with both ids as strings, the quantity as the string "1" and
            // islevelgoods as the int 0.
            intent.putExtra("isBuyNow", true);
            intent.putExtra("goodId", String.valueOf(flashSaleShop.getGoods_id()));
            intent.putExtra("itemId", String.valueOf(flashSaleShop.getItem_id()));
            intent.putExtra("num", "1");
            intent.putExtra("islevelgoods", 0);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), WJLoginRegisterActivity.class);
            // Opens login with the new-task and clear-top flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}

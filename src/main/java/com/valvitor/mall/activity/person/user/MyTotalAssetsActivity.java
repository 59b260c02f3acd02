/*
 * Displays, as a list, the account log entries for the account id passed in the "type" intent
 * extra. initSubViews starts the request, then builds the RecyclerView with an empty list and its
 * adapter. When the response arrives, its entries are appended to that shared list and the adapter
 * is told to redraw. onCreate also stretches the top bar to match the status bar while the status
 * bar is translucent.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.TotalAssetsDetaillAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.AccountLogBean;
import com.valvitor.mall.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTotalAssetsActivity extends SPBaseActivity {
    private RecyclerView rvDetailed;
    private RelativeLayout rlTop;
    /**
     * Shared between the adapter and the response callback. Entries are only ever added to it, so
     * a second request would append after the first results rather than replace them.
     */
    private List<AccountLogBean.ListBean> logList;
    private TotalAssetsDetaillAdapter assetsDetaillAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_total_assets);
        setTranslucentStatus(this);
        rlTop = findViewById(R.id.rl_top);

        // The top bar is sized to the status bar height
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        // The "type" extra carries the id sent as account_id. When it is absent, no request is
        // made and the list stays empty.
        String type = getIntent().getStringExtra("type");
        if (type!=null){
            getAccountLoglist(type);
            showToast(type);
        }


        rvDetailed = findViewById(R.id.rv_detailed);
        logList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDetailed.setLayoutManager(layoutManager);
        assetsDetaillAdapter = new TotalAssetsDetaillAdapter(R.layout.item_total_assets_detail,logList);
        rvDetailed.setAdapter(assetsDetaillAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
    public void getAccountLoglist(final String type) {
         String url= SPMobileHttptRequest.getRequestUrl("api","user","getaccountLog");
        RequestParams params = new RequestParams();
        params.put("account_id",type);

        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object whole_json) {
                hideLoadingSmallToast();
                // A null response leaves the list unchanged, while the loading indicator is hidden
                // on both the success and the failure path.
                if (whole_json!=null){
                    // The whole response body is parsed as an AccountLogBean, and only its list is
                    // used.
                    AccountLogBean accountLogBean = GsonUtil.parseJsonWithGson(whole_json.toString(), AccountLogBean.class);
                    logList.addAll(accountLogBean.getList());
                    assetsDetaillAdapter.notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
            }
        });
    }
}

/*
 * Shows the user's account list under a header with withdrawal, transformation and transfer
 * entries. onCreate sizes the top bar to the status-bar height. initSubViews builds the adapter
 * over listBeans and applies the visibility flags from the "status" extra to the three header
 * entries. initData calls getAccountmsg, whose success callback fills listBeans and refreshes the
 * adapter, so it relies on the list and adapter created in initSubViews. A row tap opens
 * WJBudgetActivity for that row's account, and the header buttons open their own screens through
 * onClick.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.MyAccountAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.MyAccountListBean;

import java.util.ArrayList;
import java.util.List;

public class WJMyAccountActivity extends SPBaseActivity {

    @BindView(R.id.rv_myaccountmsg)
    RecyclerView rvMyaccountmsg;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Visibility flags from the "status" extra; entry i controls viewList entry i, in the order
     * withdrawal, transformation, transfer.
     */
    List<Integer> integerList;

    /**
     * Header entries, in the fixed order that integerList indexes into.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Intent extra key under which callers pass an Integer list of header visibility flags.
     */
    public static final String  WJMYACCOUNT_SHOWACCOUNT="status";
    private MyAccountAdapter accountAdapter;
    /**
     * Backing rows for accountAdapter; getAccountmsg appends to it and the row click reads from it
     * by position.
     */
    private List<MyAccountListBean> listBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjmy_account);
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        // The top bar is resized to exactly the status-bar height, so the content starts below the
        // translucent status bar set just above.
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {

        integerList = getIntent().getIntegerArrayListExtra(WJMYACCOUNT_SHOWACCOUNT);
        // Without the extra every header view keeps the layout's visibility.
        if(integerList==null)
            integerList = new ArrayList<>();
        //传入的数据控制头部各View的显示隐藏

        listBeans = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMyaccountmsg.setLayoutManager(manager);
        accountAdapter = new MyAccountAdapter(listBeans);
        rvMyaccountmsg.setAdapter(accountAdapter);

        LinearLayout ll_withdrawal = (LinearLayout) findViewById(R.id.ll_withdrawal);
        LinearLayout ll_transformation = (LinearLayout) findViewById(R.id.ll_transformation);
        LinearLayout ll_transferaccounts = (LinearLayout) findViewById(R.id.ll_transferaccounts);

        viewList.add(ll_withdrawal);
        viewList.add(ll_transformation);
        viewList.add(ll_transferaccounts);


        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked position is used directly as an index into listBeans, the list
                // handed to the adapter, and the row's account id is sent under the "accountid"
                // extra.
                MyAccountListBean bean = listBeans.get(i);
                Intent intent = new Intent(WJMyAccountActivity.this, WJBudgetActivity.class);
                intent.putExtra("accountid",bean.getAccount_id());
                startActivity(intent);
            }
        });


        // Only as many header entries as there are flags are touched, and the list may hold at
        // most viewList's three entries. A flag of 1 shows the entry and any other value hides it,
        // so [1, 0, 1] keeps withdrawal and transfer and removes transformation.
        for (int i=0;i<integerList.size();i++) {
            if(integerList.get(i)==1) {
                viewList.get(i).setVisibility(View.VISIBLE);
            }
            else {
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        getAccountmsg();
    }

    @Override
    public void initEvent() {

    }


    //点击事件
    @OnClick({R.id.rl_back,R.id.ll_withdrawal, R.id.ll_transformation, R.id.ll_transferaccounts, R.id.ll_detailed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.ll_withdrawal:
               startActivity(new Intent(this,WJAccountWithdrawalActivity.class));
                break;

            case R.id.ll_transformation:
                startActivity(new Intent(this,WJTransformationActivity.class));
                break;

            case R.id.ll_transferaccounts:
                startActivity(new Intent(this,WJTransferAccountsActivity.class));
                break;

            case R.id.ll_detailed:
                // Opens the budget screen without an "accountid" extra, unlike a row tap.
                startActivity(new Intent(this,WJBudgetActivity.class));
            default:
                break;
        }
    }

    //获得账户列表
    public  void getAccountmsg() {
        // Posts with no parameters to the user get_account endpoint; the response is read as a
        // JSON array of accounts.
        String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "user", "get_account");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(requestUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object result) {
                hideLoadingSmallToast();
                Gson gson = new Gson();
                // result.toString() is parsed as a JSON array into MyAccountListBean objects.
                List<MyAccountListBean> result_news = gson.fromJson(result.toString(), new TypeToken<List<MyAccountListBean>>() {}.getType());
                for (int i=0;i<result_news.size();i++){
                    MyAccountListBean listBean = result_news.get(i);
                    // Every parsed row gets item type 1 before it is shown.
                    listBean.setItemType(1);
                }
                // Rows are appended, not replaced, so a second call adds the same accounts again
                // below the first set.
                listBeans.addAll(result_news);
                accountAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // On failure only the loading indicator is hidden, and the list keeps whatever it
                // already had.
                hideLoadingSmallToast();
            }
        });
    }

}

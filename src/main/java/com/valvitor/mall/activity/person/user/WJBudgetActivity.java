/*
 * Shows a paged ledger of account log entries with income and expenditure totals and three
 * filters: month, account and category. Each load goes through getAccountLoglist, which posts the
 * page number plus whichever of accountid, typeSign and date are set, and appends the returned
 * rows to logList, the list the adapter displays. The first responses also fill the option lists
 * that the three picker pop-ups show. Changing a filter or pulling to refresh clears the rows and
 * starts again at page 1; loading more advances p, and a failed request steps it back.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.TotalAssetsDetaillAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.AccountLogBean;
import com.valvitor.mall.popuwin.SelectDatePowuWindow;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WJBudgetActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private String TAG = WJBudgetActivity.class.getSimpleName();
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_expenditure)
    TextView tvExpenditure;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_budget_date)
    TextView tvBudgetdate;
    @BindView(R.id.tv_budget_allaccount)
    TextView tvBudgetAllaccount;
    @BindView(R.id.tv_budget_classification)
    TextView tvBudgetclassification;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private SuperRefreshRecyclerView rvBudget;
    private List<AccountLogBean.ListBean> logList;
    private TotalAssetsDetaillAdapter assetsDetaillAdapter;
    private LinearLayout llSelectdata;
    private LinearLayout llBudgetAllaccount;
    private LinearLayout llBudgetClassification;
    /**
     * Account filter; null or empty means no account_id is sent. It may come from the 'accountid'
     * intent extra, and the account picker overwrites it.
     */
    private String accountid = null;
    /**
     * Number of the last requested page, starting at 1; onLoadMore, onRefresh, the picker
     * callbacks and the failure callback all change it.
     */
    private int p = 1;
    /**
     * Month labels for the date picker, filled from the first response that carries any and not
     * replaced afterwards.
     */
    private List<String> monarrList;
    /**
     * Month filter sent as 'date': the chosen label after StringUtils.removeFonts, or null until a
     * month is picked.
     */
    private String date = null;
    /**
     * Category filter sent as 'type_sign', taken from the chosen TypeBean; null until a category
     * is picked.
     */
    private String typeSign = null;
    /**
     * Picker options for accounts and categories, filled once in the same way as monarrList;
     * picker positions index into these lists.
     */
    private List<AccountLogBean.AccountallBean> accountallBeanList;
    private List<AccountLogBean.TypeBean> typeBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjbudget);
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        // When the screen opens with an account preselected, the first request already filters by
        // it, and the success handler shows that account's name in the label.
        if (getIntent().hasExtra("accountid")) {
            accountid = getIntent().getStringExtra("accountid");
        }
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        llSelectdata = (LinearLayout) findViewById(R.id.ll_selectdata);
        llBudgetAllaccount = (LinearLayout) findViewById(R.id.ll_budget_allaccount);
        llBudgetClassification = (LinearLayout) findViewById(R.id.ll_budget_classification);
        // One onClick handles the three filter rows and the back button, telling them apart by
        // view id.
        llSelectdata.setOnClickListener(this);
        llBudgetAllaccount.setOnClickListener(this);
        llBudgetClassification.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        //设置状态栏高度
        ViewGroup.LayoutParams params = rlTop.getLayoutParams();
        params.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(params);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        // logList is the same list the adapter holds, so rows appear and disappear by changing
        // logList and notifying the adapter.
        rvBudget = (SuperRefreshRecyclerView) findViewById(R.id.rv_budget);
        logList = new ArrayList<>();
        monarrList = new ArrayList<>();
        accountallBeanList = new ArrayList<>();
        typeBeanList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The activity serves as both the refresh listener and the load-more listener.
        rvBudget.init(manager, this, this);
        assetsDetaillAdapter = new TotalAssetsDetaillAdapter(R.layout.item_total_assets_detail, logList);
        rvBudget.setAdapter(assetsDetaillAdapter);
    }

    @Override
    public void initData() {
        // Either response callback hides this loading toast.
        showLoadingSmallToast();
        getAccountLoglist(p);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLoadMore() {
        // p is advanced before the request is sent; a failed request sets it back.
        p++;
        getAccountLoglist(p);
        // The load-more indicator is cleared right after the request is sent, not when its
        // response arrives.
        rvBudget.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        if (logList.size() > 0) {
            // Rows are cleared before page 1 is requested, so the response's rows replace the old
            // ones instead of following them.
            assetsDetaillAdapter.clearAll(logList);
        }
        p = 1;
        getAccountLoglist(p);
        rvBudget.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selectdata:

                // The month picker lists monarrList and is preset to the month the label currently
                // shows.
                SelectDatePowuWindow window = new SelectDatePowuWindow(WJBudgetActivity.this, rlTop, monarrList, "选择年月");
                window.setChoiseData(tvBudgetdate.getText().toString());
                window.showPowuWindow();
                window.setOnStaleyRenewItemClickListener(new SelectDatePowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int position) {
                        // Positions map to list indexes by subtracting 2, so position 3 selects
                        // monarrList.get(1); position 0 also selects the first entry.
                        if (position >= 2) {
                            int dateposition = position - 2;
                            tvBudgetdate.setText(monarrList.get(dateposition));
                            date = StringUtils.getInstance().removeFonts(monarrList.get(dateposition));
                            // A new month restarts paging: rows are cleared and page 1 is fetched
                            // with the date filter plus any account and category filters still
                            // set.
                            assetsDetaillAdapter.clearAll(logList);
                            assetsDetaillAdapter.notifyDataSetChanged();
                            p = 1;
                            getAccountLoglist(p);
                        } else if (position == 0) {
                            tvBudgetdate.setText(monarrList.get(0));
                            date = StringUtils.getInstance().removeFonts(monarrList.get(0));
                            assetsDetaillAdapter.clearAll(logList);
                            assetsDetaillAdapter.notifyDataSetChanged();
                            p = 1;
                            getAccountLoglist(p);
                        }
                    }

                    @Override
                    public void SureOnclick(String strings, int item) {

                    }
                });
                break;
            case R.id.ll_budget_allaccount:
                // Account names are copied in accountallBeanList order, so a picker index also
                // finds the matching account_id.
                final List<String> accountList = new ArrayList<>();
                for (int i = 0; i < accountallBeanList.size(); i++) {
                    accountList.add(accountallBeanList.get(i).getName());
                }

                SelectDatePowuWindow accountwindow = new SelectDatePowuWindow(WJBudgetActivity.this, rlTop, accountList, "选择账户");
                accountwindow.setChoiseBiZhong(tvBudgetAllaccount.getText().toString());
                accountwindow.showPowuWindow();


                accountwindow.setOnStaleyRenewItemClickListener(new SelectDatePowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int position) {
                        // Uses the same position-to-index mapping as the month picker; the chosen
                        // account's id becomes the account_id filter for the fresh page 1.
                        if (position >= 2) {
                            int accountposition = position - 2;
                            tvBudgetAllaccount.setText(accountList.get(accountposition));
                            accountid = accountallBeanList.get(accountposition).getAccount_id();
                            assetsDetaillAdapter.clearAll(logList);
                            assetsDetaillAdapter.notifyDataSetChanged();
                            p = 1;
                            getAccountLoglist(p);
                        } else if (position == 0) {
                            tvBudgetAllaccount.setText(accountList.get(0));
                            accountid = accountallBeanList.get(0).getAccount_id();
                            assetsDetaillAdapter.clearAll(logList);
                            assetsDetaillAdapter.notifyDataSetChanged();
                            p = 1;
                            getAccountLoglist(p);
                        }

                    }


                    @Override
                    public void SureOnclick(String strings, int item) {

                    }
                });

                break;
            case R.id.ll_budget_classification:
                // Category names follow typeBeanList order, so the same index picks the type_sign.
                // Unlike the other two pickers, no current choice is preset.
                final List<String> typeList = new ArrayList<>();
                for (int j = 0; j < typeBeanList.size(); j++) {
                    typeList.add(typeBeanList.get(j).getType_name());
                }

                SelectDatePowuWindow typewindow = new SelectDatePowuWindow(WJBudgetActivity.this, rlTop, typeList, "选择分类");
                typewindow.showPowuWindow();
                typewindow.setOnStaleyRenewItemClickListener(new SelectDatePowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int position) {
                        if (position >= 2) {
                            int typeposition = position - 2;
                            tvBudgetclassification.setText(typeList.get(typeposition));
                            typeSign = typeBeanList.get(typeposition).getType_sign();
                            assetsDetaillAdapter.clearAll(logList);
                            assetsDetaillAdapter.notifyDataSetChanged();
                            p = 1;
                            getAccountLoglist(p);
                        } else if (position == 0) {
                            tvBudgetclassification.setText(typeList.get(0));
                            typeSign = typeBeanList.get(0).getType_sign();
                            assetsDetaillAdapter.clearAll(logList);
                            assetsDetaillAdapter.notifyDataSetChanged();
                            p = 1;
                            getAccountLoglist(p);
                        }
                    }

                    @Override
                    public void SureOnclick(String strings, int item) {

                    }
                });

                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    /**
     * Posts one page request to the getaccountLog endpoint and merges the response into the
     * screen. The parameter p shadows the field p, so the success callback compares the requested
     * page, while the failure callback reaches the field through WJBudgetActivity.this.
     */
    public void getAccountLoglist(final int p) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "getaccountLog");
        RequestParams params = new RequestParams();
        // Filters are added only when non-empty, so an empty string behaves the same as no filter.
        params.put("p", p);
        if (!TextUtils.isEmpty(accountid)) {
            params.put("account_id", accountid);
        }
        if (!TextUtils.isEmpty(typeSign)){
            params.put("type_sign", typeSign);
        }
        if (!TextUtils.isEmpty(date)){
            params.put("date", date);
        }

        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                // With null data the screen is left as it was, apart from the hidden toast.
                if (data != null) {
                    AccountLogBean accountLogBeans = GsonUtil.parseJsonWithGson(data.toString(), AccountLogBean.class);
                    // Option lists are filled only while empty, so the first non-empty values stay
                    // fixed even if a later, filtered response carries different ones.
                    if (monarrList.size() == 0) {
                        monarrList.addAll(accountLogBeans.getMonarr());
                    }
                    if (accountallBeanList.size() == 0) {
                        accountallBeanList.addAll(accountLogBeans.getAccountall());
                    }
                    if (typeBeanList.size() == 0) {
                        typeBeanList.addAll(accountLogBeans.getType());
                    }

                    // For pages after the first, an empty list means the end was reached: a toast
                    // says so and nothing is appended.
                    if (p > 1) {
                        if (accountLogBeans.getList().size() == 0) {
                            showToast("没有更多的数据");
                            rvBudget.setLoadingMore(false);
                        } else {
                            logList.addAll(accountLogBeans.getList());
                            assetsDetaillAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Page 1 is appended onto a list that the caller has already cleared.
                        logList.addAll(accountLogBeans.getList());
                        assetsDetaillAdapter.notifyDataSetChanged();
                    }
                    // The totals are replaced on every successful response, whatever page it was
                    // for.
                    tvExpenditure.setText("支出" + accountLogBeans.getOutcome());
                    tvIncome.setText("收入" + accountLogBeans.getIncome());

                    // Looks up accountid among the loaded accounts to show its name, which is how
                    // an account from the intent extra gets its label; with no match the label
                    // keeps its text.
                    if (accountid != null) {
                        for (int i = 0; i < accountallBeanList.size();i++){
                            if (accountid.equals(accountallBeanList.get(i).getAccount_id())){
                                tvBudgetAllaccount.setText(accountallBeanList.get(i).getName());
                                break;
                            }
                        }
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
                // The failed page is asked for again by the next load-more.
                if (WJBudgetActivity.this.p > 1) {
                    WJBudgetActivity.this.p--;
                }
            }
        });
    }

}

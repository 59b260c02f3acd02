/*
 * Shows one red-envelope activity, picked by the id and signv extras, as a header with its name,
 * status and the user's won amount above a paged list of entries. Refresh and load-more both call
 * readEnvelopeDetail, which posts the current page p. Its callback fills the header views,
 * replaces the list on page 1 and appends on later pages. The shared p is compared with the page
 * captured when the request was sent, so a reply for a page that is no longer current is dropped;
 * p is lowered again when a later page fails.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.RedEnvelopesAdapter;
import com.valvitor.mall.entity.EnvelopeDetailChildModel;
import com.valvitor.mall.entity.EnvelopeDetailModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click, refresh and load-more listener for its views.
 */
public class RedEnvelopesActivity extends SPBaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    SuperRefreshRecyclerView refreshRecyclerView;
    private Button btQiangguang;
    private TextView tvHongBaoName;
    private ConstraintLayout cslMoneyFlageLayout;
    private TextView tvMoney, tvFlage;
    private RedEnvelopesAdapter adapter;
    /**
     * Owned here and handed to RedEnvelopesAdapter; it is cleared and appended in place and never
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<EnvelopeDetailChildModel> childModelList;
    /**
     * 1-based page sent as "p": onLoadMore raises it before the request, onRefresh resets it to 1,
     * and a failed later page lowers it again.
     */
    private int p = 1;
    /**
     * Intent extra keys that callers set; both values are posted with every detail request.
     */
    public static final String RED_ENACTIVITY_ID = "envelope_activity_id";
    public static final String RED_ENACTIVITY_SIGNV = "signv";
    private String envelope_activity_id;//红包活动id
    private String signv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelopes);
        envelope_activity_id = getIntent().getStringExtra(RED_ENACTIVITY_ID);
        signv = getIntent().getStringExtra(RED_ENACTIVITY_SIGNV);
        initWebContact();
    }

    @Override
    public void initSubViews() {
        childModelList = new ArrayList<>();
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.red_envelopes_super_recyclerview);
        // Inflated against the recycler view without attaching, so it gets layout params for that
        // parent; the wrapper adapter below shows it as the first row.
        View headerView = getLayoutInflater().inflate(R.layout.header_red_envelopes, refreshRecyclerView, false);
        btQiangguang = (Button) headerView.findViewById(R.id.bt_header_red_envelopes_qiangguang);
        headerView.findViewById(R.id.fl_header_red_envelopes_back).setOnClickListener(this);
        headerView.findViewById(R.id.bt_red_envelopes_recoder).setOnClickListener(this);
        tvHongBaoName = (TextView) headerView.findViewById(R.id.tv_header_red_envelopes_hongbaoname);
        cslMoneyFlageLayout = (ConstraintLayout) headerView.findViewById(R.id.csl_red_envelopes_money_flage);
        tvMoney = (TextView) headerView.findViewById(R.id.iv_red_envelopes_money);
        tvFlage = (TextView) headerView.findViewById(R.id.tv_red_envelopes_flage);

        adapter = new RedEnvelopesAdapter(childModelList, this);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        smartRecyclerAdapter.setHeaderView(headerView);
        // This activity is passed as both the refresh listener and the load-more listener.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setAdapter(smartRecyclerAdapter);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        readEnvelopeDetail();
    }

    private void readEnvelopeDetail() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Envelope", "envelope_detail");
        RequestParams params = new RequestParams();
        // Page this request is for, checked against p in the callback. Example: page 3 is in
        // flight, the user refreshes so p becomes 1, and the page-3 reply then sees 3 != 1.
        final int page = p;
        params.put("p", String.valueOf(p));
        params.put("envelope_activity_id", envelope_activity_id);
        params.put("signv", signv);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object voData) {
                hideLoadingSmallToast();
                // Both indicators are stopped before the stale check, so even a dropped reply ends
                // the refresh or load-more spinner.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // A load-more overtaken by a refresh is dropped.
                if (page != p) {
                    return;
                }

                // voData is parsed from its string form, and the header fields are rewritten on
                // every page, not only on page 1.
                EnvelopeDetailModel model = new Gson().fromJson(voData.toString(), EnvelopeDetailModel.class);
                tvHongBaoName.setText(StringUtils.getInstance().isEmptyValue(model.getName()));
                btQiangguang.setText(StringUtils.getInstance().isEmptyValue(model.getStatus()));
                // A has_envelope of 0 hides the amount and account block; any other value shows
                // the amount formatted by subZeroAndDot next to the account name.
                if (0 == model.getHas_envelope()) {
                    cslMoneyFlageLayout.setVisibility(View.GONE);
                } else {
                    cslMoneyFlageLayout.setVisibility(View.VISIBLE);
                    tvMoney.setText(PriceTextFormatUtil.subZeroAndDot(model.getMoney_amount()));
                    tvFlage.setText(StringUtils.getInstance().isEmptyValue(model.getAccount_name()));
                }
                // The adapter gets the account name even when the amount block is hidden.
                adapter.setDanWei(model.getAccount_name());
                // Page 1 replaces the rows and later pages append; a null or empty list adds
                // nothing, but the adapter is still notified.
                if (p == 1) {
                    childModelList.clear();
                }
                if (null != model.getList()) {
                    if (model.getList().size() > 0) {
                        childModelList.addAll(model.getList());
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errString, int errType) {
                hideLoadingSmallToast();
                // A failed page is asked for again by the next load-more.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Example: page 3 fails, p falls back to 2, and the next load-more asks for 3
                // again; page 1 is never lowered to 0.
                if (p > 1) {
                    p--;
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_red_envelopes_recoder://点击跳转到红包记录的页面
                startActivity(new Intent(this, RedEnvelopesRecoderActivity.class));
                break;
            case R.id.fl_header_red_envelopes_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore() {
        // p is raised before the request so readEnvelopeDetail sends the next page.
        p++;
        readEnvelopeDetail();
    }

    @Override
    public void onRefresh() {
        // Resetting p to 1 makes the callback clear the list before adding, and makes any later
        // page still in flight fail the stale check.
        p = 1;
    readEnvelopeDetail();
    }
}

/*
 * Shows a paged list of zero-price goods under a banner header, fetched from the Zero_area
 * planting endpoint. The optional extras "bgcolor" and "titleName" set the page background and
 * title. getGetGoodsList posts a page number; on success it adds the goods to datas through the
 * adapter and replaces the banner images. Refresh and load-more wait 1200 ms before changing the
 * shared page and requesting, and a failed later page lowers page again so the next load-more
 * repeats it.
 */
package com.valvitor.mall.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.RushtoBuyAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.RushtoBuyBean;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RushtoBuyActivity extends SPBaseActivity implements OnRefreshListener,OnLoadMoreListener {
    @BindView(R.id.fragment_childfind_superrecyclerview)
    SuperRefreshRecyclerView recyclerView;
  private   List<RushtoBuyBean.GoodsBean> datas;
    private RushtoBuyAdapter adapter;
    private ConvenientBanner homeCBanner;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    TextView tvTitlename;
    private LinearLayout llRetailsParent;//整个布局
    /**
     * 1-based page number shared by the refresh, load-more and failure paths.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rushto_buy);
        setTitle("0元抢购");
        // This bind call fills recyclerView and rlBack, and initSubViews dereferences both.
        ButterKnife.bind(this);
        super.init();

    }

    @Override
    public void initSubViews() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        datas=new ArrayList<>();
        View headerview=initHeaderView();
        llRetailsParent = (LinearLayout) findViewById(R.id.ll_activity_rush_to_buy_parent);
        tvTitlename = (TextView) findViewById(R.id.tv_titleName);
        // A missing or empty "bgcolor" falls back to the gray resource; otherwise the string goes
        // to Color.parseColor, e.g. "#FF0000".
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))) {
            llRetailsParent.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        } else {
            llRetailsParent.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }
        // An absent or empty title leaves the title text empty.
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))) {
            tvTitlename.setText("");
        } else {
            tvTitlename.setText(getIntent().getStringExtra("titleName"));
        }
        adapter=new RushtoBuyAdapter(this,datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.init(layoutManager, this, this);
        SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(adapter);
        smartAdapter.setHeaderView(headerview);
        recyclerView.setAdapter(smartAdapter);

    }
    private View initHeaderView() {
        // Inflated with no parent, so the layout params are set explicitly to fill the width and
        // wrap the height.
        View headView = getLayoutInflater().inflate(R.layout.header_rush_to_buy, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(params);
        homeCBanner = (ConvenientBanner) headView.findViewById(R.id.header_wj_rushtobuy_cbanner);
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The banner advances every 4000 ms, and item clicks do nothing.
        homeCBanner.startTurning(4000);
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        return headView;
    }

    @Override
    public void initData() {
        getGetGoodsList(page);

    }

    @Override
    public void initEvent() {

    }
    @Override
    public void onLoadMore() {
        // After a 1200 ms delay the page is raised and requested; the loading indicator stops
        // right after the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getGetGoodsList(page);
                recyclerView.setLoadingMore(false);
            }
        }, 1200);
        }
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;
                // Page is reset and the adapter's clearAll runs before the request goes out; if
                // datas is then empty, the reply takes the addAll branch below.
                adapter.clearAll(datas);
                  getGetGoodsList(page);
                recyclerView.setRefreshing(false);
            }
        }, 1200);

    }

    /**
     * The page parameter shadows the field, so the failure callback uses
     * RushtoBuyActivity.this.page to reach the shared counter.
     */
    public void getGetGoodsList(int page) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Zero_area", "planting");
        RequestParams params = new RequestParams();
        params.put("p", page+"");
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object voData) {
                hideLoadingSmallToast();
                Log.e("response",String.valueOf(voData));
                Gson gson = new Gson();
                if (voData!=null){

                    RushtoBuyBean rushtoBuyBean = gson.fromJson(voData.toString(),RushtoBuyBean.class);


                    // With rows already present, the adapter's add takes the new goods; when datas
                    // is empty they are added directly and the whole adapter is notified.
                    if (datas.size() > 0)
                    {
                        adapter.add(rushtoBuyBean.getGoods());

                    } else {
                        datas.addAll(rushtoBuyBean.getGoods());
                        adapter.notifyDataSetChanged();
                    }
                    // Banner images are rebuilt from each reply's ad_code values, so every page,
                    // load-more pages included, replaces the banner unless the list is empty.
                    List<String> list=new ArrayList<>();
                    for (int i = 0; i <rushtoBuyBean.getBanners().size() ; i++) {
                        list.add(rushtoBuyBean.getBanners().get(i).getAd_code());
                    }
                    setLoopView(list);
                }
                else {
                    // A null voData is reported as no more data, and page is not lowered in that
                    // case.
                    showToast("没有更多的数据");
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errString, int errType) {
                hideLoadingSmallToast();
                // A failed page is asked for again by the next load-more.
                if (RushtoBuyActivity.this.page > 1) {
                    RushtoBuyActivity.this.page--;
                }
            }
        });
    }

    /**
     * 设置轮播图
     *
     * @param images
     */
    public void setLoopView(List<String> images) {
        // A null or empty list leaves the current banner pages as they are.
        if (images == null || images.size() < 1) {
            return;
        }
        // Each ad_code string is shown through its own NetworkImageHolderView.
        homeCBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, images);
    }
}

/*
 * Shows a shop page whose content sits in one header view above a refreshable outer list whose own
 * adapter starts with an empty list. The header holds a banner, the user's current and next level,
 * a horizontal scaled carousel and a two-column goods grid with type tabs and sort toggles.
 * initData sends three independent POST requests, for banner images, goods page 1 and level info,
 * and each success handler fills only its own views. Tab clicks, sort toggles and the radio group
 * set p back to 1, clear the grid and request again with the shared fields type and sorty, while
 * load-more raises p and appends the next page with the same settings. The goodsRequest counter
 * ties each goods reply to the list it was asked for, and the carousel copies the first non-empty
 * set of goods that arrives.
 */
package com.valvitor.mall.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.leochuan.ScaleLayoutManager;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.common.SPSearchCommonActivity;
import com.valvitor.mall.adapter.DeclarationformAdapter;
import com.valvitor.mall.adapter.DividerGridItemDecoration;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.OnlineRetailGoodsAdapter;
import com.valvitor.mall.adapter.ShopGoodSpaceItemDecoration;
import com.valvitor.mall.adapter.WJFragmentOneAdapter;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.GetLevelBean;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for refresh, load-more and title clicks, and for every clickable view of
 * the header and search bar; onClick tells the views apart by id.
 */
public class DeclarationformActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, WJFragmentSmlTitleAdapter.OnSmlTitleClickListener, View.OnClickListener {



    public List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.fragment_childfind_superrecyclerview)
    SuperRefreshRecyclerView superRefreshRecyclerView;     //商品列表
    private ConvenientBanner homeCBanner;                   //banner

    private WJFragmentOneAdapter adapter;
    private OnlineRetailGoodsAdapter goodsAdapter;
    private LinearLayout llSearch; // 搜索框

    /**
     * Banner replies are appended here, not swapped in, and each entry's ad_code becomes one
     * banner image URL.
     */
    private List<OnlineRetailBannerBean> beans;//存放轮播图的集合
    /**
     * Backs the grid adapter goodsAdapter; while it is empty a reply is added to it directly,
     * otherwise the parsed page goes through goodsAdapter.add.
     */
    private List<OnlineRetailGoodsBean> goodslist; //商品列表
    /**
     * Backs the carousel adapter; it is filled once from goodslist while it is still empty and is
     * not changed afterwards in this class.
     */
    private List<OnlineRetailGoodsBean> goodslists; //商品列表


    private DeclarationformAdapter declarationformAdapter;

    private RecyclerView rvRecycler; //   中部的recycler列表
    private RecyclerView rvGoodslist; // 下部的 商品列表
    private TextView tvNowlevel; //当前级别
    private TextView tvNextlevel; //下一级别
    private TextView tvMissingempiricalvalue;//差多少经验值
    private TextView tvShoprecommand;//商品推荐
    private TextView tvShopnew;//新品推荐
    private TextView tvShopvalue;//返积分
    private TextView tvShoppv; //返pv

    private LinearLayout llShopvalue; //积分
    private LinearLayout llValuehightolow;//积分到低
    private LinearLayout llValuelowtohigh;//积分到高

    private LinearLayout llShoppv; //pv
    private LinearLayout llPvhightolow; //pv到低
    private LinearLayout llPvlowtohigh; //pv到高


    /**
     * The page last requested; every tab, sort or radio change sets it to 1, onLoadMore raises it,
     * and a failed later page lowers it again.
     */
    private int p = 1;//页数
    /**
     * Counts goods requests for page 1; a reply to an earlier list (before the latest page-1
     * request) is dropped, so a late reply for an earlier tab or sort does not mix into the new
     * list, while later pages of the same list all come in.
     */
    private int goodsRequest = 0;
    private int type = 1;//  1.商品推荐 2新品推荐 3返回积分 4返回pv
    private int valuestatus = 0;//积分状态 0未选中 1不显示箭头 2显示从高到低 3显示从低到高
    /**
     * Uses the same 0 to 3 states as valuestatus, for the pv tab.
     */
    private int pvstatus = 0; //pv状态

    /**
     * getShopGoods turns these values into an empty, asc or desc orderby parameter.
     */
    private int sorty = 1; // 1不排序  2 asc  3 desc

    private LinearLayout llRetailsParent;  // 进入页面的颜色
    private TextView tvTitlename; //  传递过来的 title
    /**
     * Makes the status bar translucent and then gives rlTop the bar's height, so the content below
     * starts under the bar rather than behind it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declarationform);
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams1 = rlTop.getLayoutParams();
        layoutParams1.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams1);

        setBaseHeader();

    }

    /**
     * The lists are created before initHeaderView runs, because the header's adapters are built
     * over goodslist and goodslists.
     */
    @Override
    public void initSubViews() {
        llSearch = (LinearLayout) findViewById(R.id.ll_online_retail_search);
        llSearch.setOnClickListener(this);
        goodsThirdCategoryModelList=new ArrayList<>();
        goodslist=new ArrayList<>();
        goodslists=new ArrayList<>();
        beans=new ArrayList<>();

        View headerView = initHeaderView();  //初始化头部View
         llRetailsParent=(LinearLayout)findViewById(R.id.ll_activity_declarationform_parent);
        tvTitlename=(TextView)findViewById(R.id.tv_titleName);
        // A bgcolor extra replaces the default gray; it must be a string Color.parseColor accepts,
        // such as #RRGGBB, or parseColor throws IllegalArgumentException.
        if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))){
            llRetailsParent.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        }else{
            llRetailsParent.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }

        if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))){
            tvTitlename.setText("");
        }else{
            tvTitlename.setText(getIntent().getStringExtra("titleName"));
        }

        //初始化grid商品列表
        adapter = new WJFragmentOneAdapter(new ArrayList(), this);
        // The activity is passed twice, and it implements both OnRefreshListener and
        // OnLoadMoreListener.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        superRefreshRecyclerView.init(gridLayoutManager, this, this);

        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_grid_product_list);
        superRefreshRecyclerView.addItemDecoration(new DividerGridItemDecoration(dividerDrawable)); //设置分割线
        //给列表添加头部view
        SmartRecyclerAdapter wrapAdapter = new SmartRecyclerAdapter(adapter);
        // Through the wrapping adapter the header becomes the first row of the outer list, above
        // the items of the empty outer adapter.
        wrapAdapter.setHeaderView(headerView);
        superRefreshRecyclerView.setAdapter(wrapAdapter);
    }

    //初始化头部View
    private View initHeaderView() {

        //上面
        View headerview=getLayoutInflater().inflate(R.layout.header_recycler_declarationform,null);
        // Inflating with a null parent gives the root no layout params from the XML, so full width
        // and wrapped height are set here; the header's views are then stored in fields before any
        // listener or color is applied to them.
        headerview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        homeCBanner = (ConvenientBanner) headerview.findViewById(R.id.header_wj_fragmentone_cbanner);
        rvRecycler = (RecyclerView)headerview.findViewById(R.id.rv_recycler);

        rvGoodslist = (RecyclerView)headerview.findViewById(R.id.rv_goodslist);

        RadioGroup rgType=(RadioGroup)headerview.findViewById(R.id.rg_type);
        tvNowlevel=(TextView)headerview.findViewById(R.id.tv_nowlevel);
        tvNextlevel=(TextView)headerview.findViewById(R.id.tv_nextlevel);
        tvMissingempiricalvalue=(TextView)headerview.findViewById(R.id.tv_missing_empirical_value);

        tvShoprecommand=(TextView)headerview.findViewById(R.id.tv_shop_recommand);
        tvShopnew=(TextView)headerview.findViewById(R.id.tv_shop_new);
        tvShopvalue=(TextView)headerview.findViewById(R.id.tv_shop_value);
        tvShoppv=(TextView)headerview.findViewById(R.id.tv_shop_pv);

        llShopvalue=(LinearLayout)headerview.findViewById(R.id.ll_shop_value);
        llValuehightolow=(LinearLayout)headerview.findViewById(R.id.ll_value_hightolow);
        llValuelowtohigh=(LinearLayout)headerview.findViewById(R.id.ll_value_lowtohigh);

        llShoppv=(LinearLayout)headerview.findViewById(R.id.ll_shop_pv);
        llPvhightolow=(LinearLayout)headerview.findViewById(R.id.ll_pv_hightolow);;
        llPvlowtohigh=(LinearLayout)headerview.findViewById(R.id.ll_pv_lowtohigh);

        tvShoprecommand.setOnClickListener(this);
        tvShopnew.setOnClickListener(this);
        tvShopvalue.setOnClickListener(this);
        tvShoppv.setOnClickListener(this);
        llValuehightolow.setOnClickListener(this);
        llValuelowtohigh.setOnClickListener(this);
        llPvhightolow.setOnClickListener(this);
        llPvlowtohigh.setOnClickListener(this);
        llShopvalue.setOnClickListener(this);
        llShoppv.setOnClickListener(this);


        // All four tabs turn gray first and recommend is then highlighted, matching the starting
        // type 1.
        setAllgray();
        tvShoprecommand.setTextColor(getResources().getColor(R.color.text_member));


        // 设置指示器的方向
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Pages turn every 4000 ms; the pages themselves arrive later, when setLoopView runs after
        // the banner request returns.
        homeCBanner.startTurning(4000);
        // 设置点击监听事件
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        // The carousel scrolls horizontally and shows goodslists, which stays empty until the
        // first goods reply.
        ScaleLayoutManager layoutManager = new ScaleLayoutManager(this,0,LinearLayoutManager.HORIZONTAL);
        declarationformAdapter = new DeclarationformAdapter(this,goodslists);
        // Adds a 10 px left gap before every carousel item except the first.
        rvRecycler.addItemDecoration(new ItemDecoration(10));
        rvRecycler.setAdapter(declarationformAdapter);
        rvRecycler.setLayoutManager(layoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvGoodslist.setLayoutManager(gridLayoutManager);
        goodsAdapter = new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods,goodslist);
        rvGoodslist.addItemDecoration(new ShopGoodSpaceItemDecoration(10));
        rvGoodslist.setAdapter(goodsAdapter);

        // The grid now carries two decorations, and RecyclerView adds up the offsets each one
        // gives.
        rvGoodslist.addItemDecoration(new ItemDecoration(10));


        goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View view) {
                // The clicked view's tag holds the goods of its row.
                OnlineRetailDialog dialog=new OnlineRetailDialog(DeclarationformActivity.this);
                dialog.setData((OnlineRetailGoodsBean) view.getTag());
                dialog.show();
            }
        });



        // Reloads page 1 of the checked type.
        rgType.setOnCheckedChangeListener(mylistener);


        return headerview;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Each tab branch grays all tabs, highlights its own, hides the arrows of the other tabs, sets
     * p to 1, clears the grid and requests page 1 with the new type and sort.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_online_retail_search:
                startActivity(new Intent(this, SPSearchCommonActivity.class));
                break;
            case R.id.tv_shop_recommand:
                setAllgray();
                tvShoprecommand.setTextColor(getResources().getColor(R.color.text_member));
                // Resetting both sort states means the next value or pv click starts again at
                // state 1, unsorted.
                valuestatus=0;
                pvstatus=0;
                llValuehightolow.setVisibility(View.GONE);
                llValuelowtohigh.setVisibility(View.GONE);
                llPvhightolow.setVisibility(View.GONE);
                llPvlowtohigh.setVisibility(View.GONE);

                p = 1;
                type = 1;
                sorty = 1;
                //清除老数据
                goodsAdapter.clearAll(goodslist);
                // The literal 1 here means unsorted, the same value just stored in sorty.
                getShopGoods(p,type,1);
                break;
            case R.id.tv_shop_new:
                setAllgray();
                tvShopnew.setTextColor(getResources().getColor(R.color.text_member));
                valuestatus=0;
                pvstatus=0;
                llValuehightolow.setVisibility(View.GONE);
                llValuelowtohigh.setVisibility(View.GONE);
                llPvhightolow.setVisibility(View.GONE);
                llPvlowtohigh.setVisibility(View.GONE);

                p = 1;
                type = 2;
                sorty = 1;
                //清除老数据
                goodsAdapter.clearAll(goodslist);
                getShopGoods(p,type,1);
                break;
            case R.id.tv_shop_value:
            // The tab text and its surrounding layout share this branch, so a tap on either one
            // advances the value sort.
            case R.id.ll_shop_value:

                setAllgray();
                tvShopvalue.setTextColor(getResources().getColor(R.color.text_member));
                // pvstatus goes back to 0, so a later pv click starts at state 1 again.
                pvstatus=0;
                // Example from 0: clicks give 1 (no arrow, sorty 1), 2 (high-to-low arrow, sorty 3),
                // 3 (low-to-high arrow, sorty 2), then 1 again.
                valuestatus++;
                if(valuestatus>3){
                    valuestatus=1;
                }

                llPvhightolow.setVisibility(View.GONE);
                llPvlowtohigh.setVisibility(View.GONE);

                if(valuestatus==1){//不显示箭头
                    llValuehightolow.setVisibility(View.GONE);
                    llValuelowtohigh.setVisibility(View.GONE);
                    sorty=1;
                } else if(valuestatus==2){//显示从高到低
                    llValuehightolow.setVisibility(View.VISIBLE);
                    llValuelowtohigh.setVisibility(View.GONE);
                    sorty=3;
                } else  if(valuestatus==3){//显示从低到高
                    llValuehightolow.setVisibility(View.GONE);
                    llValuelowtohigh.setVisibility(View.VISIBLE);
                    sorty=2;
                }


                p = 1;
                type = 3;
                //清除老数据
                goodsAdapter.clearAll(goodslist);
                getShopGoods(p,type,sorty);
                break;
            case R.id.tv_shop_pv:
            case R.id.ll_shop_pv:
                setAllgray();
                tvShoppv.setTextColor(getResources().getColor(R.color.text_member));
                valuestatus=0;
                // The cycle matches the value tab: from 0, clicks give 1 (unsorted), 2 (desc,
                // high-to-low arrow), 3 (asc, low-to-high arrow), then 1 again.
                pvstatus++;
                if(pvstatus>3){
                    pvstatus=1;
                }

                llValuehightolow.setVisibility(View.GONE);
                llValuelowtohigh.setVisibility(View.GONE);

                if(pvstatus==1){//不显示箭头
                    llPvhightolow.setVisibility(View.GONE);
                    llPvlowtohigh.setVisibility(View.GONE);
                    sorty=1;

                } else if(pvstatus==2){//显示从高到低
                    llPvhightolow.setVisibility(View.VISIBLE);
                    llPvlowtohigh.setVisibility(View.GONE);
                    sorty=3;
                } else  if(pvstatus==3){//显示从低到高
                    llPvhightolow.setVisibility(View.GONE);
                    llPvlowtohigh.setVisibility(View.VISIBLE);
                    sorty=2;
                }


                p = 1;
                type = 4;
                //清除老数据
                goodsAdapter.clearAll(goodslist);
                getShopGoods(p,type,sorty);
                break;
        }
    }
    /**
     * Runs before each highlight, so only the selected tab keeps the member color.
     */
    public void setAllgray(){
        tvShoprecommand.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShopnew.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShopvalue.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShoppv.setTextColor(getResources().getColor(R.color.gray_999999));
    }
    /**
     * The three requests are independent, and their replies may arrive in any order; goods page 1
     * goes out with type 1 and no sort.
     */
    @Override
    public void initData() {
        getOnlineBanner();  //网络请求的 轮播图
        getShopGoods(p,type,1);
        getVips();
    }




    // 加载更多
    @Override
    public void onLoadMore() {
        // After 100 ms on a Handler tied to the calling thread's looper, the next page is
        // requested with the current type and sorty; the loading indicator is cleared at once, not
        // when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p++;
                getShopGoods(p,type,sorty);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        }, 100);
    }

    //刷新
    @Override
    public void onRefresh() {

        // Pull-to-refresh only stops the spinner; nothing is requested again.
        superRefreshRecyclerView.setRefreshing(false);

    }
    // 列表点击时间 暂时不需要
    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
    }

    /**
     * 获取轮播图等信息
     */
    public void getOnlineBanner() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Report_area", "planting");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String operationTag, Object responseObject) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);


                //解析Json
                Gson gson=new Gson();
                // The reply is parsed as a JSON array of banner beans; Gson's getAsJsonArray
                // throws IllegalStateException when the top-level value is not an array.
                JsonArray asJsonArray =new JsonParser().parse(responseObject.toString()).getAsJsonArray();
                for (JsonElement jsonElement : asJsonArray) {
                    OnlineRetailBannerBean bean=gson.fromJson(jsonElement,OnlineRetailBannerBean.class);
                    beans.add(bean);
                }

                List<String> imagelist=new ArrayList<>();
                // The image URLs keep the order of beans, so banner page i shows the ad_code of
                // bean i.
                for(int i=0;i<beans.size();i++){
                    imagelist.add(beans.get(i).getAd_code());
                }




                setLoopView(imagelist);
            }


        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        });

    }
    /**
     * 给banner添加图片
     *
     * @param data 所有图片url的集合
     */

    public void setLoopView(List<String> data) {

        // An empty or null list leaves the banner without pages.
        if (data == null || data.size() < 1) {
            return;
        }
        // The creator returns a new NetworkImageHolderView each time the banner asks, and the
        // banner uses these holders to show the URLs in data.
        homeCBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, data);


    }

    // 商城不同类型商品的接口

    /**
     * @param p 页数
     * @param goods_type 商品分类 1.商品推荐 2新品推荐 3返回积分 4返回pv
     * @param  orderby 1 "" 不排序  2 asc  3 desc
     */
    public void getShopGoods(int p,int goods_type,int orderby) {
        // Posts the page, the type and the orderby to the goods endpoint; page-1 calls take a
        // fresh number from goodsRequest, and later pages share the current one.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Vip_area", "vip_area");
        // Example: a tab click sends page 1 as request 4, so goodsRequest becomes 4; a load-more
        // then sends page 2, also tagged 4; a sort click sends page 1 as request 5, and replies
        // still tagged 4 are dropped.
        final int request = p==1 ? ++goodsRequest : goodsRequest;
        RequestParams params = new RequestParams();
        params.put("p",""+p);
        params.put("goods_type",goods_type);
        // An orderby outside 1 to 3 sends no orderby parameter at all.
        if(orderby==1){
            params.put("orderby","");
        }else if(orderby==2){
            params.put("orderby","asc");
        }else  if(orderby==3){
            params.put("orderby","desc");
        }

        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String operationTag, Object responseObject) {
                hideLoadingSmallToast();
                // A null result means there are no more goods.
                if(request!=goodsRequest||responseObject==null){
                    return;
                }
                Log.e("goods", responseObject.toString());

                //解析Json
                Gson gson=new Gson();
                JsonArray asJsonArray =new JsonParser().parse(responseObject.toString()).getAsJsonArray();


                // A non-empty grid means this reply is a later page and is appended through the
                // adapter; an empty grid takes the reply as its first page.
                if(goodslist.size()>0){
                    List<OnlineRetailGoodsBean> list=new ArrayList<>();
                    for (JsonElement jsonElement : asJsonArray) {
                        OnlineRetailGoodsBean bean=gson.fromJson(jsonElement,OnlineRetailGoodsBean.class);
                        list.add(bean);
                    }
                    goodsAdapter.add(list);

                }else{
                    for (JsonElement jsonElement : asJsonArray) {
                        OnlineRetailGoodsBean bean=gson.fromJson(jsonElement,OnlineRetailGoodsBean.class);
                        goodslist.add(bean);

                    }
                    // goodslists stays empty until a reply brings at least one item, so the
                    // carousel shows the first non-empty set and keeps it when tabs or sorts
                    // change.
                    if(goodslists.size()==0){
                        goodslists.addAll(goodslist);
                        declarationformAdapter.notifyDataSetChanged();
                    }

                    goodsAdapter.notifyDataSetChanged();

                }

            }


        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errCode) {
                hideLoadingSmallToast();
                // Stops both indicators; a failed later page steps p back, so the next load-more
                // asks for it again.
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // In this handler p is the page this call asked for, while the decrement goes to
                // the field; example: page 3 fails while its list is still current, so the field
                // drops from 3 to 2 and the next load-more asks for 3 again.
                if(request==goodsRequest&&p>1){
                    DeclarationformActivity.this.p--;
                }
                Log.e("datas", ""+errMsg);

            }
        });

    }

    /**
     * 获取当前等级和下一等级信息
     */
    public void getVips() {
        // The level endpoint is called without parameters.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Report_area", "get_level");
        RequestParams params = new RequestParams();

        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String operationTag, Object responseObject) {
                hideLoadingSmallToast();
                Log.e("response", responseObject.toString());


                //解析Json
                Gson gson=new Gson();
                // The reply is one JSON object: now gives the current level name, and next gives
                // the next level name and, in ask_pv, the experience shown as missing.
                GetLevelBean bean=gson.fromJson(responseObject.toString(),GetLevelBean.class);

                tvNowlevel.setText(StringUtils.getInstance().isEmptyValue(bean.getNow().getLevel_name()));
                tvNextlevel.setText(StringUtils.getInstance().isEmptyValue(bean.getNext().getLevel_name()));
                tvMissingempiricalvalue.setText("还差"+bean.getNext().getAsk_pv()+"Exp");


            }


        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errCode) {
                hideLoadingSmallToast();

            }
        });

    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before the cast;
     * example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //类型切换事件
    RadioGroup.OnCheckedChangeListener mylistener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            p = 1;
            // The field initializer runs before initHeaderView, so the listener exists when the
            // radio group takes it; the type is the checked button's position among the group's
            // children plus one, so the third child gives type 3.
            type = group.indexOfChild(group.findViewById(checkedId)) + 1;
            sorty = 1;
            goodsAdapter.clearAll(goodslist);
            getShopGoods(p, type, 1);
        }
    };


    /**
     * Gives every item except adapter position 0 a left gap of space pixels and no other gap, so
     * with 10 each later item starts 10 px after the one before it; item 0 gets no offset from
     * this class.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // 不是第一个的格子都设一个左边的间距
            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;
                outRect.right=0;
                outRect.bottom=0;
                outRect.top=0;
            }
        }
    }


}

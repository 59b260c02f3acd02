/*
 * Builds a store screen whose scrolling list has one header view holding a rotating banner, up to
 * three recommended goods, two category rows, sort tabs and a two-column goods grid. initData
 * starts four POST requests, and each success callback fills a list that an adapter already holds,
 * so those lists must exist before the header is built. The goods grid is driven by shared fields:
 * page p, goods_type type, category catId and order sorty. Every tab, sort or category change
 * resets the grid to page 1 and clears it before getSecondaryConGoods fetches again; load-more
 * moves p forward and appends, and a failed page moves p back. Taps on the horizontal title row or
 * the 全部 button open SPProductListActivity instead of filtering here.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Color;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.DividerGridItemDecoration;
import com.valvitor.mall.adapter.HorizontalSpaceItemDecorationV3;
import com.valvitor.mall.adapter.HorizontalSpaceItemSmlTitleDecoration;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.OnlineRetailGoodsAdapter;
import com.valvitor.mall.adapter.SecondaryConRecommandAdapter;
import com.valvitor.mall.adapter.ShopGoodSpaceItemDecoration;
import com.valvitor.mall.adapter.TypeSelectAdapter;
import com.valvitor.mall.adapter.WJFragmentOneAdapter;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.model.RecommandGoodsBean;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more, title-click and view-click listener, so a single onClick
 * switch on the view id handles the header's sort tabs and the 全部 button.
 */
public class SecondaryConsumptionActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, WJFragmentSmlTitleAdapter.OnSmlTitleClickListener, View.OnClickListener {
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.fragment_childfind_superrecyclerview)
    SuperRefreshRecyclerView superRefreshRecyclerView;
    private TextView tvTitlename;
    private ConvenientBanner homeCBanner;
    private WJFragmentOneAdapter adapter;

    private List<OnlineRetailBannerBean> beans;
    private WJFragmentSmlTitleAdapter wjFragmentSmlTitleAdapter;
    /**
     * Shared by wjFragmentSmlTitleAdapter and typeSelectAdapter, so both rows draw the same click
     * flags; once categories load, entry 0 is the synthetic 全部 entry with id 10000.
     */
    public List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
    private RecyclerView headerHorSmlTitleRecyclerview;

    private RecyclerView rvRecommandgoods;//推荐商品列表展示
    private List<RecommandGoodsBean> recommandGoodsBeans;

    /**
     * Shared with goodsAdapter; whether it is empty decides if a response fills it in place or is
     * appended as a later page.
     */
    private List<OnlineRetailGoodsBean> goodslist;//门店商品

    private RecyclerView rvGoodslist;
    private TextView tvShoprecommand;
    private TextView tvShopnew;
    private TextView tvShopvalue;
    private TextView tvShoppv;
    /**
     * Current 1-based page of the goods grid: load-more adds one, a failed request takes one off,
     * and every filter change sets it back to 1.
     */
    private int p = 1;
    /**
     * goods_type of the current grid, set by the radio group from the checked child's position and
     * by the four sort tabs.
     */
    private int type = 1;
    private LinearLayout llValuehightolow;
    private LinearLayout llValuelowtohigh;
    private LinearLayout llPvhightolow;
    private LinearLayout llPvlowtohigh;
    private TypeSelectAdapter typeSelectAdapter;
    private RecyclerView rvTypeselect;

    private int valuestatus = 0;// 0:未选中 每次点击在1~3间循环，1默认 2从高到低(sorty 3) 3从低到高(sorty 2)
    private int pvstatus = 0;// 0:未选中 每次点击在1~3间循环，1默认 2从高到低(sorty 3) 3从低到高(sorty 2)

    private LinearLayout llShopvalue;
    private LinearLayout llShoppv;

    /**
     * Load-more reuses this value, so later pages keep the order that page 1 was fetched with.
     */
    private int sorty = 1;// 1代表默认排序  2代表升序 3代表降序
    /**
     * Only the type-select row changes it, so it survives tab and sort changes.
     */
    private int catId = 10000;// 10000表示全部，cat_id1传空字符串
    private LinearLayout llRetailsParent;
    private OnlineRetailGoodsAdapter goodsAdapter;
    private TextView tvHeaderQuanbu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_consumption);
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        // The top bar is sized to the status bar height so that, with a translucent status bar,
        // the content below it is not drawn under the system icons.
        ViewGroup.LayoutParams layoutParams1 = rlTop.getLayoutParams();
        layoutParams1.height= getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams1);
        setBaseHeader();

        // A view keeps only the last click listener set, so whichever of this call and the one in
        // initHeaderView runs later decides what a back tap does; onClick has no case for the
        // rl_back id.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initSubViews() {
        // These lists are created before initHeaderView because the adapters built there keep
        // these same list objects, and the request callbacks fill them in place.
        goodsThirdCategoryModelList=new ArrayList<GoodsThirdCategoryModel>();
        goodslist = new ArrayList<>();


        beans = new ArrayList<>();
        recommandGoodsBeans = new ArrayList<>();//推荐商品
        View header = initHeaderView();
        llRetailsParent = findViewById(R.id.ll_activity_secondary_parent);
        tvTitlename=findViewById(R.id.tv_titleName);

        // An absent or empty bgcolor extra falls back to light gray; any other string goes to
        // Color.parseColor, which throws IllegalArgumentException for text it cannot parse, such
        // as a hex value without its leading #.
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
        // The outer grid adapter starts with an empty list; what the screen shows comes from the
        // header view handed to the wrapping SmartRecyclerAdapter.
        adapter = new WJFragmentOneAdapter(new ArrayList<>(), this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // This activity is passed as both the refresh and the load-more listener, so onRefresh and
        // onLoadMore below handle the outer list's gestures.
        superRefreshRecyclerView.init(layoutManager, this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_grid_product_list);
        DividerGridItemDecoration line = new DividerGridItemDecoration(divider);
        superRefreshRecyclerView.addItemDecoration(line);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        smartRecyclerAdapter.setHeaderView(header);
        superRefreshRecyclerView.setAdapter(smartRecyclerAdapter);
    }

    /**
     * Inflates the header, finds its views, sends each tap to onClick or to a dedicated listener
     * and builds the three inner lists; the returned view becomes the header of the outer list.
     */
    private View initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_recycler_secondary_consumption, null);
        // Inflated without a parent, the root has no layout params, so full width and wrap-content
        // height are set here.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        homeCBanner = headerView.findViewById(R.id.header_wj_fragmentone_cbanner);
        rvRecommandgoods = headerView.findViewById(R.id.rv_recommandgoods);
        //门店商城
        headerHorSmlTitleRecyclerview = headerView.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);
        rvGoodslist = headerView.findViewById(R.id.rv_goodslist);
        RadioGroup rgType = headerView.findViewById(R.id.rg_type);
        rvTypeselect = headerView.findViewById(R.id.rv_type_select);


        tvShoprecommand = headerView.findViewById(R.id.tv_shop_recommand);
        tvShopnew = headerView.findViewById(R.id.tv_shop_new);
        tvShopvalue = headerView.findViewById(R.id.tv_shop_value);
        tvShoppv = headerView.findViewById(R.id.tv_shop_pv);

        llShopvalue = headerView.findViewById(R.id.ll_shop_value);
        llValuehightolow = headerView.findViewById(R.id.ll_value_hightolow);
        llValuelowtohigh = headerView.findViewById(R.id.ll_value_lowtohigh);

        llShoppv = headerView.findViewById(R.id.ll_shop_pv);
        llPvhightolow = headerView.findViewById(R.id.ll_pv_hightolow);
        llPvlowtohigh = headerView.findViewById(R.id.ll_pv_lowtohigh);

        rlBack.setOnClickListener(this);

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


        // The recommend tab starts highlighted, matching the initial type 1.
        setAllgray();
        tvShoprecommand.setTextColor(getResources().getColor(R.color.text_member));

        homeCBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_805ac0});
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages advance every 4000 ms, but the banner has no pages until setLoopView runs after
        // the banner request returns.
        homeCBanner.startTurning(4000);
        // Banner taps do nothing.
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        //全部
        wjFragmentSmlTitleAdapter = new WJFragmentSmlTitleAdapter(goodsThirdCategoryModelList, this);
        // The 全部 button beside the title row is handled in onClick, where it opens the full
        // product list.
        tvHeaderQuanbu = (TextView) headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
        HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemSmlTitleDecoration = new HorizontalSpaceItemSmlTitleDecoration(10);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(linearLayoutManager);
        headerHorSmlTitleRecyclerview.addItemDecoration(horizontalSpaceItemSmlTitleDecoration);
        headerHorSmlTitleRecyclerview.setAdapter(wjFragmentSmlTitleAdapter);
        tvHeaderQuanbu.setOnClickListener(this);

        //列表展示数据
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvGoodslist.setLayoutManager(layoutManager);

        rvGoodslist.addItemDecoration(new ShopGoodSpaceItemDecoration(10));
        // goodsAdapter keeps goodslist itself, so adding to goodslist and notifying is enough to
        // show the first page.
        goodsAdapter = new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods, goodslist);
        rvGoodslist.setAdapter(goodsAdapter);

        //点击事件
        goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View view) {
                // The cast expects the tapped card's tag to be its OnlineRetailGoodsBean, which
                // the dialog then shows.
                OnlineRetailDialog onlineRetailDialog = new OnlineRetailDialog(SecondaryConsumptionActivity.this);
                onlineRetailDialog.setData((OnlineRetailGoodsBean) view.getTag());
                onlineRetailDialog.show();
            }
        });

        //展示类别选择recycler view
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Same list as the title row, so a selection made here also changes that row's highlight
        // once it is redrawn.
        typeSelectAdapter = new TypeSelectAdapter(R.layout.item_all_goods_type, goodsThirdCategoryModelList);

        rvTypeselect.setLayoutManager(typeLayoutManager);
        rvTypeselect.setAdapter(typeSelectAdapter);

        typeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // 点击下面的分类
                for (int i = 0; i < goodsThirdCategoryModelList.size(); i++) {
                    // Every flag is cleared first so that exactly one entry is selected after the
                    // tap.
                    goodsThirdCategoryModelList.get(i).setClick(false);
                }

                // Picking the 全部 entry sets catId back to 10000, which getSecondaryConGoods sends
                // as an empty cat_id1.
                catId = goodsThirdCategoryModelList.get(position).getId();

                goodsThirdCategoryModelList.get(position).setClick(true);

                typeSelectAdapter.notifyDataSetChanged();

                // Back to page 1 with default order and an emptied grid, because
                // getSecondaryConGoods fills rather than appends only when the list is empty; type
                // is kept, so a value-sorted grid fetches again with goods_type 3 and an empty
                // orderby.
                p = 1;
                sorty = 1;
                goodsAdapter.clearAll(goodslist);
                getSecondaryConGoods(p, type, 1);
            }
        });

        // Title-row taps go to onSmlTitleClickListener, and the radio group uses mylistener.
        wjFragmentSmlTitleAdapter.setOnSmlTitleClickListener(this);
        rgType.setOnCheckedChangeListener(mylistener);
        return headerView;
    }

    @Override
    public void initData() {
        // The four requests start together, and their callbacks run in whatever order the
        // responses arrive; each one fills its own section of the header.
        getOnlineBanner();

        getThreeRecommandgoods();//推荐商品

        readGoodsThirdCategoryList(); // 获取类别列表
        getSecondaryConGoods(p, type, 1);// 获取门店商城的商品列表
    }

    /**
     * Switching tabs reloads page 1 of the checked type.
     */
    RadioGroup.OnCheckedChangeListener mylistener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            p = 1;
            //获取组件索引，即index属性
            type = radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) + 1;
            sorty = 1;
            goodsAdapter.clearAll(goodslist);
            getSecondaryConGoods(p, type, 1);
        }

    };


    /**
     * Nothing to wire here; listeners are set in onCreate and initHeaderView.
     */
    @Override
    public void initEvent() {

    }

    /*
     * 底部类别列表recycler view
     * */
    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
        // Only the first flagged entry is cleared before the loop breaks, which is enough while at
        // most one entry is flagged, as every click path here leaves it.
        for (GoodsThirdCategoryModel entity : goodsThirdCategoryModelList) {
            if (entity.isClick()) {
                entity.setClick(false);
                break;
            }
        }

        goodsThirdCategoryModel.setClick(true);

        // The 全部 button is styled as unselected because a specific title now holds the highlight.
        tvHeaderQuanbu.setBackground(getResources().getDrawable((R.drawable.shape_rectangle_solid_white_corner5)));
        tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.red_F79FB9));
        wjFragmentSmlTitleAdapter.notifyDataSetChanged();

        Intent intent = new Intent(this, SPProductListActivity.class);
        // The synthetic "全部" entry (10000) opens the list of every category, as the "全部" button does.
        intent.putExtra("category_id", goodsThirdCategoryModel.getId() == 10000 ? 0 : goodsThirdCategoryModel.getId());
        startActivity(intent);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // After 100 ms the next page is requested with the current type and order; the load-more
        // indicator is cleared as soon as the request is sent, not when it returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p++;
                getSecondaryConGoods(p, type, sorty);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        }, 100);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Only hides the refresh indicator after 100 ms; no data is requested here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                superRefreshRecyclerView.setRefreshing(false);
            }
        }, 100);
    }
    /**
     * Grays all four sort tabs; each tab branch calls this before coloring its own tab, so only
     * one tab shows the highlight color.
     */
    public void setAllgray() {
        tvShoprecommand.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShopnew.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShopvalue.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShoppv.setTextColor(getResources().getColor(R.color.gray_999999));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_value:
            case R.id.ll_shop_value:
                setAllgray();
                tvShopvalue.setTextColor(getResources().getColor(R.color.text_member));
                // Choosing value clears the pv cycle, so coming back to pv later starts again at
                // state 1 with default order.
                pvstatus = 0;
                // valuestatus runs 0, then 1, 2, 3 and back to 1. Starting unselected, taps give
                // sorty 1 (default), 3 (desc, high-to-low arrow), then 2 (asc, low-to-high arrow).
                valuestatus = valuestatus + 1;

                if (valuestatus > 3) {
                    valuestatus = 1;
                }

                // Only one pair of arrows may show, so the pv arrows are hidden whatever state
                // value reaches.
                llPvhightolow.setVisibility(View.GONE);
                llPvlowtohigh.setVisibility(View.GONE);
                if (valuestatus == 1) {
                    llValuehightolow.setVisibility(View.GONE);
                    llValuelowtohigh.setVisibility(View.GONE);
                    sorty = 1;
                } else if (valuestatus == 2) {
                    llValuehightolow.setVisibility(View.VISIBLE);
                    llValuelowtohigh.setVisibility(View.GONE);
                    sorty = 3;
                } else if (valuestatus == 3) {
                    llValuehightolow.setVisibility(View.GONE);
                    llValuelowtohigh.setVisibility(View.VISIBLE);
                    sorty = 2;
                }
                // goods_type 3 requests value sorting; the grid is cleared first so that the
                // response fills it instead of being appended.
                p = 1;

                type = 3;
                goodsAdapter.clearAll(goodslist);
                getSecondaryConGoods(p, type, sorty);

                break;
            case R.id.tv_shop_pv:
            case R.id.ll_shop_pv:
                setAllgray();
                tvShoppv.setTextColor(getResources().getColor(R.color.text_member));
                // Choosing pv clears the value cycle, so coming back to value later starts again
                // at state 1.
                valuestatus = 0;
                // pvstatus cycles the same way as valuestatus: 1 is the default order, 2 (high-to-low
                // arrow) sends desc and 3 (low-to-high arrow) sends asc.
                pvstatus = pvstatus + 1;

                if (pvstatus > 3) {
                    pvstatus = 1;
                }

                // The value arrows are hidden so that only the pv arrows can show.
                llValuehightolow.setVisibility(View.GONE);
                llValuelowtohigh.setVisibility(View.GONE);

                if (pvstatus == 1) {
                    llPvhightolow.setVisibility(View.GONE);
                    llPvlowtohigh.setVisibility(View.GONE);
                    sorty = 1;
                } else if (pvstatus == 2) {
                    llPvhightolow.setVisibility(View.VISIBLE);
                    llPvlowtohigh.setVisibility(View.GONE);
                    sorty = 3;
                } else if (pvstatus == 3) {
                    llPvhightolow.setVisibility(View.GONE);
                    llPvlowtohigh.setVisibility(View.VISIBLE);
                    sorty = 2;
                }
                p = 1;

                // goods_type 4 requests pv sorting, again from page 1 on an emptied grid.
                type = 4;
                goodsAdapter.clearAll(goodslist);
                getSecondaryConGoods(p, type, sorty);

                break;
            case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu:
                // Clears the highlighted title entry, relying on at most one being flagged.
                for (GoodsThirdCategoryModel entity : goodsThirdCategoryModelList) {
                    if (entity.isClick()) {
                        entity.setClick(false);
                        break;
                    }
                }

                // The 全部 button takes the selected style and the title row is redrawn without a
                // highlighted entry.
                tvHeaderQuanbu.setBackground(getResources().getDrawable((R.drawable.shape_rectangle_solid_fb4c7f_corner5)));
                tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.white));
                wjFragmentSmlTitleAdapter.notifyDataSetChanged();

                Intent intent = new Intent(this, SPProductListActivity.class);
                intent.putExtra("category_id", 0);// 全部的 category_id 仍然传0
                startActivity(intent);
                break;
            case R.id.tv_shop_recommand:
                setAllgray();
                tvShoprecommand.setTextColor(getResources().getColor(R.color.text_member));
                // Recommend and newest carry no direction, so both sort cycles are reset and every
                // arrow is hidden; the next value or pv tap starts at state 1.
                valuestatus = 0;
                pvstatus = 0;
                llValuehightolow.setVisibility(View.GONE);
                llValuelowtohigh.setVisibility(View.GONE);
                llPvhightolow.setVisibility(View.GONE);
                llPvlowtohigh.setVisibility(View.GONE);

                p = 1;
                type = 1;
                sorty = 1;
                goodsAdapter.clearAll(goodslist);
                getSecondaryConGoods(p, type, 1);
                break;
            // Same as recommend but with goods_type 2.
            case R.id.tv_shop_new:
                setAllgray();
                tvShopnew.setTextColor(getResources().getColor(R.color.text_member));
                valuestatus = 0;
                pvstatus = 0;
                llValuehightolow.setVisibility(View.GONE);
                llValuelowtohigh.setVisibility(View.GONE);
                llPvhightolow.setVisibility(View.GONE);
                llPvlowtohigh.setVisibility(View.GONE);

                p = 1;
                type = 2;
                sorty = 1;
                goodsAdapter.clearAll(goodslist);
                getSecondaryConGoods(p, type, 1);
                break;

        }
    }


    /**
     * Posts to the planting endpoint, turns each array element into an OnlineRetailBannerBean
     * appended to beans, and passes each bean's ad_code to setLoopView as one banner page.
     */
    public void getOnlineBanner() {
        String requestBannerUrl = SPMobileHttptRequest.getRequestUrl("api", "Vip_area", "planting");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(requestBannerUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object o) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                // The response is read through its string form as a JSON array; a body that is not
                // an array makes getAsJsonArray throw IllegalStateException.
                JsonArray jsonArray = parser.parse(o.toString()).getAsJsonArray();

                for (JsonElement element : jsonArray
                ) {
                    OnlineRetailBannerBean bean = gson.fromJson(element, OnlineRetailBannerBean.class);
                    // beans is not cleared here, so entries from every call build up in it.
                    beans.add(bean);
                }

                List<String> img_url = new ArrayList<>();
                for (int i = 0; i < beans.size(); i++) {
                    img_url.add(beans.get(i).getAd_code());
                }
                setLoopView(img_url);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String s, int i) {
                // On failure only the indicators are cleared, and the banner keeps whatever pages
                // it had, which is none on the first load.
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        });
    }


    public void setLoopView(List<String> img_url) {
        // A null or empty list sets no pages, leaving the banner empty.
        if (img_url == null || img_url.size() < 1) {
            return;
        }
        // One NetworkImageHolderView is created for each page's string.
        homeCBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, img_url);
    }


    // 门店商城推荐3个商品
    public void getThreeRecommandgoods() {
        // Fetches the recommended goods, keeps up to three and builds a three-column grid for them
        // in the header.
        String requestCategoryUrl = SPMobileHttptRequest.getRequestUrl("api", "Vip_area", "recommend");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(requestCategoryUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    Gson gson = new Gson();
                    List<RecommandGoodsBean> list = gson.fromJson(object.toString(), new TypeToken<List<RecommandGoodsBean>>() {
                    }.getType());
                    // Keeps at most the first three: five returned items give three, and two give
                    // two.
                    for (int i = 0; i < 3 && i < list.size(); i++) {
                        recommandGoodsBeans.add(list.get(i));
                    }
                    // Three columns put all kept items on one row.
                    GridLayoutManager layoutManager = new GridLayoutManager(SecondaryConsumptionActivity.this, 3);
                    SecondaryConRecommandAdapter goodsAdapter = new SecondaryConRecommandAdapter(R.layout.item_recommand_shopgoods, recommandGoodsBeans);
                    // A spacing decoration is added on each successful response, and adapter and
                    // layout are set up only once data has arrived.
                    rvRecommandgoods.addItemDecoration(new HorizontalSpaceItemDecorationV3(10));
                    rvRecommandgoods.setLayoutManager(layoutManager);
                    rvRecommandgoods.setAdapter(goodsAdapter);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
                // The toast is shown only when the failure carries a message.
                if (msg != null) {
                    showFailedToast(msg);
                }
            }
        });
    }


    /*
     * 获取下部分类型列表
     * */
    public void readGoodsThirdCategoryList() {
        // Loads the category list shared by the title row and the type-select row, with a
        // synthetic 全部 entry in front.
        String CategoryUrl = SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(CategoryUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    Gson gson = new Gson();
                    List<GoodsThirdCategoryModel> list = gson.fromJson(object.toString(), new TypeToken<List<GoodsThirdCategoryModel>>() {
                    }.getType());

                    //自定义类别名temp
                    GoodsThirdCategoryModel temp = new GoodsThirdCategoryModel();
                    // The synthetic entry starts selected and uses id 10000, which means no
                    // category: an empty cat_id1 in the goods request, and category_id 0 when
                    // opening the product list.
                    temp.setClick(true);
                    temp.setMobile_name("全部");
                    temp.setId(10000);


                    // 全部 is added before the server list so it is always the first chip.
                    goodsThirdCategoryModelList.add(temp);
                    goodsThirdCategoryModelList.addAll(list);

                    // Both adapters read this list, so both must be notified.
                    wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                    typeSelectAdapter.notifyDataSetChanged();

                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int errorNo) {

                // On failure the rows stay empty, and only a message is shown when one is given.
                hideLoadingSmallToast();
                if (message != null) {
                    showFailedToast(message);
                }
                return;
            }
        });
    }


    /*
     * 获取门店商城的商品列表
     *
     * p 页数
     * type 1我的推荐，2最新排序，3价值排序，4pv排序
     * sorty 系统默认1， 2升  3降
     * */
    public void getSecondaryConGoods(final int p, int type, final int sorty) {
        // Fetches one page of store goods for the given page, goods_type and order, plus the field
        // catId, and either fills or extends goodslist.
        String GoodsUrl = SPMobileHttptRequest.getRequestUrl("api", "Vip_area", "vip_area");
        final RequestParams params = new RequestParams();
        params.put("p", p + "");
        // The 10000 marker for all categories is sent as an empty cat_id1; any real id is sent as
        // is.
        if(catId==10000){
            params.put("cat_id1", "");
        }else{
            params.put("cat_id1", catId);
        }
        // type is sent as goods_type.
        params.put("goods_type", type);

        /*
         sorty意思：系统默认1， 2升  3降。
         升是asc   降是desc
         系统默认传''空
         */
        if (sorty == 1) {
            // A sorty outside 1 to 3 matches no branch and sends no orderby key.
            params.put("orderby", "");
        } else if (sorty == 2) {
            params.put("orderby", "asc");
        } else if (sorty == 3) {
            params.put("orderby", "desc");
        }

        SPBaseRequest.postRequest(GoodsUrl, params,
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String response, Object datas) {
                        hideLoadingSmallToast();
                        Gson gson = new Gson();
                        if (datas != null) {
                            JsonParser parser = new JsonParser();
                            // The payload is parsed as a JSON array of goods.
                            JsonArray arry = parser.parse(datas.toString()).getAsJsonArray();
                            // A non-empty grid means this is a later page, so the batch goes
                            // through goodsAdapter.add; an empty grid, as after any reset, is
                            // filled in place and redrawn. The choice rests on the list size, not
                            // on p, so every reset must clear the grid first.
                            if (goodslist.size() > 0) {
                                List<OnlineRetailGoodsBean> goodsBeans = new ArrayList<>();
                                //如果是加载
                                for (JsonElement eru : arry
                                ) {
                                    OnlineRetailGoodsBean goodsBean = gson.fromJson(eru, OnlineRetailGoodsBean.class);
                                    goodsBeans.add(goodsBean);
                                }
                                goodsAdapter.add(goodsBeans);
                            } else {
                                for (JsonElement eru : arry
                                ) {
                                    OnlineRetailGoodsBean goodsBean = gson.fromJson(eru, OnlineRetailGoodsBean.class);
                                    goodslist.add(goodsBean);
                                }
                                goodsAdapter.notifyDataSetChanged();
                            }


                        } else {
                            // A null payload on a non-empty grid is taken as the end of the pages;
                            // on an empty grid nothing is shown.
                            if (goodslist.size() > 0) {
                                showToast("没有更多的数据");
                            }
                        }

                    }

                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int status) {
                        hideLoadingSmallToast();
                        superRefreshRecyclerView.setRefreshing(false);
                        superRefreshRecyclerView.setLoadingMore(false);
                        // A failed page is asked for again by the next load-more.
                        if (SecondaryConsumptionActivity.this.p > 1) {
                            SecondaryConsumptionActivity.this.p--;
                        }
                        // The failure message is also written to the error log.
                        Log.e("datas", msg);

                        return;
                    }
                });

    }

    /**
     * Converts dp to pixels with the app's display density, adding 0.5 before truncation to round:
     * 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dp2px(float value) {
        final float scale = SPMobileApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }


}

/*
 * Builds a shop page whose header holds a profile card, an auto-turning banner, a horizontal row
 * of recommended goods, two category rows, sort tabs and a two-column goods grid, all shown as the
 * header of a refreshable recycler. initData sends independent POST requests, and their success
 * callbacks fill lists that are shared with adapters and then notify those adapters. The goods
 * grid is driven by the fields p, type, sorty and catId. The sort tabs, the radio group and the
 * category chips each reset p to 1, clear the list and request page 1. Load-more instead
 * increments p and reuses the stored values, and goodsRequest lets page-1 replies that are no
 * longer current be dropped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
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
import com.valvitor.mall.adapter.HorizontalSpaceItemSmlTitleDecoration;
import com.valvitor.mall.adapter.HotgoodsAdapter;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.OnlineRetailGoodsAdapter;
import com.valvitor.mall.adapter.ShopGoodSpaceItemDecoration;
import com.valvitor.mall.adapter.TypeSelectAdapter;
import com.valvitor.mall.adapter.WJFragmentOneAdapter;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.model.ShopPersonalmsgBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener,WJFragmentSmlTitleAdapter.OnSmlTitleClickListener,View.OnClickListener {
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private LinearLayout llRetailsParent;
    private TextView tvTitlename;
    @BindView(R.id.fragment_childfind_superrecyclerview)
    SuperRefreshRecyclerView superRefreshRecyclerView;
    /**
     * Outer grid adapter. It is wrapped by a SmartRecyclerAdapter in initSubViews so that the
     * inflated header view becomes its first row.
     */
    private WJFragmentOneAdapter adapter;
    private ImageView ivShopheadpic;
    private TextView tvShoppersonalnickname;
    private TextView tvShopdistributname;
    private TextView tvShoplevelname;
    private TextView tvShopidentityname;
    private ConvenientBanner homeCBanner;
    private RecyclerView headerHorSmlTitleRecyclerview;
    /**
     * Backing list handed to both wjFragmentSmlTitleAdapter and typeSelectAdapter, so a flag set
     * through one row shows in the other once it rebinds. Its first entry is the synthetic
     * id-10000 item added in readGoodsThirdCategoryList, and at most one entry is expected to
     * carry the click flag.
     */
    public List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
    private WJFragmentSmlTitleAdapter wjFragmentSmlTitleAdapter;
    private TextView tvHeaderQuanbu;
    private RecyclerView rvGoodslist;
    /**
     * Goods shown in rvGoodslist. It is handed to goodsAdapter at construction and is either
     * filled directly or grown through goodsAdapter.add, depending on whether it is empty when a
     * reply arrives.
     */
    private List<OnlineRetailGoodsBean> goodslist;
    private List<OnlineRetailBannerBean> beans;
    private OnlineRetailGoodsAdapter goodsAdapter;
    private RecyclerView rvFastbuy;
    private List<OnlineRetailGoodsBean> recommandgoods;
    private HotgoodsAdapter hotgoodsAdapter;
    private RecyclerView rvTypeselect;
    private TypeSelectAdapter typeSelectAdapter;
    /**
     * One-based page of the goods grid. It is reset to 1 on every list change, raised by
     * onLoadMore and stepped back by a failed current request.
     */
    private int p = 1;
    /**
     * Value sent as goods_type. The tabs set it to 1 to 4, and the radio group sets it to the
     * checked child's index plus one.
     */
    private int type = 1;
    private TextView tvShoprecommand;
    private TextView tvShopnew;
    private TextView tvShopvalue;
    private TextView tvShoppv;
    private LinearLayout llShopvalue;
    private LinearLayout llValuehightolow;
    private LinearLayout llValuelowtohigh;
    private LinearLayout llShoppv;
    private LinearLayout llPvhightolow;
    private LinearLayout llPvlowtohigh;
    /**
     * Position in each tab's three-step sort cycle. A value of 0 means the tab is not active, so
     * the next tap starts the cycle at state 1; tapping one of the two tabs resets the other's
     * counter.
     */
    private int valuestatus = 0;
    private int pvstatus = 0;
    /**
     * Sort code passed by onLoadMore for later pages: 1 is no order, 2 and 3 are the two
     * directions (see getShopGoods). Tab taps and category taps request page 1 with 1 and set it
     * back to 1.
     */
    private int sorty = 1;
    /**
     * Counts goods requests for page 1; a reply to an earlier list (before the latest page-1
     * request) is dropped, so a late reply for an earlier tab, sort or category does not mix into
     * the new list, while later pages of the same list all come in.
     */
    private int goodsRequest = 0;
    /**
     * The id 10000 matches the synthetic first category entry and means no category filter, so
     * getShopGoods sends an empty cat_id1.
     */
    private int catId = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Binding must happen before rlTop is read on the next lines; rlBack and
        // superRefreshRecyclerView are also bound views used later in setup.
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        // With the status bar made translucent, the top strip is sized to the status bar's height
        // so that the page content starts below it.
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        // These lists must exist before initHeaderView runs, because it hands them to adapters; a
        // list created later would not be the one those adapters hold.
        goodsThirdCategoryModelList = new ArrayList<>();
        goodslist = new ArrayList<>();
        beans = new ArrayList<>();
        recommandgoods = new ArrayList<>();
        //初始化头布局
        View inflate = initHeaderView();
        llRetailsParent = (LinearLayout) findViewById(R.id.ll_activity_shop_parent);
        tvTitlename = (TextView) findViewById(R.id.tv_titleName);

        //判断是否传递颜色过来，如果没有就用默认颜色
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))) {
            llRetailsParent.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the bgcolor extra must be a form such as #RRGGBB.
            llRetailsParent.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }
        //判断有没有标题传递过来
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))) {
            tvTitlename.setText("");
        } else {
            tvTitlename.setText(getIntent().getStringExtra("titleName"));
        }
        //初始化适配器，第一个参数是集合，第二个参数是当前上下文
        adapter = new WJFragmentOneAdapter(new ArrayList<>(), this);
        // Two spans per row for the outer list. The header is added as a row of that list, which
        // puts the header's own goods grid inside it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //superRefreshRecyclerView表示SuperRefreshRecyclerView框架的实例对象
        superRefreshRecyclerView.init(gridLayoutManager, this, this);
        Drawable drawable;
        //分割线
        drawable = getResources().getDrawable(R.drawable.divider_grid_product_list);
        superRefreshRecyclerView.addItemDecoration(new DividerGridItemDecoration(drawable));//分割线展示效果
        //添加头布局
        SmartRecyclerAdapter adapter1 = new SmartRecyclerAdapter(adapter);
        adapter1.setHeaderView(inflate);
        //设置适配器
        superRefreshRecyclerView.setAdapter(adapter1);
    }

    /**
     * Inflates the header layout, keeps references to its views, wires the click listeners, and
     * builds the banner, the recommended row, the two category rows and the goods grid with their
     * adapters. It returns the view so initSubViews can attach it as the recycler header; it uses
     * rlBack, so ButterKnife binding must already be done.
     */
    private View initHeaderView() {
        View inflate = getLayoutInflater().inflate(R.layout.header_recycler_shop, null);//头布局
        // Inflating with a null parent leaves the view without layout params, so width
        // MATCH_PARENT and height WRAP_CONTENT are set explicitly.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ivShopheadpic = (ImageView) inflate.findViewById(R.id.iv_shop_head_pic);
        tvShoppersonalnickname = (TextView) inflate.findViewById(R.id.tv_shop_personal_nickname);
        tvShopdistributname = (TextView) inflate.findViewById(R.id.tv_shop_distribut_name);
        tvShoplevelname = (TextView) inflate.findViewById(R.id.tv_shop_level_name);
        tvShopidentityname = (TextView) inflate.findViewById(R.id.tv_shop_identity_name);

        //-------wjfragmentone--------------------------------
        homeCBanner = (ConvenientBanner) inflate.findViewById(R.id.header_wj_fragmentone_cbanner);
        headerHorSmlTitleRecyclerview = (RecyclerView) inflate.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);
        rvGoodslist = (RecyclerView) inflate.findViewById(R.id.rv_goodslist);
        rvFastbuy = (RecyclerView) inflate.findViewById(R.id.rv_fastbuy);
        rvTypeselect =(RecyclerView)inflate.findViewById(R.id.rv_type_select);
        RadioGroup rgType = (RadioGroup) inflate.findViewById(R.id.rg_type);
        tvShoprecommand = (TextView) inflate.findViewById(R.id.tv_shop_recommand);
        tvShopnew = (TextView) inflate.findViewById(R.id.tv_shop_new);
        tvShopvalue = (TextView) inflate.findViewById(R.id.tv_shop_value);
        tvShoppv = (TextView) inflate.findViewById(R.id.tv_shop_pv);
        llShopvalue = (LinearLayout) inflate.findViewById(R.id.ll_shop_value);
        llValuehightolow = (LinearLayout) inflate.findViewById(R.id.ll_value_hightolow);
        llValuelowtohigh = (LinearLayout) inflate.findViewById(R.id.ll_value_lowtohigh);
        llShoppv = (LinearLayout) inflate.findViewById(R.id.ll_shop_pv);
        llPvhightolow = (LinearLayout) inflate.findViewById(R.id.ll_pv_hightolow);
        llPvlowtohigh = (LinearLayout) inflate.findViewById(R.id.ll_pv_lowtohigh);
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
        // The starting highlight is the recommend tab, which matches the initial type of 1 sent by
        // initData.
        setAllgray();
        tvShoprecommand.setTextColor(getResources().getColor(R.color.text_member));

        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages change every 4000 ms; setLoopView supplies the pages later, once the banner
        // request returns.
        homeCBanner.startTurning(4000L);
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        hotgoodsAdapter = new HotgoodsAdapter(R.layout.item_hot_goods, recommandgoods);
        rvFastbuy.setLayoutManager(linearLayoutManager1);
        // The spacing is 10 dp converted to pixels through dip2px. With the inner ItemDecoration,
        // every card except the first gets that gap on its left.
        ItemDecoration itemDecoration = new ItemDecoration(dip2px(ShopActivity.this, 10));
        rvFastbuy.addItemDecoration(itemDecoration);
        rvFastbuy.setAdapter(hotgoodsAdapter);
        wjFragmentSmlTitleAdapter = new WJFragmentSmlTitleAdapter(goodsThirdCategoryModelList, this);
        tvHeaderQuanbu = (TextView) inflate.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);//全部
        HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemSmlTitleDecoration = new HorizontalSpaceItemSmlTitleDecoration(10);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(linearLayoutManager);
        headerHorSmlTitleRecyclerview.addItemDecoration(horizontalSpaceItemSmlTitleDecoration);
        headerHorSmlTitleRecyclerview.setAdapter(wjFragmentSmlTitleAdapter);
        tvHeaderQuanbu.setOnClickListener(this);
        //---------------------------------------------------------------------
        goodsAdapter = new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods, goodslist);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvGoodslist.setLayoutManager(gridLayoutManager);
        rvGoodslist.addItemDecoration(new ShopGoodSpaceItemDecoration(10));
        rvGoodslist.setAdapter(goodsAdapter);
        // The dialog reads its data from the tapped view's tag, so the adapter must store the
        // row's OnlineRetailGoodsBean there before this fires; the cast fails for any other tag.
        goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View v) {
                OnlineRetailDialog retailDialog = new OnlineRetailDialog(ShopActivity.this);
                retailDialog.setData((OnlineRetailGoodsBean) v.getTag());
                retailDialog.show();
            }
        });
        // The listener is a field, so it already exists here, since field initializers run before
        // onCreate.
        rgType.setOnCheckedChangeListener(mylistener);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // This adapter shares goodsThirdCategoryModelList with wjFragmentSmlTitleAdapter, so the
        // synthetic id-10000 entry also appears here and selects all categories.
        typeSelectAdapter = new TypeSelectAdapter(R.layout.item_all_goods_type, goodsThirdCategoryModelList);
        rvTypeselect.setLayoutManager(linearLayoutManager2);

        rvTypeselect.setAdapter(typeSelectAdapter);
        typeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All flags are cleared here, not just the first flagged one, before exactly one
                // is set for the tapped position.
                for(int i = 0; i < goodsThirdCategoryModelList.size(); i++){
                    goodsThirdCategoryModelList.get(i).setClick(false);
                }
                catId =goodsThirdCategoryModelList.get(position).getId();
                goodsThirdCategoryModelList.get(position).setClick(true);
                typeSelectAdapter.notifyDataSetChanged();
                // A new category starts a fresh list: page 1, no sort order and an empty grid,
                // while the current tab's type is kept. The page-1 request also bumps goodsRequest
                // so replies for the old category are ignored.
                p = 1;
                sorty = 1;
                goodsAdapter.clearAll(goodslist);
                getShopGoods(p,type,1);
            }
        });
        //-------------------------------------------------------------------------
        wjFragmentSmlTitleAdapter.setOnSmlTitleClickListener(this);
        return inflate;
    }

    @Override
    public void initData() {
        // The five requests are independent and their replies may arrive in any order. The goods
        // request runs with catId 10000, so the first page is unfiltered.
        getOnlineBanner();
        readGoodsThirdCategoryList();
        getShopGoods(p, type, 1);
        getPersonalmsg();
        getRecommandgoods();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
        // Only the first flagged entry is cleared, which relies on at most one entry being flagged
        // at a time.
        for (GoodsThirdCategoryModel goodsThirdCategoryModel1 : goodsThirdCategoryModelList) {
            if (goodsThirdCategoryModel1.isClick() == true) {
                goodsThirdCategoryModel1.setClick(false);
                break;
            }
        }
        goodsThirdCategoryModel.setClick(true);
        // The all button is restyled to its unselected look, the reverse of the look its own click
        // handler in onClick gives it.
        tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
        tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.red_F79FB9));
        wjFragmentSmlTitleAdapter.notifyDataSetChanged();
        Intent intent = new Intent(this, SPProductListActivity.class);
        // The synthetic "全部" entry (10000) opens the list of every category, as the "全部" button does.
        intent.putExtra("category_id", goodsThirdCategoryModel.getId() == 10000 ? 0 : goodsThirdCategoryModel.getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The Handler is tied to the calling thread's looper, so the page change and the request
        // run on that thread about 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request; a failed request steps it back, so the
                // next load-more asks for the same page again.
                p++;
                getShopGoods(p, type, sorty);
                // The loading indicator is stopped as soon as the request is sent, not when its
                // reply arrives.
                superRefreshRecyclerView.setLoadingMore(false);
            }
        }, 100);
    }

    /**
     * Horizontal spacing for the recommended-goods row. It leaves the first child's offsets
     * untouched and puts a space-pixel gap on the left of every other child, so the gaps fall only
     * between cards.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //第一项不留间距
            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = 0;
            }
        }
    }

    /**
     * Resets all four tab labels to the inactive gray; each caller then recolors the one tab it
     * activates.
     */
    public void setAllgray() {
        tvShoprecommand.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShopnew.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShopvalue.setTextColor(getResources().getColor(R.color.gray_999999));
        tvShoppv.setTextColor(getResources().getColor(R.color.gray_999999));
    }

    /**
     * Switches the goods type from the radio group. For example, checking the third child gives
     * index 2 and type 3, after which page 1 is requested with no sort order.
     */
    RadioGroup.OnCheckedChangeListener mylistener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            //根据变更后的选中项ID获取RadioButton的实例
            View radioButton = radioGroup.findViewById(i);
            //选中项在分组中的位置
            int index = radioGroup.indexOfChild(radioButton);
            p = 1;
            // indexOfChild counts every child of the group, so the type follows the button's
            // position in the layout and not its id.
            type = index + 1;
            sorty = 1;
            goodsAdapter.clearAll(goodslist);
            getShopGoods(p, type, 1);
        }
    };
    /**
     * Requests the banner entries, which are expected as a JSON array. It appends each parsed
     * entry to beans and passes their ad_code values, in order, to setLoopView. On either outcome
     * it clears the refresh state.
     */
    public void getOnlineBanner() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Vip_area", "planting");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                Gson gson = new Gson();
                JsonArray asJsonArray = new JsonParser().parse(response.toString()).getAsJsonArray();
                for (JsonElement element : asJsonArray) {
                    OnlineRetailBannerBean onlineBannerBean = gson.fromJson(element, OnlineRetailBannerBean.class);
                    beans.add(onlineBannerBean);
                }
                List<String> images = new ArrayList<>();
                for (int i = 0; i < beans.size(); i++) {
                    images.add(beans.get(i).getAd_code());
                }
                setLoopView(images);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        });
    }

    /**
     * Leaves the banner without new pages when the list is null or empty. Otherwise it gives each
     * image string its own NetworkImageHolderView page.
     */
    public void setLoopView(List<String> mList) {
        if (mList == null) {
            return;
        }
        if (mList.size() < 1) {
            return;
        }
        homeCBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, mList);
    }

    //三级标题
    public void readGoodsThirdCategoryList() {
        // Loads the category list that both category rows display. A null response leaves both
        // rows empty, and a failure shows the error message when there is one.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                Log.e("titleresponse", String.valueOf(response));
                if (response != null) {
                    List<GoodsThirdCategoryModel> list = new Gson().fromJson(response.toString(), new TypeToken<List<GoodsThirdCategoryModel>>() {
                    }.getType());
                    // The synthetic entry is added first and already flagged, so before any tap
                    // the all choice appears selected; its id 10000 is the same value catId uses
                    // for no filter.
                    GoodsThirdCategoryModel goodsThirdCategoryModel = new GoodsThirdCategoryModel();
                    goodsThirdCategoryModel.setClick(true);
                    goodsThirdCategoryModel.setMobile_name("全部");
                    goodsThirdCategoryModel.setId(10000);
                    goodsThirdCategoryModelList.add(goodsThirdCategoryModel);
                    goodsThirdCategoryModelList.addAll(list);
                    wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                    // Both adapters hold the same list, so both are notified after one shared
                    // update.
                    typeSelectAdapter.notifyDataSetChanged();
                }


            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                if (errorMsg != null) {
                    showFailedToast(errorMsg);
                }
            }
        });
    }

    /**
     * Requests one page of goods for the given page, type and sort code, adding the current
     * category filter from the field catId. The parameters p and sorty shadow the fields of the
     * same name, so the callbacks refer to the field as ShopActivity.this.p.
     */
    public void getShopGoods(int p, int type, int sorty) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Vip_area", "vip_area");
        // A page-1 request takes a new token and a later page shares the current one. For example,
        // tab A asks for page 1 (token 4) and tab B then asks for page 1 (token 5), so A's reply
        // carrying 4 is ignored, while B's page 2 also carries 5 and is accepted.
        final int request = p == 1 ? ++goodsRequest : goodsRequest;
        RequestParams requestParams = new RequestParams();
        //p是当前页
        requestParams.put("p", "" + p);
        if(catId != 10000){
            requestParams.put("cat_id1", catId);
        }else{
            requestParams.put("cat_id1", "");
        }
        //1：推荐  2：最新 3：销售额  4:pv值
        requestParams.put("goods_type", type);
        // The code maps 1 to an empty order, 2 to asc and 3 to desc; any other value adds no
        // orderby parameter.
        if (sorty == 1) {
            requestParams.put("orderby", "");
        } else if (sorty == 2) {
            requestParams.put("orderby", "asc");
        } else if (sorty == 3) {
            requestParams.put("orderby", "desc");
        }
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                if (request != goodsRequest) {
                    return;
                }
                Gson gson = new Gson();
                if (response != null) {
                    // The body must be a JSON array. Any other shape throws here.
                    JsonArray asJsonArray = new JsonParser().parse(response.toString()).getAsJsonArray();
                    // An empty goodslist (first load, or just after clearAll) is filled directly
                    // and the adapter is notified. A non-empty list means a later page, which is
                    // parsed into a new list and appended through goodsAdapter.add.
                    if (goodslist.size() > 0) {
                        List<OnlineRetailGoodsBean> list = new ArrayList<>();
                        for (JsonElement jsonElement : asJsonArray) {
                            OnlineRetailGoodsBean goodsBean = gson.fromJson(jsonElement, OnlineRetailGoodsBean.class);
                            list.add(goodsBean);
                        }
                        goodsAdapter.add(list);
                    } else {
                        for (JsonElement element : asJsonArray) {
                            OnlineRetailGoodsBean goodsBean = gson.fromJson(element, OnlineRetailGoodsBean.class);
                            goodslist.add(goodsBean);
                        }
                        goodsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null body on a list that already has goods is reported as the end of the
                    // data; on an empty list it stays silent.
                    if (goodslist.size() > 0) {
                        showToast("没有更多的数据");
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Only a current request with a page above 1 steps the page back. For example, a
                // failed page 3 sets the field p to 2, so the next load-more asks for 3 again; a
                // failed page 1 is left at 1.
                if (request == goodsRequest && p > 1) {
                    ShopActivity.this.p--;
                }
                Log.e("datas", "" + errorMsg);
            }
        });
    }

    /**
     * Fills the horizontal recommended row, expecting a JSON array. Items are appended to
     * recommandgoods, the list hotgoodsAdapter was built with, and the adapter is then notified.
     */
    public void getRecommandgoods() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Shop_area", "recommend");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                Gson gson = new Gson();
                if (response != null) {
                    JsonArray asJsonArray = new JsonParser().parse(response.toString()).getAsJsonArray();
                    for (JsonElement element : asJsonArray) {
                        OnlineRetailGoodsBean goodsBean = gson.fromJson(element, OnlineRetailGoodsBean.class);
                        recommandgoods.add(goodsBean);
                    }
                    hotgoodsAdapter.notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                Log.e("datas", "" + errorMsg);
            }
        });
    }

    /**
     * Loads the profile shown at the top of the header and parses it as a single JSON object. A
     * null response leaves the card unchanged.
     */
    public void getPersonalmsg() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Shop_area", "user_info");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                if (response != null) {
                    ShopPersonalmsgBean shopPersonalmsgBean = new Gson().fromJson(response.toString(), ShopPersonalmsgBean.class);
                    setMsg(shopPersonalmsgBean);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                hideLoadingSmallToast();
                if (errorMsg != null) {
                    showFailedToast(errorMsg);
                }
            }
        });
    }

    private void setMsg(ShopPersonalmsgBean shopPersonalmsgBean) {
        // The image URL is built by SPUtils.getImageUrl from head_pic, and the default head
        // drawable is shown while the image loads.
        Glide.with(this).load(SPUtils.getImageUrl(shopPersonalmsgBean.getHead_pic())).placeholder(R.drawable.icon_defalult_head).into(ivShopheadpic);
        tvShoppersonalnickname.setText(shopPersonalmsgBean.getNickname());
        tvShopdistributname.setText(shopPersonalmsgBean.getDistribut_level());
        tvShoplevelname.setText(shopPersonalmsgBean.getLevel_name());
        tvShopidentityname.setText(shopPersonalmsgBean.getIdentity_name());
    }

    @Override
    public void onClick(View view) {
        // Handles the back button, the all-categories button and the four sort tabs. The
        // price-like and pv tabs cycle through no order, descending and ascending on repeated
        // taps, while the new and recommend tabs always request with no order.
        switch (view.getId()) {
            case R.id.tv_shop_pv:
            case R.id.ll_shop_pv:
                setAllgray();
                tvShoppv.setTextColor(getResources().getColor(R.color.text_member));
                // Resetting the other tab's counter means that returning to it later starts again
                // at state 1, with no order.
                valuestatus = 0;
                // Example: the first tap gives state 1 (sorty 1, both arrows hidden), the second
                // gives 2 (sorty 3 desc, high-to-low arrow shown), the third gives 3 (sorty 2 asc,
                // low-to-high arrow shown), and the fourth wraps to 1.
                pvstatus += 1;
                if (pvstatus > 3) {
                    pvstatus = 1;
                }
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
                type = 4;
                // Clearing the grid before requesting page 1 makes the success callback take its
                // empty-list branch and fill goodslist directly.
                goodsAdapter.clearAll(goodslist);
                getShopGoods(p, type, sorty);
                break;
            case R.id.tv_shop_value:
            case R.id.ll_shop_value:
                setAllgray();
                tvShopvalue.setTextColor(getResources().getColor(R.color.text_member));
                // This mirrors the pv case with type 3. Here too, the second tap sets sorty 3
                // (desc) and the third sets sorty 2 (asc).
                pvstatus = 0;
                valuestatus += 1;
                if (valuestatus > 3) {
                    valuestatus = 1;
                }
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
                p = 1;
                type = 3;
                goodsAdapter.clearAll(goodslist);
                getShopGoods(p, type, sorty);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu:
                // Only the flagged category is cleared and no goods request is made; the full list
                // opens in SPProductListActivity with category_id 0.
                for (GoodsThirdCategoryModel goodsThirdCategoryModel1 : goodsThirdCategoryModelList) {
                    if (goodsThirdCategoryModel1.isClick() == true) {
                        goodsThirdCategoryModel1.setClick(false);
                        break;
                    }
                }
                tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner5));
                tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.white));
                wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                Intent intent = new Intent(this, SPProductListActivity.class);
                intent.putExtra("category_id", 0);
                startActivity(intent);
                break;
            case R.id.tv_shop_new:
                setAllgray();
                tvShopnew.setTextColor(getResources().getColor(R.color.text_member));
                // Both sort cycles are reset and all four arrows are hidden, so the next tap on
                // either sortable tab starts at state 1.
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
                getShopGoods(p, type, 1);
                break;
            case R.id.tv_shop_recommand:
                setAllgray();
                tvShoprecommand.setTextColor(getResources().getColor(R.color.text_member));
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
                getShopGoods(p, type, 1);
                break;
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}

/*
 * Builds the mall's home screen: a pull-to-refresh, two-column grid of recommended goods, with one
 * large header view above it. The header holds a banner carousel, a five-column icon menu, a
 * flash-sale block (slot titles, a ViewPager of per-slot child fragments and a countdown), a
 * horizontal category strip, image ads, theme-activity floors and a hot-selling carousel. initData
 * fires independent POST requests, and each success callback fills a shared list and notifies its
 * adapter, or builds child views into a container. Menu-style clicks store the chosen item in
 * clickGoodsItemModel and call readPower, whose response passes that item to selectEntrance to
 * pick the activity. Scrolling fades the title bar in and recolors the message badge.
 */
package com.valvitor.mall.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.leochuan.ScaleLayoutManager;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPSearchCommonActivity;
import com.valvitor.mall.activity.person.user.SPMessageCenterActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.DeclarationformActivity;
import com.valvitor.mall.activity.shop.GroupBuyingPageActivity;
import com.valvitor.mall.activity.shop.IntegralExchangeActivity;
import com.valvitor.mall.activity.shop.IrregularactivitiesActivity;
import com.valvitor.mall.activity.shop.NormalRetailActivity;
import com.valvitor.mall.activity.shop.OnlineRetailActivity;
import com.valvitor.mall.activity.shop.RushtoBuyActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.activity.shop.SecondaryConsumptionActivity;
import com.valvitor.mall.activity.shop.ShopActivity;
import com.valvitor.mall.activity.shop.TimeLimitedSecondkillActivity;
import com.valvitor.mall.adapter.FloorAdapter;
import com.valvitor.mall.adapter.HomeFragmentOneHeaderLeftRightVerticatDecoration;
import com.valvitor.mall.adapter.HorizontalSpaceItemDecorationV2;
import com.valvitor.mall.adapter.HorizontalSpaceItemSmlTitleDecoration;
import com.valvitor.mall.adapter.HotSellingGoodsAdapter;
import com.valvitor.mall.adapter.MDGridRvDividerDecoration;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.WJFragmentMiaoShaTitleAdapter;
import com.valvitor.mall.adapter.WJFragmentOneAdapter;
import com.valvitor.mall.adapter.WJFragmentOneGlidAdapter;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.adapter.WjMiaoShaViewPagerAdapter;
import com.valvitor.mall.entity.FlashSaleTitle;
import com.valvitor.mall.entity.GoodsItemModel;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.HomeIndexModel;
import com.valvitor.mall.entity.HomeactiveGoodsModel;
import com.valvitor.mall.entity.HomeactiveModel;
import com.valvitor.mall.entity.PlantModel;
import com.valvitor.mall.entity.PowerModel;
import com.valvitor.mall.entity.PromoteModel;
import com.valvitor.mall.entity.SPCommonListModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.home.SPHomeRequest;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.model.RecommendModel;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.utils.ArithUtil;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CountdownView;
import com.valvitor.mall.widget.FilletImageViewV2;
import com.valvitor.mall.widget.ScaleGeometricRatioTransform;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.valvitor.mall.zxing.MipcaActivityCapture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click callbacks of every header adapter and of the recommend adapter, so all taps
 * funnel back into this one fragment. The refresh and load-more interfaces are driven by the
 * grid's SuperRefreshRecyclerView.
 */
public class WJFragmentOne extends SPBaseFragment implements OnRefreshListener,
        OnLoadMoreListener, View.OnClickListener,
        WJFragmentOneGlidAdapter.OnGlidItemClickListener,
        WJFragmentSmlTitleAdapter.OnSmlTitleClickListener,
        WJFragmentMiaoShaTitleAdapter.OnWJFragmentMiaoShaTitleListener,
        FloorAdapter.OnFloorItemClickListener, HotSellingGoodsAdapter.OnHotSellingInterface, WJFragmentOneAdapter.OnForYouRecommendListener {

    /**
     * Holds the instance handed out by newInstance. onDestroy resets it, so the next call after a
     * destroy builds a fresh fragment.
     */
    private static WJFragmentOne mFragment;
    /**
     * Header carousel. setLoopView gives it its pages, and its click handler indexes into banners
     * by position.
     */
    private ConvenientBanner homeCBanner;
    //接口数据相关
    //轮播图数据
    private List<SPHomeBanners> banners;
    //轮播图下面的滚动菜单
    private List<GoodsItemModel> gridItemModelList;
    //次级标题栏数据
    private List<GoodsThirdCategoryModel> smlTitleCategoryList;
    //Fragment上的recyclerview
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    //头部的左右滚动菜单Recyclerview
    private RecyclerView headerGridlayoutRecyclerview;
    //头部的滚动Title
    private RecyclerView headerHorSmlTitleRecyclerview;
    //头部的GridLayout适配器
    private WJFragmentOneGlidAdapter wjFragmentOneGlidAdapter;
    //头部的次级标题栏适配器
    private WJFragmentSmlTitleAdapter wjFragmentSmlTitleAdapter;
    //适配器
    private WJFragmentOneAdapter goodsFragmentOneAdapte;
    //Activity弱引用
    private WeakReference<SPMainActivity> weakReference;
    //所在的Activity
    private SPMainActivity mActivity;
    //客户端首页数据
    private HomeIndexModel homeIndexModel;
    //秒杀ConstraintLayout
    private ConstraintLayout cslFragmentoneMiaosha;
    /**
     * Shows the slot message taken from the timemsg field of the flash_sale_time response.
     */
    private TextView tvFragmentoneMiaoshaflag;
    /**
     * Outer flash-sale container. readOpenfunction shows or hides it together with
     * cslFragmentoneMiaosha.
     */
    private ConstraintLayout cslFragmentoneMiaoshashop;
    /**
     * Bell icon in the title bar. onClick opens the message center, or the login screen when no
     * user is logged in.
     */
    private ImageView ivLingdang;
    /**
     * Scanner icon in the title bar. onClick checks the camera permission before opening the
     * capture activity.
     */
    private ImageView scannerImageView;
    //秒杀左边的图片，口号，活动时间
    private FilletImageViewV2 ivMiaoSLeft;
    //秒杀右边上面的图片
    private FilletImageViewV2 ivMiaoSRightTop;
    //秒杀右边下面的图片
    private FilletImageViewV2 ivMiaoSRightBottom;
    //秒杀标题
    private List<FlashSaleTitle> misoShaTitleList;
    //秒杀标题recyclerView
    private RecyclerView headerMiaoShaRecyclerView;
    //秒杀标题适配器
    private WJFragmentMiaoShaTitleAdapter wjFragmentMiaoShaTitleAdapter;
    //秒杀中的Viewpager
    private ViewPager miaoShaFragmentViewPager;
    //秒杀的Viewpager的适配器
    private WjMiaoShaViewPagerAdapter miaoShaFragmentPagerAdapter;
    //秒杀的Viewpager的子Fragment
    private List<WJMiaoShaFragment> wjMiaoShaFragmentList;
    /**
     * Counts down to the end of the slot in progress. readflashSaleTime starts it and onDestroy
     * stops it.
     */
    private CountdownView countdownView;
    /**
     * Link that opens the screen listing every flash-sale slot.
     */
    private TextView tvSecondkillall;
    //主营
    List<PromoteModel> promoteModelList;
    /**
     * Container that readPlanting empties and then refills with one ImageView per ad on each
     * response.
     */
    LinearLayout bigllLinLayout;
    /**
     * Hot-selling section wrapper. Both readOpenfunction and readPromoteList set its visibility,
     * so whichever of the two responds last decides it.
     */
    LinearLayout hotllRexiaohaohuo;
    /**
     * Container that addFloorActivit appends one inflated floor view to for each theme activity.
     */
    LinearLayout floorActivityLinLayout;
    /**
     * Horizontal carousel of promoted goods, laid out by a ScaleLayoutManager.
     */
    RecyclerView hotRecyclerView;
    HotSellingGoodsAdapter hotSellingGoodsAdapter;
    /**
     * Backing list of the recommend grid adapter. readRecommend clears it on page 1 and appends on
     * later pages.
     */
    List<RecommendModel> recommendModelList;
    //接口数据相关
    //点击的条目数据
    public GoodsItemModel clickGoodsItemModel = null;
    //为你推荐的页码
    private int mPageIndex = 1;

    /**
     * tvtitleSeach shows the search keyword hint. tvTitleSeachNoticeNum is the message badge,
     * whose GradientDrawable background is recolored while scrolling. tvHeaderQuanbu opens the
     * category tab.
     */
    private TextView tvtitleSeach, tvTitleSeachNoticeNum, tvHeaderQuanbu;
    /**
     * Title bar behind the search box. Its background alpha starts at 0 and rises with scroll
     * distance.
     */
    private FrameLayout searchTitleFrameLayout;
    /**
     * Row holding the category strip and its all-categories button. readOpenfunction toggles it.
     */
    LinearLayout llHolderTitlebar;
    private RelativeLayout rlFragmentoneSeachre;

    /**
     * Keeps the host as SPMainActivity, because later code calls setSelectIndex and startActivity
     * on it. Attaching to any other activity type fails with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        weakReference = new WeakReference<SPMainActivity>((SPMainActivity) context);
        // mActivity holds the activity strongly once read from the weak reference, so the weak
        // reference does not limit its lifetime here.
        mActivity = weakReference.get();
    }

    /**
     * Once created, the same instance is returned on every call, until onDestroy clears the static
     * field.
     */
    public static WJFragmentOne newInstance() {
        if (mFragment == null) {
            mFragment = new WJFragmentOne();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_wj_one, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        // The lists are created before the adapters that receive them. Callbacks later clear, fill
        // and notify these same instances, so these fields must not be reassigned.
        gridItemModelList = new ArrayList<>();
        smlTitleCategoryList = new ArrayList<>();
        misoShaTitleList = new ArrayList<>();
        promoteModelList = new ArrayList<>();
        recommendModelList = new ArrayList<>();
        rlFragmentoneSeachre = (RelativeLayout) view.findViewById(R.id.rl_header_wj_fragmentone_seachre);
        ivLingdang = (ImageView) view.findViewById(R.id.iv_header_wj_fragmentone_lingdang);
        scannerImageView = (ImageView) view.findViewById(R.id.iv_header_wj_fragmentone_sacanner);
        // The search box, the scanner and the bell all route to onClick, which dispatches on the
        // view id.
        rlFragmentoneSeachre.setOnClickListener(this);
        scannerImageView.setOnClickListener(this);
        ivLingdang.setOnClickListener(this);
        superRefreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.fragment_wj_one_superrefreshrecyclerview);
        tvtitleSeach = (TextView) view.findViewById(R.id.tv_rl_header_wj_fragmentone_searchre);
        tvTitleSeachNoticeNum = (TextView) view.findViewById(R.id.tv_header_wj_fragmentone_number);
        searchTitleFrameLayout = (FrameLayout) view.findViewById(R.id.fl_wi_one_headerView);
        // Makes the title bar fully transparent at the top of the page. The scroll listener below
        // raises the alpha as the grid moves.
        searchTitleFrameLayout.getBackground().setAlpha(0);
        // The header is built first so that it can be handed to the SmartRecyclerAdapter wrapper
        // below.
        View headerView = initHeaderView();
        goodsFragmentOneAdapte = new WJFragmentOneAdapter(recommendModelList, mActivity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        // Registers this fragment as both the refresh and the load-more listener, so pulling down
        // calls onRefresh and reaching the end calls onLoadMore.
        superRefreshRecyclerView.initNoScrollListener(gridLayoutManager, this, this);
        // Adds 12-unit spacing on both sides of the recommend grid items.
        HomeFragmentOneHeaderLeftRightVerticatDecoration itemDecoration = new HomeFragmentOneHeaderLeftRightVerticatDecoration(12, 12);
        superRefreshRecyclerView.addItemDecoration(itemDecoration);
        // Wraps the recommend adapter so the header view sits above the goods items in the same
        // scrolling list.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsFragmentOneAdapte);
        smartRecyclerAdapter.setHeaderView(headerView);
        superRefreshRecyclerView.setAdapter(smartRecyclerAdapter);
        goodsFragmentOneAdapte.setOnForYouRecommendListener(this);

        //刷新滚动事件
        superRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll distance over which the fade completes. f is the fraction of it scrolled,
                // capped at 1. For example, 275 scrolled gives f = 0.5 and an alpha of 127, and
                // 600 scrolled is capped to f = 1 and an alpha of 255.
                int height = 550;
                float f = (float) getScollYDistance() / height;
                if (f >= 1) {
                    f = 1;
                }
                int trans = (int) (f * 255);
                searchTitleFrameLayout.getBackground().setAlpha(trans);
                // Badge colors blend from a background of (251,76,127) with white text at the top,
                // to a white background with (251,76,127) text once f reaches 1.
                int startRed = 251;
                int startGreen = 76;
                int startBlue = 127;

                int endBlue = 255;
                int endGreen = 255;
                int endRed = 255;

                GradientDrawable myGrad = (GradientDrawable) tvTitleSeachNoticeNum
                        .getBackground();
                // Per-channel distances: r = 4, g = 179, b = 128. At f = 0.5 the background is
                // (251+2, 76+89, 127+64) = (253,165,191), and the text is (255-2, 255-89, 255-64)
                // = (253,166,191).
                int r = (endRed - startRed);
                int g = (endGreen - startGreen);
                int b = (endBlue - startBlue);

                // f is exactly 0 only when the distance is 0, and exactly 1 once it is capped, so
                // both ends of the blend hit their colors precisely instead of being computed with
                // truncation.
                if (f == 0) {
                    myGrad.setColor(Color.rgb(startRed, startGreen,
                            startBlue));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(255, 255,
                            255));
                } else if (f == 1) {
                    myGrad.setColor(Color.rgb(endRed, endGreen, endBlue));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(251, 76,
                            127));
                } else {
                    myGrad.setColor(Color.rgb(
                            startRed + (int) (r * f),
                            startGreen + (int) (g * f),
                            startBlue + (int) (b * f)));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(
                            255 - (int) (r * f),
                            255 - (int) (g * f),
                            255 - (int) (b * f)));
                }
            }
        });
    }

    //RecycelrViewer总共下移距离
    public int getScollYDistance() {
        // Estimates the grid's total vertical scroll as the first visible position times that
        // view's height, minus its top offset. It treats each earlier row as being as tall as the
        // first visible one. While the header (position 0) is visible the result is exact: a top
        // of -200 gives 200. Position 3 with a height of 400 and a top of -50 gives 1250.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) superRefreshRecyclerView.getLayoutManager();
        int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = gridLayoutManager.findViewByPosition(firstPosition);
        int itemHeight = firstVisiableChildView.getHeight();
        return firstPosition * itemHeight - firstVisiableChildView.getTop();
    }

    private View initHeaderView() {
        // Inflated with a null parent, so the root's XML layout params are dropped. The next line
        // sets full width and wrap-content height explicitly.
        View headerView = mActivity.getLayoutInflater().inflate(R.layout.header_recycler_wj_fragmentone, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        homeCBanner = (ConvenientBanner) headerView.findViewById(R.id.header_wj_fragmentone_cbanner);
        headerGridlayoutRecyclerview = (RecyclerView) headerView.findViewById(R.id.header_wj_fragmentone_gridlayout);
        headerHorSmlTitleRecyclerview = (RecyclerView) headerView.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);
        /*********************************轮播***********************************/
        homeCBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white_alpha50, R.drawable.shape_item_index_white_width15});
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The carousel advances to the next page every 4000 ms.
        homeCBanner.startTurning(4000);
        // The click position indexes banners directly. This works because readBannerInfo builds
        // the page URL list in the same order as banners.
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //广告轮播图点击页面跳转
                if (banners != null) {
                    SPUtils.adTopage(getActivity(), banners.get(position));
                }
            }
        });
        /***********************梯形菜单************************************/
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false);
        headerGridlayoutRecyclerview.setLayoutManager(gridLayoutManager);
        headerGridlayoutRecyclerview.addItemDecoration(new MDGridRvDividerDecoration(10));
        wjFragmentOneGlidAdapter = new WJFragmentOneGlidAdapter(gridItemModelList, this);
        headerGridlayoutRecyclerview.setAdapter(wjFragmentOneGlidAdapter);
        /***************************秒杀部分**********************************/
        //最外层秒杀布局
        cslFragmentoneMiaoshashop = (ConstraintLayout) headerView.findViewById(R.id.csl_header_recycler_wj_fragmentone_miaoshashop);
        //最外曾秒杀布局
        cslFragmentoneMiaosha = (ConstraintLayout) headerView.findViewById(R.id.csl_header_recycler_wj_fragmentone_miaosha);
        //秒杀左边图片，口号和活动时间
        ivMiaoSLeft = (FilletImageViewV2) headerView.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaoshaleft);
        //秒杀右边上面图片
        ivMiaoSRightTop = (FilletImageViewV2) headerView.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaosharight_top);
        //秒杀右边下面图片
        ivMiaoSRightBottom = (FilletImageViewV2) headerView.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaosharight_bottom);
        //ViewPager
        miaoShaFragmentViewPager = (ViewPager) headerView.findViewById(R.id.fl_header_recycler_wj_fragmentone_viewpager);
        // Both right-hand flash-sale images are handled in onClick using the link fields of
        // homeIndexModel, so tapping them does nothing until readgetindexinfo has returned.
        ivMiaoSRightTop.setOnClickListener(this);
        ivMiaoSRightBottom.setOnClickListener(this);
        //秒杀horrecyclerview
        headerMiaoShaRecyclerView = (RecyclerView) headerView.findViewById(R.id.miaosha_header_recycler_wj_recyclerview);
        //倒计时
        countdownView = (CountdownView) headerView.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaoshaleft_countdownview);
        // Slot titles scroll horizontally. Their widths are set after layout in readflashSaleTime.
        LinearLayoutManager miaoShaLinearLayoutManager = new LinearLayoutManager(mActivity);
        miaoShaLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerMiaoShaRecyclerView.setLayoutManager(miaoShaLinearLayoutManager);
        headerMiaoShaRecyclerView.addItemDecoration(new HorizontalSpaceItemDecorationV2(10));
        //秒杀
        //秒杀活动时间段
        tvFragmentoneMiaoshaflag = (TextView) headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_miaoshaflag);
        // The title adapter shares misoShaTitleList, which readflashSaleTime clears and refills.
        wjFragmentMiaoShaTitleAdapter = new WJFragmentMiaoShaTitleAdapter(this, misoShaTitleList);
        headerMiaoShaRecyclerView.setAdapter(wjFragmentMiaoShaTitleAdapter);
        //秒杀Viewpager的fragment列表数据
        wjMiaoShaFragmentList = new ArrayList<>();
        // Uses the child fragment manager because the pager's pages are fragments nested inside
        // this fragment.
        miaoShaFragmentPagerAdapter = new WjMiaoShaViewPagerAdapter(getChildFragmentManager(), wjMiaoShaFragmentList);
        // Keeps up to five pages on each side of the current one alive, so switching slots does
        // not destroy and rebuild their fragments.
        miaoShaFragmentViewPager.setOffscreenPageLimit(5);
        miaoShaFragmentViewPager.setAdapter(miaoShaFragmentPagerAdapter);
        tvSecondkillall = (TextView) headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_right_checkall);
        tvSecondkillall.setOnClickListener(this);
        /*****************************次级标题栏****************************************/
        llHolderTitlebar = (LinearLayout) headerView.findViewById(R.id.ll_header_recycler_wj_fragmentone_holder_titlebar);
        // Category strip adapter backed by smlTitleCategoryList. Taps reach
        // onSmlTitleClickListener.
        wjFragmentSmlTitleAdapter = new WJFragmentSmlTitleAdapter(smlTitleCategoryList, this);
        tvHeaderQuanbu = (TextView) headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
        HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemSmlTitleDecoration = new HorizontalSpaceItemSmlTitleDecoration(10);
        LinearLayoutManager linearLayoutManagersmlTitle = new LinearLayoutManager(mActivity);
        linearLayoutManagersmlTitle.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(linearLayoutManagersmlTitle);
        headerHorSmlTitleRecyclerview.addItemDecoration(horizontalSpaceItemSmlTitleDecoration);
        headerHorSmlTitleRecyclerview.setAdapter(wjFragmentSmlTitleAdapter);
        tvHeaderQuanbu.setOnClickListener(this);
        /*****************************大图片***************************************/
        bigllLinLayout = (LinearLayout) headerView.findViewById(R.id.ll_header_recycler_wj_fragmentone_bigpic);
        /******************************活动******************************************/
        floorActivityLinLayout = (LinearLayout) headerView.findViewById(R.id.header_recycler_wj_fragmentone_floor_activity);
        /************************热销*****************************************/
        hotllRexiaohaohuo = (LinearLayout) headerView.findViewById(R.id.ll_header_recycler_wj_fragmentone_rexiaohaohuo);
        hotRecyclerView = (RecyclerView) headerView.findViewById(R.id.header_recycler_wj_fragmentone_recyclerview_haohuo);
        // A horizontal ScaleLayoutManager with 0 spacing. readPromoteList scrolls it to position 1
        // after filling it.
        ScaleLayoutManager pagerLayoutManager =
                new ScaleLayoutManager(mActivity, 0, LinearLayoutManager.HORIZONTAL);
        hotSellingGoodsAdapter = new HotSellingGoodsAdapter(promoteModelList, mActivity);
        hotRecyclerView.setAdapter(hotSellingGoodsAdapter);
        hotRecyclerView.setLayoutManager(pagerLayoutManager);
        hotSellingGoodsAdapter.setOnHotSellingInterface(this);
        // Listeners are attached only after all header adapters exist, so every callback can rely
        // on the other header views being bound.
        wjFragmentOneGlidAdapter.setOnGlidItemClickListener(this);
        wjFragmentSmlTitleAdapter.setOnSmlTitleClickListener(this);
        wjFragmentMiaoShaTitleAdapter.setOnWJFragmentMiaoShaTitleListener(this);
        return headerView;
    }


    /**
     * An empty or null list returns early and leaves the carousel's current pages in place.
     * Otherwise the creator builds one NetworkImageHolderView per page from the URLs.
     */
    public void setLoopView(List<String> imageUrls) {
        if (imageUrls == null || imageUrls.size() < 1)
            return;
        homeCBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, imageUrls);
    }

    /**
     * Nothing to do here: initSubView and initHeaderView have already attached every click
     * listener.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Each call below starts its own request, and the responses may arrive in any order. No
        // callback can rely on another having finished; for example, homeIndexModel stays null
        // until getindexinfo returns, which is why the flash-sale image clicks check it.
        readOpenfunction();
        //广告轮播图
        readBannerInfo();
        //首页菜单列表
        readGoodsModelPostion();
        //二级菜单列表
        readGoodsThirdCategoryList();
        //客户端首页数据
        readgetindexinfo();
        //秒杀Fragment的title
        readflashSaleTime();
        //主营
        readPromoteList();
        //为你推荐
        readRecommend();
        //查看客户端消息数
        readMessageCount();
        //左右布局图片
        readPlanting();
        //主题活动
        readHomeactive();
        //搜索
        readGetSearchName();
    }

    /**
     * 是否开通功能
     */
    private void readOpenfunction() {
        // Asks the server which home sections are enabled. Each flag equal to "0" hides its
        // section, and any other value shows it. A null response changes nothing.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        if (object != null) {

                            // Parses the whole response into the four section flags read below.
                            OpenfunctionalModel openfunctionalModel = new Gson().fromJson(object.toString(), OpenfunctionalModel.class);
                            //是否开通首页 分类标题（1是 0否）
                            if (openfunctionalModel.getIs_index_classify().equals("0")) {
                                llHolderTitlebar.setVisibility(View.GONE);
                            } else {
                                llHolderTitlebar.setVisibility(View.VISIBLE);

                            }

                            //是否开通首页 秒杀（1是 0否）

                            if (openfunctionalModel.getIs_index_seckill().equals("0")) {
                                cslFragmentoneMiaoshashop.setVisibility(View.GONE);
                                cslFragmentoneMiaosha.setVisibility(View.GONE);
                            } else {
                                cslFragmentoneMiaoshashop.setVisibility(View.VISIBLE);
                                cslFragmentoneMiaosha.setVisibility(View.VISIBLE);
                            }

                            //是否开通首页 主题活动（1是 0否）

                            if (openfunctionalModel.getIs_index_activity().equals("0")) {
                                floorActivityLinLayout.setVisibility(View.GONE);

                            } else {
                                floorActivityLinLayout.setVisibility(View.VISIBLE);

                            }
                            //是否开通首页 畅销商品（1是 0否）

                            if (openfunctionalModel.getIs_index_sellwell().equals("0")) {
                                hotllRexiaohaohuo.setVisibility(View.GONE);
                            } else {
                                hotllRexiaohaohuo.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                    }
                });
    }

    /**
     * 秒杀中的Title列表信息
     */
    private void readflashSaleTime() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "activity", "flash_sale_time"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        // The title list is cleared on every success, even when the body is null,
                        // in which case the strip ends up empty.
                        misoShaTitleList.clear();
                        hideLoadingSmallToast();
                        if (object != null) {
                            JSONObject jsonObject = (JSONObject) object;
                            String timemsg = null;
                            try {
                                timemsg = jsonObject.getString("timemsg");
                                // The server's nowtime, not the device clock, is the reference for
                                // the countdown, so a wrong phone time does not shift it.
                                long currentTime = jsonObject.getLong("nowtime");
                                tvFragmentoneMiaoshaflag.setText(timemsg);
                                final JSONArray jsonArray = jsonObject.getJSONArray("time");
                                final List<FlashSaleTitle> misoShaTitleListTemp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FlashSaleTitle>>() {
                                }.getType());
                                // Stays 0 when no slot is in progress, so the pager then opens on
                                // the first slot.
                                int selectPosition = 0;
                                // When child fragments already exist, the page at each index is
                                // reused with the new slot times and asked to reload. Otherwise
                                // one page is created per slot and the pager adapter is notified
                                // once after the loop.
                                if (wjMiaoShaFragmentList != null && wjMiaoShaFragmentList.size() > 0) {
                                    for (int i = 0; i < misoShaTitleListTemp.size(); i++) {
                                        FlashSaleTitle flashSaleTitle = misoShaTitleListTemp.get(i);
                                        flashSaleTitle.setPosition(i);
                                        // Type 2 marks the slot in progress. It is flagged as the
                                        // selected title, and the countdown runs for (end_time -
                                        // nowtime) seconds times 1000; for example, an end of 1500
                                        // and a now of 1200 give 300 s, which is 300000 ms.
                                        if (flashSaleTitle.getType() == 2) {
                                            //说明此时处于抢购中
                                            flashSaleTitle.setClick(true);
                                            selectPosition = i;
                                            //开启倒计时
                                            countdownView.start(ArithUtil.getInstance().sub(flashSaleTitle.getEnd_time(), String.valueOf(currentTime)) * 1000L);
                                        }
                                        // The existing page at index i takes this slot's start and
                                        // end times before readFlashSaleList reloads its goods, so
                                        // the page shows the new slot's data.
                                        WJMiaoShaFragment wjMiaoShaFragment = wjMiaoShaFragmentList.get(i);
                                        wjMiaoShaFragment.setStartTime(flashSaleTitle.getStart_time()).setEndTime(flashSaleTitle.getEnd_time());
                                        wjMiaoShaFragment.readFlashSaleList();
                                    }
                                } else {
                                    for (int i = 0; i < misoShaTitleListTemp.size(); i++) {
                                        FlashSaleTitle flashSaleTitle = misoShaTitleListTemp.get(i);
                                        flashSaleTitle.setPosition(i);
                                        if (flashSaleTitle.getType() == 2) {
                                            //说明此时处于抢购中
                                            flashSaleTitle.setClick(true);
                                            // As on later loads, the countdown runs from the
                                            // server's nowtime to the slot end, in milliseconds.
                                            selectPosition = i;
                                            //开启倒计时
                                            countdownView.start(ArithUtil.getInstance().sub(flashSaleTitle.getEnd_time(), String.valueOf(currentTime)) * 1000L);
                                        }
                                        // New pages receive only their slot times here. No
                                        // readFlashSaleList call is made for them in this branch.
                                        final WJMiaoShaFragment wjMiaoShaFragment = new WJMiaoShaFragment();
                                        wjMiaoShaFragment.setStartTime(flashSaleTitle.getStart_time()).setEndTime(flashSaleTitle.getEnd_time());
                                        wjMiaoShaFragmentList.add(wjMiaoShaFragment);
                                    }
                                    /**viewPager数据适配器更新数据*/
                                    miaoShaFragmentPagerAdapter.notifyDataSetChanged();
                                }
                                //解决数据交叉
                                misoShaTitleList.addAll(misoShaTitleListTemp);
                                // Moves the pager to the in-progress slot found above, or to the
                                // first slot when there is none.
                                miaoShaFragmentViewPager.setCurrentItem(selectPosition);
                                //开始设置Item的宽度
                                headerMiaoShaRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted so the width is read after the RecyclerView has
                                        // been laid out. Each title gets an equal share of the
                                        // width left after n+1 gaps of 10dp. With a 1080px list,
                                        // four slots and 10dp = 30px: (1080 - 5*30) / 4 = 232px.
                                        // Without slots there is no title to size.
                                        if (misoShaTitleListTemp.isEmpty()) {
                                            return;
                                        }
                                        final int itemWidth = (headerMiaoShaRecyclerView.getWidth() - (misoShaTitleListTemp.size() + 1) * DensityUtil.getInstance().dip2px(10)) / misoShaTitleListTemp.size();
                                        // The adapter receives the computed width, and the full
                                        // notify rebinds the already-added titles at that size.
                                        wjFragmentMiaoShaTitleAdapter.setItemWidth(itemWidth);
                                        wjFragmentMiaoShaTitleAdapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (JSONException e) {
                                // A missing field or a bad type in the response leaves the titles
                                // as they stood after the clear above.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (errorMsg != null) {
                            showFailedToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * 次级标题分类
     */
    public void readGoodsThirdCategoryList() {
        // Appends the category list without clearing it first. onRefresh does not call this
        // method, so the strip is filled once per view.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        hideLoadingSmallToast();
                        if (object != null) {
                            final List<GoodsThirdCategoryModel> goodsThirdCategoryModelList = new Gson().fromJson(object.toString(), new TypeToken<List<GoodsThirdCategoryModel>>() {
                            }.getType());
                            // The strip adapter shares this list, so the notify that follows shows
                            // the appended entries.
                            smlTitleCategoryList.addAll(goodsThirdCategoryModelList);
                            wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (errorMsg != null) {
                            showFailedToast(errorMsg);
                        }
                    }
                });

    }

    /**
     * 客户端首页搜索关键字
     */
    private void readGetSearchName() {
        // Posts to the same getindexinfo endpoint as readgetindexinfo but reads only
        // index_keywords. Both set tvtitleSeach, and whichever response arrives last wins.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "getindexinfo"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        if (object != null) {
                            JSONObject jsonObject = (JSONObject) object;
                            try {
                                tvtitleSeach.setText(StringUtils.getInstance().isEmptyValue(jsonObject.getString("index_keywords")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (!StringUtils.getInstance().isEmpty(errorMsg)) {
                            showFailedToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * 左右图片广告
     */
    private void readPlanting() {
        // Each success first removes the previous ad views, so a refresh replaces them rather than
        // stacking duplicates. A null body then returns with the container empty and its
        // visibility unchanged.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Index", "planting"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        hideLoadingSmallToast();
                        bigllLinLayout.removeAllViews();
                        if (object == null) return;
                        final List<PlantModel> plantModelList = new Gson().fromJson(object.toString(), new TypeToken<List<PlantModel>>() {
                        }.getType());
                        // The container is shown only when at least one ad arrived.
                        if (plantModelList != null && plantModelList.size() > 0) {
                            bigllLinLayout.setVisibility(View.VISIBLE);
                        } else {
                            bigllLinLayout.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < plantModelList.size(); i++) {
                            final PlantModel plantModel = plantModelList.get(i);
                            //动态加载布局
                            final ImageView imageView = (ImageView) mActivity.getLayoutInflater().inflate(R.layout.child_view_floorimageview, bigllLinLayout, false);
                            // Transformation sized to the screen width, used by the non-GIF loads
                            // below.
                            ScaleGeometricRatioTransform scaleGeometricRatioTransform = new ScaleGeometricRatioTransform(ScreentUtil.getInstance().getScreenWidth(mActivity), mActivity);
                            if (!StringUtils.getInstance().isEmpty(plantModel.getAd_code())) {
                                // GIFs go through a listener that resizes the view once the
                                // drawable's size is known. Other images are loaded as bitmaps
                                // through the scaling transform and skip the memory cache.
                                if (plantModel.getAd_code().endsWith(".gif")) {
                                    //gif加载
                                    Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(plantModel.getAd_code())).
                                            listener(new RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                                    //获取比率
                                                    float multiples = (float) glideDrawable.getIntrinsicWidth() / (float) glideDrawable.getIntrinsicHeight();
                                                    //根据比率有宽求出高
                                                    int currentHeight = Math.round(ScreentUtil.getInstance().getScreenWidth(mActivity) / multiples);
                                                    //设置控件高度
                                                    //先获取imageViewer中的布局属性
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                                    //设置参数
                                                    layoutParams.width = ScreentUtil.getInstance().getScreenWidth(mActivity);
                                                    layoutParams.height = currentHeight;
                                                    imageView.setLayoutParams(layoutParams);
                                                    // Returning false lets Glide still put the drawable
                                                    // into the view after the size change.
                                                    return false;
                                                }
                                            }).
                                                    diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                                } else {
                                    Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(plantModel.getAd_code())).
                                            asBitmap().skipMemoryCache(true).
                                            diskCacheStrategy(DiskCacheStrategy.SOURCE).
                                            transform(scaleGeometricRatioTransform).into(imageView);
                                }
                            } else {
                                // With an empty ad code the same bitmap load is still issued,
                                // through the same URL helper.
                                Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(plantModel.getAd_code())).
                                        asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                                        transform(scaleGeometricRatioTransform).into(imageView);
                            }
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Copies the ad's fields into an SPHomeBanners so the same
                                    // adTopage routing used by carousel clicks handles image ad
                                    // taps too.
                                    SPHomeBanners banners = new SPHomeBanners();
                                    banners.setMediaType(plantModel.getMedia_type());
                                    banners.setAdName(StringUtils.getInstance().isEmptyValue(plantModel.getAd_name()));
                                    banners.setAdLink(StringUtils.getInstance().isEmptyValue(plantModel.getAd_link()));
                                    banners.setAdCode(StringUtils.getInstance().isEmptyValue(plantModel.getAd_code()));
                                    banners.setPid(plantModel.getPid());
                                    banners.setSign(StringUtils.getInstance().isEmptyValue(plantModel.getSign()));
                                    banners.setBgcolor(StringUtils.getInstance().isEmptyValue(plantModel.getBgcolor()));
                                    banners.setTitleName(StringUtils.getInstance().isEmptyValue(plantModel.getTitleName()));
                                    SPUtils.adTopage(getActivity(), banners);
                                }
                            });
                            bigllLinLayout.addView(imageView);
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (!StringUtils.getInstance().isEmpty(errorMsg)) {
                            showFailedToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * 轮播图banner
     */
    private void readBannerInfo() {
        // Uses the home-page request helper, which hands back an SPCommonListModel, unlike the
        // other loaders here, which parse the JSON themselves.
        SPHomeRequest.getHomePageData(new SPSuccessListener() {
            @Override
            public void onRespone(String errorMsg, Object object) {
                hideLoadingSmallToast();
                SPCommonListModel data = (SPCommonListModel) object;
                // banners is replaced only when the response carries a list. The URL list is built
                // in the same order, so carousel positions match banner entries.
                if (data != null && data.banners != null) {
                    banners = data.banners;
                    List<String> imageUrls = new ArrayList<>();
                    for (SPHomeBanners banner1 : banners) {
                        imageUrls.add(SPUtils.getImageUrl(banner1.getAdCode()));
                    }
                    setLoopView(imageUrls);
                }


            }
        }, new SPFailuredListener() {

            @Override
            public void onRespone(String errorMsg, int errorNo) {
                hideLoadingSmallToast();
                // A failure also stops the pull-to-refresh indicator, which this loader's success
                // path leaves untouched.
                superRefreshRecyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * 图片菜单
     */
    public void readGoodsModelPostion() {
        // Loads the icon menu. Each logo URL passes through returnHaveHttpoHttps before display,
        // and the items are appended without clearing the list.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "goods_position"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        hideLoadingSmallToast();
                        if (object != null) {
                            final List<GoodsItemModel> tempList = new Gson().fromJson(object.toString(), new TypeToken<List<GoodsItemModel>>() {
                            }.getType());
                            // Rewrites every logo in place so the grid adapter binds the adjusted
                            // URL.
                            for (GoodsItemModel goodsItemModel : tempList) {
                                goodsItemModel.setLogo(SPUtils.returnHaveHttpoHttps(goodsItemModel.getLogo()));
                            }
                            gridItemModelList.addAll(tempList);
                            wjFragmentOneGlidAdapter.notifyDataSetChanged();
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (!StringUtils.getInstance().isEmpty(errorMsg)) {
                            showFailedToast(errorMsg);
                        }
                    }
                });
    }

    /*************************************=====主题活动================**********************************************/
    private void readHomeactive() {
        // Loads the theme activities and hands them to addFloorActivit. A null body adds no
        // floors.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "homeactive"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        hideLoadingSmallToast();
                        if (object != null) {
                            final List<HomeactiveModel> homeactiveModelList = new Gson().fromJson(object.toString(), new TypeToken<List<HomeactiveModel>>() {
                            }.getType());
                            addFloorActivit(homeactiveModelList);
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (!StringUtils.getInstance().isEmpty(errorMsg)) {
                            showFailedToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * 主营
     */
    private void readPromoteList() {
        // Loads the promoted goods for the hot-selling carousel.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "activity", "promote_list"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        hideLoadingSmallToast();
                        if (object != null) {
                            final List<PromoteModel> promoteModelListTemp = new Gson().fromJson(object.toString(), new TypeToken<List<PromoteModel>>() {
                            }.getType());
                            if (promoteModelListTemp == null) return;
                            // Fewer than three items hides the carousel and its section and leaves
                            // the old list untouched; two items, for example, hide it. With three
                            // or more, the list is replaced and the carousel starts on its second
                            // item (index 1).
                            if (promoteModelListTemp.size() < 3) {
                                hotRecyclerView.setVisibility(View.GONE);
                                hotllRexiaohaohuo.setVisibility(View.GONE);
                            } else {
                                hotRecyclerView.setVisibility(View.VISIBLE);
                                hotllRexiaohaohuo.setVisibility(View.VISIBLE);
                                promoteModelList.clear();
                                promoteModelList.addAll(promoteModelListTemp);
                                hotSellingGoodsAdapter.notifyDataSetChanged();
                                hotRecyclerView.scrollToPosition(1);
                            }
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (!StringUtils.getInstance().isEmpty(errorMsg)) {
                            showFailedToast(errorMsg);
                        }
                    }
                });

    }

    /**
     * 主题活动楼层
     */
    private void addFloorActivit(List<HomeactiveModel> homeactiveModelList) {
        // Builds one floor view per activity and appends it to floorActivityLinLayout without
        // clearing what is already there.
        if (homeactiveModelList == null)
            return;
        for (int i = 0; i < homeactiveModelList.size(); i++) {
            // A missing goods list is swapped for an empty one, so the blank item below can always
            // be appended.
            if (homeactiveModelList.get(i).getList() == null) {
                homeactiveModelList.get(i).setList(new ArrayList<HomeactiveGoodsModel>());
            }
            //列表末尾追加一个空条目
            HomeactiveGoodsModel homeactiveGoodsModel = new HomeactiveGoodsModel();
            // After this, each floor's goods list ends with one blank HomeactiveGoodsModel, which
            // FloorAdapter receives with the rest.
            homeactiveModelList.get(i).getList().add(homeactiveGoodsModel);
            FloorAdapter floorAdapter = new FloorAdapter(homeactiveModelList.get(i).getList(), this);
            // Inflated against the floor container for its layout params, then attached by addView
            // once it is wired.
            final View viewFloor = mActivity.getLayoutInflater().inflate(R.layout.child_view_flooractivity, floorActivityLinLayout, false);
            ImageView floorImageView = (ImageView) viewFloor.findViewById(R.id.iv_child_view_flooractivity);
            RecyclerView flooRrecyclerView = (RecyclerView) viewFloor.findViewById(R.id.iv_child_view_recyclerview);
            LinearLayoutManager flooRrecyclerViewlinearLayoutManager = new LinearLayoutManager(mActivity);
            flooRrecyclerViewlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            flooRrecyclerView.addItemDecoration(new HorizontalSpaceItemDecorationV2(10));
            flooRrecyclerView.setLayoutManager(flooRrecyclerViewlinearLayoutManager);
            flooRrecyclerView.setAdapter(floorAdapter);
            // Loads with the application context, so this load is tied to the application rather
            // than to this fragment's lifecycle.
            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(homeactiveModelList.get(i).getProm_img())).asBitmap().into(floorImageView);
            // The floor banner image takes taps but does nothing with them.
            floorImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            floorAdapter.setOnFloorItemClickListener(this);
            floorActivityLinLayout.addView(viewFloor);
        }
    }

    /**
     * 为你推荐
     */
    public void readRecommend() {
        // Requests ten goods per page and the page number held in mPageIndex.
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "recommend");
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNum", "10");
        requestParams.put("p", mPageIndex);
        SPBaseRequest.postRequest(url,
                requestParams, new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        // Both the refresh and load-more indicators stop before the body is
                        // inspected, so they end even when the body is empty.
                        superRefreshRecyclerView.setRefreshing(false);
                        superRefreshRecyclerView.setLoadingMore(false);
                        hideLoadingSmallToast();
                        // Page 1 clears before appending, so a refresh replaces the grid. The
                        // clear happens even if the body is null, which leaves the grid empty.
                        if (mPageIndex == 1) {
                            recommendModelList.clear();
                        }
                        if (object != null) {
                            final List<RecommendModel> recommendModelListList = new Gson().fromJson(object.toString(), new TypeToken<List<RecommendModel>>() {
                            }.getType());
                            if (recommendModelListList.size() > 0) {
                                recommendModelList.addAll(recommendModelListList);
                            }
                        }
                        // Notifies after every success, so a cleared page-1 list is also redrawn.
                        goodsFragmentOneAdapte.notifyDataSetChanged();
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        superRefreshRecyclerView.setRefreshing(false);
                        superRefreshRecyclerView.setLoadingMore(false);
                        // The failed page is asked for again by the next load-more.
                        if (mPageIndex > 1) {
                            // Page 1 is never lowered. For example, a load-more that raised the
                            // page to 3 and failed sets it back to 2.
                            mPageIndex--;
                        }
                        if (!StringUtils.getInstance().isEmpty(errorMsg)) {
                            showFailedToast(errorMsg);
                        }
                    }
                });

    }

    /**
     * 查看客户端消息数
     */
    private void readMessageCount() {
        // Reads the unread message count for the title-bar badge.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "message_count"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        hideLoadingSmallToast();
                        if (object != null) {
                            JSONObject jsonObject = (JSONObject) object;
                            try {
                                int messageCount = jsonObject.getInt("message_count");
                                // Zero or less hides the badge. Above 99 the badge is capped, so
                                // 150 shows "99+".
                                if (messageCount <= 0) {
                                    tvTitleSeachNoticeNum.setVisibility(View.GONE);
                                } else if (messageCount > 99) {
                                    tvTitleSeachNoticeNum.setVisibility(View.VISIBLE);
                                    tvTitleSeachNoticeNum.setText("99+");
                                } else {
                                    tvTitleSeachNoticeNum.setVisibility(View.VISIBLE);
                                    tvTitleSeachNoticeNum.setText(String.valueOf(messageCount));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (!StringUtils.getInstance().isEmpty(errorMsg)) {
                            showFailedToast(errorMsg);
                        }
                    }
                });
    }


    /**
     * 客户端首页数据
     */
    public void readgetindexinfo() {
        // Stores the parsed home info in homeIndexModel, which onClick later reads for the two
        // right-hand flash-sale images. It also loads the three flash-sale logos, each with the
        // same placeholder and error image.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "getindexinfo"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        hideLoadingSmallToast();
                        if (object != null) {
                            homeIndexModel = new Gson().fromJson(object.toString(), HomeIndexModel.class);
                            // Sets the same search hint that readGetSearchName sets, from the same
                            // endpoint.
                            tvtitleSeach.setText(StringUtils.getInstance().isEmptyValue(homeIndexModel.getIndex_keywords()));
                            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(homeIndexModel.getLimited_kill_logo())).
                                    asBitmap().placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(ivMiaoSLeft);
                            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(homeIndexModel.getTeam_activity_logo())).
                                    asBitmap().placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(ivMiaoSRightTop);
                            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(homeIndexModel.getReduct_activity_logo())).
                                    asBitmap().placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(ivMiaoSRightBottom);
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (errorMsg != null) {
                            showFailedToast(errorMsg);
                        }
                    }
                });
    }


    /**
     * 客户端首页数据菜单权限
     */
    public void readPower(final String signValue) {
        // Asks whether the current user may open the entry with this sign. Success either sends
        // the user to login (needlogin == 1), rejects with a message and clears
        // clickGoodsItemModel (power == 0), or opens clickGoodsItemModel through selectEntrance.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "power");
        RequestParams requestParams = new RequestParams();
        requestParams.put("signv", signValue);
        SPBaseRequest.postRequest(url,
                requestParams, new SPSuccessListener() {
                    @Override
                    public void onRespone(String errorMsg, Object object) {
                        hideLoadingSmallToast();
                        if (object != null) {
                            final PowerModel powerModel = new Gson().fromJson(object.toString(), PowerModel.class);
                            // Login is checked before power, so a logged-out user sees the login
                            // screen rather than the refusal message.
                            if (powerModel.getNeedlogin() == 1) {
                                Intent intent = new Intent(getActivity(), WJLoginRegisterActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mActivity.startActivity(intent);
                                return;
                            }
                            if (powerModel.getPower() == 0) {
                                clickGoodsItemModel = null;
                                showFailedToast("没有权限");
                                return;
                            }
                            // Reads the field as it stands when the response arrives, so the item
                            // selected most recently before that moment is the one opened.
                            selectEntrance(clickGoodsItemModel);
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String errorMsg, int errorNo) {
                        hideLoadingSmallToast();
                        if (!StringUtils.getInstance().isEmpty(errorMsg)) {
                            showFailedToast(errorMsg);
                        }
                    }
                });
    }


    /**
     * 选择入口
     */
    public void selectEntrance(GoodsItemModel goodsItemModelTemp) {
        // Maps the entry's sign to a destination. The first check matches any sign containing the
        // text normal; every later check needs an exact match. A sign that matches none of them
        // does nothing.
        if (goodsItemModelTemp == null) return;
        String bgColor = goodsItemModelTemp.getBgcolor();
        String title = goodsItemModelTemp.getName();
        //普通零售
        if (goodsItemModelTemp.getSign().contains("normal")) {
            // Only the normal-retail screen also receives the sign itself. Every destination gets
            // the entry's background color and name.
            Intent intent = new Intent(getActivity(), NormalRetailActivity.class);
            intent.putExtra("bgcolor", bgColor);
            intent.putExtra("titleName", title);
            intent.putExtra("sign", goodsItemModelTemp.getSign());
            mActivity.startActivity(intent);
        } else if (goodsItemModelTemp.getSign().equals("report_area")) {
            //申报专区
            Intent intent = new Intent(getActivity(), DeclarationformActivity.class);
            intent.putExtra("bgcolor", bgColor);
            intent.putExtra("titleName", title);
            mActivity.startActivity(intent);
        } else if (goodsItemModelTemp.getSign().equals("vip_area")) {
            //会员专区
            Intent intent = new Intent(getActivity(), SecondaryConsumptionActivity.class);
            intent.putExtra("bgcolor", bgColor);
            intent.putExtra("titleName", title);
            mActivity.startActivity(intent);
        } else if (goodsItemModelTemp.getSign().equals("retail_area")) {
            //零售专区
            Intent intent = new Intent(getActivity(), OnlineRetailActivity.class);
            intent.putExtra("bgcolor", bgColor);
            intent.putExtra("titleName", title);
            mActivity.startActivity(intent);
        } else if (goodsItemModelTemp.getSign().equals("shop_area")) {
            //超市专区
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            intent.putExtra("bgcolor", bgColor);
            intent.putExtra("titleName", title);
            mActivity.startActivity(intent);
        } else if (goodsItemModelTemp.getSign().equals("zero_area")) {
            //0元购专区
            Intent intent = new Intent(getActivity(), RushtoBuyActivity.class);
            intent.putExtra("bgcolor", bgColor);
            intent.putExtra("titleName", title);
            mActivity.startActivity(intent);
        } else if (goodsItemModelTemp.getSign().equals("integral_area")) {
            // This branch checks login locally before opening the points-exchange screen, and
            // starts the login screen without the task flags used by readPower.
            if (SPMobileApplication.getInstance().isLogined()) {
                //积分兑换专区
                Intent intent = new Intent(getActivity(), IntegralExchangeActivity.class);
                intent.putExtra("bgcolor", bgColor);
                intent.putExtra("titleName", title);
                mActivity.startActivity(intent);
            } else {
                //用户登录
                mActivity.startActivity(new Intent(mActivity, WJLoginRegisterActivity.class));
            }

        } else if (goodsItemModelTemp.getSign().equals("virtual_area")) {
            //虚拟商品
            showToast("正在开发中");

        } else if (goodsItemModelTemp.getSign().equals("oversea_area")) {
            //海销商品
            showToast("正在开发中");

        } else if (goodsItemModelTemp.getSign().equals("assemble")) {
            //拼团专区
            Intent intent = new Intent(getActivity(), GroupBuyingPageActivity.class);
            intent.putExtra("bgcolor", bgColor);
            intent.putExtra("titleName", title);
            mActivity.startActivity(intent);
        } else if (goodsItemModelTemp.getSign().equals("fullreduction")) {
            //不定期活动
            Intent intent = new Intent(getActivity(), IrregularactivitiesActivity.class);
            intent.putExtra("bgcolor", bgColor);
            intent.putExtra("titleName", title);
            mActivity.startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. An id not listed below falls through and does
        // nothing.
        int clickId = v.getId();
        switch (clickId) {
            case R.id.rl_header_wj_fragmentone_seachre:
                Intent intent = new Intent(getActivity(), SPSearchCommonActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_header_wj_fragmentone_lingdang:
                // Without a login, the login screen opens with NEW_TASK and CLEAR_TOP and the
                // message center is skipped.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    //先登录
                    Intent logInRegisterIntent = new Intent(getActivity(), WJLoginRegisterActivity.class);
                    logInRegisterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(logInRegisterIntent);
                    return;
                }
                mActivity.startActivity(new Intent(mActivity, SPMessageCenterActivity.class));
                break;
            case R.id.iv_header_recycler_wj_fragmentone_miaosharight_bottom:
                // Taps before readgetindexinfo has returned do nothing. A link type of 2 opens an
                // in-app section through readPower. Any other type is wrapped in an SPHomeBanners
                // and routed by adTopage, like a carousel ad.
                if (homeIndexModel != null) {
                    if (homeIndexModel.getReduct_link_type() == 2) {
                        clickGoodsItemModel = null;
                        boolean isJump = false;
                        //先判断是不是不定期活动
                        if (homeIndexModel.getReduct_link_id().equals("fullreduction")) {
                            isJump = true;
                        } else {
                            for (int i = 0; i < gridItemModelList.size(); i++) {
                                if (homeIndexModel.getReduct_link_id().equals(gridItemModelList.get(i).getSign())) {
                                    isJump = true;
                                    break;
                                }
                            }
                        }
                        if (isJump) {
                            clickGoodsItemModel = new GoodsItemModel();
                            clickGoodsItemModel.setSign(homeIndexModel.getReduct_link_id());
                            clickGoodsItemModel.setBgcolor(homeIndexModel.getReduct_activity_bgcolor());
                            clickGoodsItemModel.setName(homeIndexModel.getReduct_link_name());
                            readPower(homeIndexModel.getReduct_link_id());
                        }
                    } else {
                        SPHomeBanners banner = new SPHomeBanners();
                        banner.setMediaType(homeIndexModel.getReduct_link_type());
                        banner.setAdLink(homeIndexModel.getReduct_link_id());
                        banner.setAdName(StringUtils.getInstance().isEmptyValue(homeIndexModel.getReduct_link_name()));
                        SPUtils.adTopage(getActivity(), banner);
                    }
                }
                break;
            case R.id.iv_header_recycler_wj_fragmentone_miaosharight_top:
                if (homeIndexModel != null) {
                    // Same flow as the bottom image, except the id that skips the menu lookup is
                    // assemble.
                    if (homeIndexModel.getTeam_link_type() == 2) {
                        boolean isJump = false;
                        clickGoodsItemModel = null;
                        //先判断是不是拼团专区
                        if (homeIndexModel.getTeam_link_id().equals("assemble")) {
                            isJump = true;
                        } else {
                            for (int i = 0; i < gridItemModelList.size(); i++) {
                                if (homeIndexModel.getTeam_link_id().equals(gridItemModelList.get(i).getSign())) {
                                    isJump = true;
                                    break;
                                }
                            }
                        }
                        if (isJump) {
                            clickGoodsItemModel = new GoodsItemModel();
                            clickGoodsItemModel.setSign(homeIndexModel.getTeam_link_id());
                            clickGoodsItemModel.setBgcolor(homeIndexModel.getTeam_activity_bgcolor());
                            clickGoodsItemModel.setName(homeIndexModel.getTeam_link_name());
                            readPower(homeIndexModel.getTeam_link_id());
                        }
                    } else {
                        SPHomeBanners banner = new SPHomeBanners();
                        banner.setMediaType(homeIndexModel.getTeam_link_type());
                        banner.setAdLink(homeIndexModel.getTeam_link_id());
                        banner.setAdName(StringUtils.getInstance().isEmptyValue(homeIndexModel.getTeam_link_name()));
                        SPUtils.adTopage(getActivity(), banner);
                    }
                }
                break;

            case R.id.tv_header_recycler_wj_fragmentone_right_checkall:
                //限时秒杀全部场次
                mActivity.startActivity(new Intent(mActivity, TimeLimitedSecondkillActivity.class));
                break;
            case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu:
                //全部分类
                mActivity.setSelectIndex(SPMainActivity.INDEX_CATEGORY);
                break;
            case R.id.iv_header_wj_fragmentone_sacanner:
                // From API 23 on, the camera permission must be granted at runtime. If it is
                // missing, it is requested with request code 101 and the scanner is not opened on
                // this tap.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    String[] CAMERA_permissions = new String[]{
                            Manifest.permission.CAMERA
                    };
                    for (String str : CAMERA_permissions) {
                        if (getActivity().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限
                            getActivity().requestPermissions(CAMERA_permissions, 101);
                            return;
                        }
                    }
                }
                Intent cameraIntent = new Intent(getActivity(), MipcaActivityCapture.class);
                startActivity(cameraIntent);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Advances the page before requesting, and readRecommend appends the results. A failure
        // rolls the page back.
        mPageIndex++;
        readRecommend();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and reloads only the image ads, promoted goods, recommend feed, badge,
        // section flags and home info. Banners, the icon menu, categories, flash-sale slots,
        // floors and the keyword request are left as they are.
        mPageIndex = 1;
        readPlanting();
        readPromoteList();
        readRecommend();
        readMessageCount();
        readOpenfunction();
        readgetindexinfo();
    }

    @Override
    public void onGlidItem(GoodsItemModel goodsItemModel) {
        // A null item is ignored. The power request goes out first, and the field is assigned
        // right after; the field is read only in that request's success callback.
        if (goodsItemModel != null) {
            readPower(goodsItemModel.getSign());
            clickGoodsItemModel = goodsItemModel;
        }
    }


    @Override
    public void onFloorItem(HomeactiveGoodsModel homeactiveGoodsModel) {
        // Opens product detail with the goods id passed as a string under goodsID. A null model
        // opens nothing.
        Intent intent;
        if (homeactiveGoodsModel != null) {
            intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
            intent.putExtra("goodsID", String.valueOf(homeactiveGoodsModel.getGoods_id()));
            startActivity(intent);
        }
    }

    @Override
    public void onHotSellingItem(PromoteModel promoteModel) {
        if (promoteModel != null) {
            Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
            intent.putExtra("goodsID", String.valueOf(promoteModel.getGoods_id()));
            startActivity(intent);
        }
    }

    @Override
    public void onForYouRecommend(RecommendModel recommendModel) {
        if (recommendModel != null) {
            Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
            intent.putExtra("goodsID", String.valueOf(recommendModel.getGoods_id()));
            startActivity(intent);
        }
    }

    /**
     * Returns the live list the menu adapter shows, not a copy.
     */
    public List<GoodsItemModel> getGridItemModelList() {
        return gridItemModelList;
    }

    /**
     * Left empty: all setup runs from onCreateView.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownView != null) {
            // Stops the countdown so it does not keep ticking after the fragment is gone.
            countdownView.stop();
        }
        // The next main screen gets a new fragment, not this one holding the destroyed activity.
        mFragment = null;
    }

    /**
     * 次级标题点击事件
     */
    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
        // Clears the first flagged title and then flags the tapped one, so at most one title is
        // marked when taps are the only thing setting the flag. The all-categories button gets its
        // alternate background and text color, and the product list opens filtered by the category
        // id.
        for (GoodsThirdCategoryModel goodsThirdCategoryModel1 : smlTitleCategoryList) {
            if (goodsThirdCategoryModel1.isClick()) {
                goodsThirdCategoryModel1.setClick(false);
                break;
            }
        }
        goodsThirdCategoryModel.setClick(true);
        tvHeaderQuanbu.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
        tvHeaderQuanbu.setTextColor(mActivity.getResources().getColor(R.color.red_F79FB9));
        wjFragmentSmlTitleAdapter.notifyDataSetChanged();
        //跳转到商品列表，参数分类id
        Intent intent = new Intent(mActivity, SPProductListActivity.class);
        intent.putExtra("category_id", goodsThirdCategoryModel.getId());
        mActivity.startActivity(intent);
    }

    /**
     * 秒杀List点击
     *
     * @param flashSaleTitle
     */
    @Override
    public void onWJMiaoShaTitle(FlashSaleTitle flashSaleTitle) {
        // The position stored in readflashSaleTime is the same index for the title and its pager
        // page, so it selects the matching page directly without a smooth scroll.
        int position = flashSaleTitle.getPosition();
        miaoShaFragmentViewPager.setCurrentItem(position, false);
    }
}

/*
 * Shows activity goods in a two-column grid, with a header above it that holds a rotating banner,
 * a horizontal strip of category chips with an "all" button, and a radio group of goods types.
 * initData sends three separate POST requests: one for banners, one for categories and one for
 * page p of goods. The goods query is built from the shared fields cat_id1, type and p. A chip
 * tap, the all button and a radio change each reset p to 1 and request again, while refresh and
 * load more arrive as callbacks from the SuperRefreshRecyclerView. Both adapters hold the very
 * list objects goodslist and goodsThirdCategoryModelList, so reply handlers change those lists in
 * place and then notify.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.HomeFragmentOneHeaderLeftRightVerticatDecoration;
import com.valvitor.mall.adapter.HorizontalSpaceItemSmlTitleDecoration;
import com.valvitor.mall.adapter.IrregularGoodsAdapter;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for refresh, load more, chip taps and clicks on the cart row
 * and the all button, so every filter change goes through fields of this one object.
 */
public class IrregularactivitiesActivity extends SPBaseActivity implements OnRefreshListener,
        OnLoadMoreListener,
        WJFragmentSmlTitleAdapter.OnSmlTitleClickListener, View.OnClickListener {

    private SuperRefreshRecyclerView   superRefreshRecyclerView;
    private IrregularGoodsAdapter goodsAdapter;
    /**
     * An empty string means no category filter. A chip tap sets it to that category's id and the
     * all button clears it again.
     */
    private String                     cat_id1     = "";
    /**
     * Page number sent to the server. It is reset to 1 on refresh, category change, type change
     * and quanbu click, raised by load more and taken back when that page fails.
     */
    private                            int    p     = 1;
    private                            int    type  = 1; // 1-based index of the checked option in rg_type
    ConvenientBanner                   homeCBanner;
    RecyclerView                       headerHorSmlTitleRecyclerview;
    /**
     * These three lists are created in initSubViews. beans is then replaced whole by each banner
     * reply, while the other two are only changed in place because adapters hold them.
     */
    List<GoodsThirdCategoryModel>      goodsThirdCategoryModelList;
    List<OnlineRetailGoodsBean> goodslist;
    List<OnlineRetailBannerBean> beans;
    LinearLayout llParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irregularactivities);
        setTranslucentStatus(this);
        rlTop = (RelativeLayout) this.findViewById(R.id.rl_top);
        ViewGroup.LayoutParams linearParams = rlTop.getLayoutParams(); //取控件rlTop当前的布局参数
        linearParams.height = getStatusBarHeight(this);// 控件的高强制设成状态栏高度
        rlTop.setLayoutParams(linearParams); //使设置好的布局参数应用到控件rlTop

        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        // The lists must exist before initHeaderView and the adapter constructors run, since both
        // adapters keep these exact references.
        goodsThirdCategoryModelList = new ArrayList<>();
        goodslist = new ArrayList<>();
        beans = new ArrayList<>();
        llParentLayout = (LinearLayout) findViewById(R.id.ll_irregularactivites_parent);
        rlcar = (RelativeLayout) findViewById(R.id.rl_online_retail_car);
        rlcar.setOnClickListener(this);
        //设置是否有底色
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))){
            llParentLayout.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        }else {
            // The extra goes straight to Color.parseColor, so it must be in a form that method
            // accepts, such as "#F7F7F7"; any other non-empty string makes it throw
            // IllegalArgumentException.
            llParentLayout.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }

        setTitle(StringUtils.getInstance().isEmptyValue(getIntent().getStringExtra("titleName")));
        superRefreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.fragment_childfind_superrecyclerview);
        // The header is built first so it can be added to the goods adapter as soon as that
        // adapter exists.
        View headerview = initHeaderView();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        HomeFragmentOneHeaderLeftRightVerticatDecoration homeFragmentOneHeaderLeftRightHorizontalDecoration = new HomeFragmentOneHeaderLeftRightVerticatDecoration(12, 12);
        superRefreshRecyclerView.addItemDecoration(homeFragmentOneHeaderLeftRightHorizontalDecoration);
        // The activity is passed for both listener slots because it implements both
        // OnRefreshListener and OnLoadMoreListener, whose callbacks drive the paging.
        superRefreshRecyclerView.init(layoutManager, this, this);


        goodsAdapter = new IrregularGoodsAdapter(R.layout.item_online_retail_shopgoods, goodslist);
        goodsAdapter.addHeaderView(headerview);

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into goodslist, and the goods id is sent
                // as a string extra named goodsID.
                Intent intent = new Intent(SPMainActivity.getmInstance(),SPProductDetailActivity.class);
                intent.putExtra("goodsID",String.valueOf(goodslist.get(position).getGoods_id()));
                startActivity(intent);

            }
        });

        goodsAdapter.setSecondClickListener(new IrregularGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View view) {
               final OnlineRetailDialog dialog = new OnlineRetailDialog(IrregularactivitiesActivity.this);
                // The goods bean travels on the clicked view's tag. When no tag is set, nothing is
                // shown and the dialog made just above is dropped.
                OnlineRetailGoodsBean bean = (OnlineRetailGoodsBean) view.getTag();
                if (bean==null){
                    return;
                }
                dialog.setData(bean);

                dialog.show();
            }
        });
        // This attaches the adapter, header included, to the RecyclerView held inside the refresh
        // widget.
        goodsAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());



    }
    private WJFragmentSmlTitleAdapter actionSmlTitleAdapter;
    private TextView tvHeaderQuanbu;
    private View initHeaderView(){

        // The view is inflated without a parent, so full width and wrap-content height are set by
        // hand on the next line.
        View headerview = getLayoutInflater().inflate(R.layout
                .header_recycler_online_retail, null);
        headerview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        homeCBanner = (ConvenientBanner) headerview.findViewById(R.id.header_wj_fragmentone_cbanner);
        headerHorSmlTitleRecyclerview = (RecyclerView) headerview.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);
        RadioGroup rg_type = (RadioGroup) headerview.findViewById(R.id.rg_type);

        //设置banner
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The banner moves to its next page every 5000 ms.
        homeCBanner.startTurning(5000);
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(beans!=null) {
                    // The images shown are built from beans in the same order, so banner position
                    // i maps to beans[i]. Its media type, link and name are copied into an
                    // SPHomeBanners for SPUtils.adTopage.
                    OnlineRetailBannerBean spHomeBanners = beans.get(position);
                    SPHomeBanners sp = new SPHomeBanners();
                    sp.setMediaType(spHomeBanners.getMedia_type());
                    sp.setAdLink(spHomeBanners.getAd_link());
                    sp.setAdName(spHomeBanners.getAd_name());
                    SPUtils.adTopage(IrregularactivitiesActivity.this,sp);
                }
            }
        });

        //设置分类
        actionSmlTitleAdapter = new WJFragmentSmlTitleAdapter(goodsThirdCategoryModelList,this);
        tvHeaderQuanbu = (TextView) headerview.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);

        HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemSmlTitleDecoration = new HorizontalSpaceItemSmlTitleDecoration(10);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(linearLayoutManager);
        headerHorSmlTitleRecyclerview.addItemDecoration(horizontalSpaceItemSmlTitleDecoration);
        headerHorSmlTitleRecyclerview.setAdapter(actionSmlTitleAdapter);

          /*radiogroup选中监听*/
        tvHeaderQuanbu.setOnClickListener(this);
        // mylistener is a field initializer, so it is already set when this runs.
        rg_type.setOnCheckedChangeListener(mylistener);

        actionSmlTitleAdapter.setOnSmlTitleClickListener(this);

        return headerview;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The goods handlers and the failure handlers hide this toast, but the banner and category
        // success handlers do not.
        showLoadingSmallToast();
        getOnlineBanner();
        readGoodsThirdCategoryList();
        // The three requests run at the same time, and their replies may come back in any order.
        getOnlineGoods(p, type);
    }

    @Override
    public void onLoadMore() {
        // p is advanced before the request and rolled back on failure, so the next load more asks
        // for the failed page again.
        p++;
        getOnlineGoods(p, type);
    }

    @Override
    public void onRefresh() {
        p = 1;
        getOnlineGoods(p, type);
    }

    /**
     * The parameters shadow the fields. The success handler compares the page it asked for with
     * the current field p to spot replies that are out of date.
     */
    public void getOnlineGoods(final int p, final int type) {

        String sourceUrl = SPMobileHttptRequest.getRequestUrl("api", "Activities_goods", "activities_goods");
        RequestParams requestParams = new RequestParams();
        // p is sent as a string, goods_type as an int, and orderby is always empty.
        requestParams.put("p", ""+p);
        requestParams.put("cat_id1", cat_id1);
        requestParams.put("goods_type", type);
        requestParams.put("orderby", "");
        SPBaseRequest.postRequest(sourceUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String des, Object o) {
                // Both spinners are stopped before the staleness check, so even a dropped reply
                // ends the loading state.
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // A reply for a page other than the one now wanted (a load more overtaken by a
                // refresh or a new filter) is dropped. Page 1 replaces the list, and any other
                // page is appended.
                if(p!=IrregularactivitiesActivity.this.p){
                    return;
                }
                if(IrregularactivitiesActivity.this.p==1){
                    goodslist.clear();
                }
                // The reply object's text is parsed as a JSON array of goods. An empty array only
                // leaves a cleared list empty on page 1.
                List<OnlineRetailGoodsBean>  retailGoodsBeanList= new Gson().fromJson(o.toString(),  new TypeToken<List<OnlineRetailGoodsBean>>() {
                        }.getType());
                if(retailGoodsBeanList.size()>0){
                    goodslist.addAll(retailGoodsBeanList);
                }

                 goodsAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String des, int errorcode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // The guard keeps p from falling below 1. If page 1 fails, p stays 1; if page 3
                // fails, p drops back to 2.
                if(IrregularactivitiesActivity.this.p>1){
                    IrregularactivitiesActivity.this.p--;
                }

            }
        });

    }


    public void getOnlineBanner() {

        // The banner endpoint is called without any parameters.
        String sourceUrl = SPMobileHttptRequest.getRequestUrl("api", "Activities_goods", "planting");
        RequestParams requestParams = new RequestParams();

        SPBaseRequest.postRequest(sourceUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String des, Object o) {
                 beans= new Gson().fromJson(o.toString(),  new TypeToken<List<OnlineRetailBannerBean>>() {
                }.getType());
                List<String> images = new ArrayList<>();
                // Each ad_code is turned into an image URL in list order, keeping images and beans
                // index-aligned for the click handler.
                for(int i =0;i<beans.size();i++){
                    images.add(SPUtils.returnHaveHttpoHttps(beans.get(i).getAd_code()));
                }
                setLoopView(images);

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String des, int errorcode) {
                // A banner failure also stops the refresh and load-more spinners, even though
                // those belong to the goods request.
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);

            }
        });

    }


    public void readGoodsThirdCategoryList() {

        String sourceUrl = SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList");
        RequestParams requestParams = new RequestParams();

        SPBaseRequest.postRequest(sourceUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String des, Object o) {
                // A null reply leaves the chip strip as it is. Otherwise the parsed categories are
                // appended to the shared list and the strip redraws.
                if(o!=null){
                    List<GoodsThirdCategoryModel>  homeTypeModels= new Gson().fromJson(o.toString(),  new TypeToken<List<GoodsThirdCategoryModel>>() {
                    }.getType());
                    goodsThirdCategoryModelList.addAll(homeTypeModels);
                    actionSmlTitleAdapter.notifyDataSetChanged();
                }

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String des, int errorcode) {
                hideLoadingSmallToast();
                if (des != null) {
                    showFailedToast(des);
                }
            }
        });

    }

    public void setLoopView(List<String> aconversions) {
        // With a null or empty list the banner keeps whatever pages it already had.
        if (aconversions == null  || aconversions.size() < 1) {
            return;
        }
            homeCBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            // Each banner page gets a fresh NetworkImageHolderView, and the
                            // library binds it to one URL from the list.
                            return new NetworkImageHolderView();
                        }
                    }, aconversions);

    }

    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
        // Chips use single selection: the first flagged chip is cleared and the loop stops, then
        // the tapped one is flagged. Tapping the chip that is already selected clears it and flags
        // it again.
        for ( GoodsThirdCategoryModel homeFragmentOneSmallTypeModel1:goodsThirdCategoryModelList){
            if (homeFragmentOneSmallTypeModel1.isClick()){
                homeFragmentOneSmallTypeModel1.setClick(false);
                break;
            }
        }
        goodsThirdCategoryModel.setClick(true);
        // The all button goes back to its white, unselected look while a category is chosen.
        tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
        tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.red_F79FB9));
        actionSmlTitleAdapter.notifyDataSetChanged();
        // Changing the category starts again from page 1 and keeps the current goods type.
        p = 1;
        cat_id1 = String.valueOf(goodsThirdCategoryModel.getId());

        getOnlineGoods(p, type);
    }

    private RelativeLayout rlTop;
    /**购物 车*/
    private RelativeLayout rlgouwuche;
    /**
     * The type comes from where the checked button sits among the group's children. For example,
     * checking the third child gives index 2, so type becomes 3. This holds only while the radio
     * buttons are direct children in display order.
     */
    RadioGroup.OnCheckedChangeListener mylistener = new RadioGroup.OnCheckedChangeListener() {//重写RadioGroup的列表事件
        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            p = 1;
            View rb = group.findViewById(checkId);
            final int index = group.indexOfChild(rb);
            type = index+1;
            // The list is emptied before the request, so goods of the old type vanish at once
            // instead of staying until the reply.
            goodsAdapter.clearAll(goodslist);
            getOnlineGoods(p, type);
        }
    };

    private RelativeLayout rlcar;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The user is sent to the main activity with the cart tab index, and this screen is
            // closed.
            case R.id.rl_online_retail_car://购物车
            Intent intent2 = new Intent(this,SPMainActivity.class);
                intent2.putExtra("selectIndex", SPMainActivity.INDEX_SHOPCART);
                startActivity(intent2);
                finish();
                break;
            case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu:
                // The all button clears any chip selection, shows itself as selected in pink with
                // white text, and drops the category filter by setting cat_id1 to an empty string.
                // It keeps the current type and reloads from page 1.
                for ( GoodsThirdCategoryModel homeFragmentOneSmallTypeModel1:goodsThirdCategoryModelList){
                    if (homeFragmentOneSmallTypeModel1.isClick()){
                        homeFragmentOneSmallTypeModel1.setClick(false);
                        break;
                    }
                }
                tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner5));
                tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.white));
                actionSmlTitleAdapter.notifyDataSetChanged();
                p = 1;
                cat_id1 = "";

                getOnlineGoods(p, type);
                break;

        }
    }

}

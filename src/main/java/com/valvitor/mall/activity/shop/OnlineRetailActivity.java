/*
 * Shows an online retail screen. Above a two-column, paged goods grid sits a header with a
 * rotating banner, a row of category chips and a goods-type radio group; a keyword search box and
 * a cart badge sit on top. initData sends the banner, cart count, category and first goods
 * requests. The header controls and a new search each set the page field p to 1 and reload, and
 * load-more raises p. Listing and search replies share goodslist and the goodsRequest counter, so
 * only the newest list fills the grid, and a broadcast registered in onCreate and removed in
 * onDestroy refreshes the cart badge.
 */
package com.valvitor.mall.activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.HomeFragmentOneHeaderLeftRightVerticatDecoration;
import com.valvitor.mall.adapter.HorizontalSpaceItemSmlTitleDecoration;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.OnlineRetailGoodsAdapter;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.global.SPMobileApplication;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for load-more, chip clicks and clicks on tvHeaderQuanbu and the
 * cart; pull-to-refresh is turned off, so onRefresh does nothing.
 */
public class OnlineRetailActivity extends SPBaseActivity implements OnRefreshListener,OnLoadMoreListener,WJFragmentSmlTitleAdapter.OnSmlTitleClickListener ,View.OnClickListener{
    private TextView tvTitlename;
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    /**
     * Current 1-based page of whichever list is shown, listing or search; every switch to a new
     * list sets it back to 1 before the request goes out.
     */
    private int p=1;
    // Counts goods and search requests for page 1; a reply to an earlier list (before the latest
    // page-1 request) is dropped, while later pages of the same list all come in.
    private int goodsRequest=0;
    /**
     * Goods type sent as goods_type; it starts at 1 and then follows the position of the checked
     * radio child.
     */
    private int type=1;
    /**
     * Category id sent as cat_id1; the empty start value, which tvHeaderQuanbu also restores,
     * sends no category.
     */
    private String cat_id1="";
    private OnlineRetailGoodsAdapter goodsAdapter;
    /**
     * Backing list of the goods adapter: each accepted reply appends to it, and a page-1 reply
     * empties it first. Item clicks read from it by position.
     */
    List<OnlineRetailGoodsBean> goodslist;
    ConvenientBanner homeCBanner;
    /**
     * Banner entries in display order, so a banner click position indexes straight into it; it
     * stays null until the first banner reply.
     */
    List<OnlineRetailBannerBean> beans;
    HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemDecoration;
    /**
     * Handed to wjFragmentSmlTitleAdapter as its data, so it must be created before initHeaderView
     * builds that adapter.
     */
    List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
    private WJFragmentSmlTitleAdapter wjFragmentSmlTitleAdapter;
    RecyclerView headerHorSmlTitleRecyclerview;
    private TextView tvHeaderQuanbu;
    private EditText etSearch;
    LinearLayout llSearch;
    LinearLayout llRetailsParent;
    private RelativeLayout rlcar;
    private TextView tvCarNumber;
    private RelativeLayout rlTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_retail);
        setTranslucentStatus(this);
        // rlTop is sized to the status bar height so the content starts below the translucent
        // status bar.
        rlTop = findViewById(R.id.rl_top);
        ViewGroup.LayoutParams lp = rlTop.getLayoutParams();
        lp.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(lp);
        setBaseHeader();
        // The receiver stays registered for the life of the activity and is removed in onDestroy.
        registerReceiver(cartChangeReceiver, new IntentFilter("com.valvitor.mall.shoprcart_change"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(cartChangeReceiver);
        super.onDestroy();
    }

    /**
     * 购物车变化(商品弹框加入购物车后的广播)时重新读取购物车数量
     */
    private final BroadcastReceiver cartChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readcartNum();
        }
    };

    @Override
    public void initSubViews() {
        goodsThirdCategoryModelList=new ArrayList();
        goodslist=new ArrayList();
        etSearch=findViewById(R.id.et_online_retail);
        llRetailsParent=findViewById(R.id.ll_activity_online_retails_parent);
        rlcar=findViewById(R.id.rl_online_retail_car);
        llSearch=findViewById(R.id.ll_online_retail_search);
        tvCarNumber=findViewById(R.id.tv_activity_online_retail_number);
        tvTitlename=findViewById(R.id.tv_titleName);
        rlcar.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        superRefreshRecyclerView =   findViewById(R.id.fragment_childfind_superrecyclerview);
        // Only load-more is active; pulling down does not reload.
        superRefreshRecyclerView.setRefreshEnabled(false);
        // bgcolor must be a string Color.parseColor accepts, such as "#FF0000"; an absent or empty
        // extra falls back to the gray background.
        if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))) {
            llRetailsParent.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        }else {
            llRetailsParent.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }
        if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))) {
            tvTitlename.setText("");
        }else {
            tvTitlename.setText(getIntent().getStringExtra("titleName"));
        }
        // The header is built after goodsThirdCategoryModelList exists, because its chip adapter
        // takes that list.
        View headerView= initHeaderView();
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        superRefreshRecyclerView.init(layoutManager,this,this);
        HomeFragmentOneHeaderLeftRightVerticatDecoration decoration=new HomeFragmentOneHeaderLeftRightVerticatDecoration(12, 12);
        superRefreshRecyclerView.addItemDecoration(decoration);
        goodsAdapter=new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods,goodslist);
        // The header shares the grid with the goods items and sits above them.
        goodsAdapter.setHeaderView(headerView);
        goodsAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens product detail with the goods id, as a string, in the goodsID extra; the
                // click position is used directly as the goodslist index.
                Intent intent_detail=new Intent(SPMainActivity.getmInstance(),SPProductDetailActivity.class);
                intent_detail.putExtra("goodsID",String.valueOf(goodslist.get(position).getGoods_id()));
                startActivity(intent_detail);
            }
        });
        goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View tag) {
                OnlineRetailDialog dialog=new OnlineRetailDialog(OnlineRetailActivity.this);
                OnlineRetailGoodsBean bean=(OnlineRetailGoodsBean)tag.getTag();
                if(bean==null) return;
                dialog.setData(bean);
                dialog.show();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the keyboard run its default handling as well. A blank
                // keyword searches nothing and keeps the page.
                if(actionId==EditorInfo.IME_ACTION_SEARCH&&!StringUtils.getInstance().isEmpty(etSearch.getText().toString())){
                    p=1;
                    readSearch();
                }
                return false;
            }
        });
    }

    private View initHeaderView() {
        View headerView;
        // Inflated with no parent, so the view has no layout params of its own; they are set here
        // to full width and wrapped height.
        headerView= getLayoutInflater().inflate(R.layout.header_recycler_online_retail, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        homeCBanner=headerView.findViewById(R.id.header_wj_fragmentone_cbanner);
        headerHorSmlTitleRecyclerview=headerView.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);
        final RadioGroup radioGroup=(RadioGroup)headerView.findViewById(R.id.rg_type);
        homeCBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_805ac0})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Banner pages turn automatically every 4000 ms.
        homeCBanner.startTurning(4000);
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks that come before the banner reply are ignored. Otherwise the entry's
                // media type, link and name are copied into an SPHomeBanners and handed to
                // SPUtils.adTopage.
                if(beans!=null) {
                    OnlineRetailBannerBean bean = beans.get(position);
                    //跳转逻辑
                    SPHomeBanners homeBanners = new SPHomeBanners();
                    homeBanners.setMediaType(bean.getMedia_type());
                    homeBanners.setAdLink(bean.getAd_link());
                    homeBanners.setAdName(bean.getAd_name());
                    SPUtils.adTopage(OnlineRetailActivity.this, homeBanners);
                }
            }
        });
        // The adapter shares goodsThirdCategoryModelList, so appending to that list and notifying
        // is enough to update the chips.
        wjFragmentSmlTitleAdapter=new WJFragmentSmlTitleAdapter(goodsThirdCategoryModelList,this);
        tvHeaderQuanbu=headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
        HorizontalSpaceItemSmlTitleDecoration smlTitleDecoration= new HorizontalSpaceItemSmlTitleDecoration(10);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OnlineRetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(linearLayoutManager);
        headerHorSmlTitleRecyclerview.addItemDecoration( smlTitleDecoration);
        headerHorSmlTitleRecyclerview.setAdapter(wjFragmentSmlTitleAdapter);
        tvHeaderQuanbu.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(mylistener);
        wjFragmentSmlTitleAdapter.setOnSmlTitleClickListener(this);
        return headerView;
    }
    @Override
    public void initData() {
        // Four separate requests go out; the goods list starts at page 1 with type 1 and no
        // category.
        getOnlineBanner();
        readcartNum();
        readGoodsThirdCategoryList();
        readOnlineGoods(p,type);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request is sent. Loading more continues the
        // search while the search box holds a keyword, else the type and category listing.
        p++;
        if (StringUtils.getInstance().isEmpty(etSearch.getText().toString())) {
            readOnlineGoods(p,type);
        } else {
            readSearch();
        }
        // Loading state is cleared right after sending; the reply handlers clear it again.
        superRefreshRecyclerView.setLoadingMore(false);
    }
    public void readcartNum() {
        if (!SPMobileApplication.getInstance().isLogined()) {
            //未登录不请求数据
            return;
        }
        String request_url = SPMobileHttptRequest.getRequestUrl("api", "cart", "cart_num");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(request_url, params , new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object jobjct) {
                JSONObject jsonObject=(JSONObject) jobjct;
                try {
                    int cartsize=jsonObject.getInt("cart_num");
                    // The badge shows only for a positive count and is capped at 99, so 150 items
                    // show as 99; zero or a negative count hides it.
                    if(cartsize>0){
                        tvCarNumber.setVisibility(View.VISIBLE);
                        if(cartsize>99) cartsize=99;
                        tvCarNumber.setText(String.valueOf(cartsize));
                    }else {
                        tvCarNumber.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errCode) {
                // Failure only hides the loading toast and leaves the badge unchanged.
                hideLoadingSmallToast();
            }
        });
    }
    public void readOnlineGoods(int page, int type_online) {
        showLoadingSmallToast();
        String request_url = SPMobileHttptRequest.getRequestUrl("api", "Retail_area", "retail_area");
        // Example: a listing page-1 request takes number 3. If a search then starts, it takes 4,
        // and the listing reply tagged 3 is dropped. Load-more pages reuse the current number, so
        // their replies are kept.
        final int request = page==1 ? ++goodsRequest : goodsRequest;
        RequestParams params = new RequestParams();
        // The page goes as text and goods_type as an int; orderby is always sent empty.
        params.put("p",page+"");
        params.put("cat_id1",cat_id1);
        params.put("goods_type",type_online);
        params.put("orderby","");
        SPBaseRequest.postRequest(request_url, params , new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object jobjct) {
                // Loading state is cleared before the staleness check, so a dropped reply still
                // stops the spinner.
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                if(request!=goodsRequest) return;
                // When p is 1 the reply replaces the list; later pages append to it.
                if(p==1){
                    goodslist.clear();
                }
                Gson gson=new Gson();
                // The reply is parsed as a JSON array of goods. A null or empty result adds
                // nothing but still redraws the grid, so a cleared page-1 list shows empty.
                List<OnlineRetailGoodsBean>goodslist_tem=gson.fromJson(jobjct.toString(),new TypeToken<List<OnlineRetailGoodsBean>>(){}.getType());
                if(goodslist_tem!=null&&goodslist_tem.size()>0){
                    goodslist.addAll(goodslist_tem);
                }
                goodsAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // A failed later page steps p back, so the next load-more asks for it again.
                if(request==goodsRequest&&page>1) p--;
                Log.e("datas",""+strMsg);
            }
        });
    }
    public void readSearch() {
        // A blank keyword returns before any request, leaving goodsRequest and the list untouched.
        if (StringUtils.getInstance().isEmpty(etSearch.getText().toString()))
            return;
        showLoadingSmallToast();
        String request_url = SPMobileHttptRequest.getRequestUrl("api", "Retail_area", "search");
        // The page comes from the field p. Because the counter is shared with readOnlineGoods, a
        // search page 1 outdates a pending listing reply, and the other way round.
        final int request = p==1 ? ++goodsRequest : goodsRequest;
        RequestParams params = new RequestParams();
        params.put("p",p+"");
        params.put("key_word",etSearch.getText().toString());
        SPBaseRequest.postRequest(request_url, params , new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object jobjct) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                if(request!=goodsRequest) return;
                if(p==1){
                    goodslist.clear();
                }
                Gson gson=new Gson();
                List<OnlineRetailGoodsBean>goodslist_tem=gson.fromJson(jobjct.toString(),new TypeToken<List<OnlineRetailGoodsBean>>(){}.getType());
                if(goodslist_tem!=null&&goodslist_tem.size()>0){
                    goodslist.addAll(goodslist_tem);
                }
                goodsAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // As in readOnlineGoods, only a failure of the current list's later page steps p
                // back.
                if(request==goodsRequest&&p>1) p--;
                Log.e("datas",""+strMsg);
            }
        });
    }
    public void getOnlineBanner() {
        String request_url = SPMobileHttptRequest.getRequestUrl("api", "Retail_area", "planting");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(request_url, params , new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object jobjct) {
                superRefreshRecyclerView.setRefreshing(false);
                Gson gson=new Gson();
                // The reply must be a JSON array; each element becomes a banner bean marked with
                // type 1, and beans is replaced rather than appended to.
                JsonArray convertedArrayList = new JsonParser().parse(jobjct.toString()).getAsJsonArray();
                beans=new ArrayList<>();
                for (JsonElement user : convertedArrayList) {
                    OnlineRetailBannerBean bean = gson.fromJson(user, OnlineRetailBannerBean.class);
                    beans.add(bean);
                    bean.setType(1);
                }
                // Image addresses come from each bean's ad_code in the same order as beans, so a
                // page position matches its bean.
                List<String> paths=new ArrayList<>();
                for(int i=0;i<beans.size();i++){
                    paths.add(beans.get(i).getAd_code());
                }
                setLoopView(paths);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errCode) {
                // On failure the previous banner pages stay in place.
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        });
    }

    public void readGoodsThirdCategoryList() {
        String request_url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList");
        RequestParams params = new RequestParams();// 键值对参数
        SPBaseRequest.postRequest(request_url, params , new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object jobjct) {
                // A non-null reply is parsed as a category array and appended to
                // goodsThirdCategoryModelList, then the chips are redrawn.
                if(jobjct!=null){//gson解析
                    Gson gson=new Gson();
                    List<GoodsThirdCategoryModel> temlistnews=gson.fromJson(jobjct.toString(),new TypeToken<List<GoodsThirdCategoryModel>>(){}.getType());
                    goodsThirdCategoryModelList.addAll(temlistnews);
                    wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errCode) {
                hideLoadingSmallToast();
                // The failure toast appears only when the server sent a message.
                if (strMsg != null) {
                    showFailedToast(strMsg);
                }
            }
        });
    }

    /**
     * 设置顶部轮播图
     *
     */
    public void setLoopView(List<String> path) {
        // An empty or null path list returns early and keeps whatever pages the banner already
        // shows.
        if (path==null||path.size()<1)
            return;
        // Each banner page is drawn by a new NetworkImageHolderView from the creator.
        homeCBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, path);

    }
    RadioGroup.OnCheckedChangeListener mylistener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            p=1;
            // type is the checked child's position plus one, so the first child gives 1 and the
            // third gives 3.
            type=group.indexOfChild(group.findViewById(checkedId))+1;
            // The grid is emptied at once rather than when the reply comes.
            goodsAdapter.clearAll(goodslist);
            readOnlineGoods(p,type);
            // Clearing the search box makes later load-more calls continue this listing instead of
            // the search.
            etSearch.setText("");
        }
    };

    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel model) {
        // The loop stops at the first selected chip, relying on one chip being selected at a time.
        for(GoodsThirdCategoryModel categoryModel:goodsThirdCategoryModelList){
            if(categoryModel.isClick()){
                categoryModel.setClick(false);
                break;
            }
        }
        model.setClick(true);
        // Choosing a chip gives tvHeaderQuanbu the unselected style: white background, pink text.
        tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
        tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.red_F79FB9));
        wjFragmentSmlTitleAdapter.notifyDataSetChanged();
        p=1;
        // The listing is filtered by the chip's id while keeping the current type.
        cat_id1=String.valueOf(model.getId());
        readOnlineGoods(p,type);
        // Same reason as in the radio listener: load-more now continues this listing.
        etSearch.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu:
                for(GoodsThirdCategoryModel categoryModel:goodsThirdCategoryModelList){
                    if(categoryModel.isClick()){
                        categoryModel.setClick(false);
                        break;
                    }
                }
                // tvHeaderQuanbu takes the selected style, and cat_id1 goes back to empty, so the
                // listing drops its category filter but keeps the type.
                tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner5));
                tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.white));
                wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                p=1;
                cat_id1="";
                readOnlineGoods(p,type);
                etSearch.setText("");
                break;
            case R.id.rl_online_retail_car:
                // Opens the main screen on its cart tab and finishes this activity, so going back
                // does not return here.
                Intent intent = new Intent(OnlineRetailActivity.this, SPMainActivity.class);
                intent.putExtra("selectIndex", SPMainActivity.INDEX_SHOPCART);
                startActivity(intent);
                finish();
                break;
        }
    }
}

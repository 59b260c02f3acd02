/*
 * Shows a two-column, paged goods list for the area named by the "sign" intent extra, with a
 * header holding an ad carousel, a horizontal row of category chips and a goods-type radio group.
 * initSubViews builds the views, but only when a sign is present, and initData then fires the
 * banner, cart-count, category and first-page goods requests. The fields p, type, cat_id1 and the
 * search text together decide what readOnlineGoods asks for. Radio, chip, search and load-more
 * handlers all change that state and call it again. Goods and category replies fill lists that
 * their adapters read directly, so each change is followed by a notify call. A broadcast and
 * initData refresh the cart badge.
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
import com.valvitor.mall.activity.common.SPSearchCommonActivity;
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
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.KeyBordUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平价地区商品列表
 */

public class NormalRetailActivity extends SPBaseActivity implements OnRefreshListener,
    OnLoadMoreListener, WJFragmentSmlTitleAdapter.OnSmlTitleClickListener,
    View.OnClickListener{


  /**
   * Spacer at the top of the layout, sized to the status bar in onCreate, so content under the
   * translucent bar starts below it.
   */
  private RelativeLayout rlTop;
  LinearLayout llRetailsParent;    //背景

  private RelativeLayout rlcar;
  private TextView tvCarNumber; //购物车数量
  private TextView tvTitlename; //标题
  private SuperRefreshRecyclerView superRefreshRecyclerView;
  ConvenientBanner homeCBanner;
  RecyclerView headerHorSmlTitleRecyclerview;
  HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemDecoration;
  private EditText etSeachtext;

  /**
   * Banner entries in carousel order; null until the first banner reply, and replaced wholesale on
   * each reply.
   */
  List<OnlineRetailBannerBean> beans;

  private WJFragmentSmlTitleAdapter wjFragmentSmlTitleAdapter;
  /**
   * Shared with wjFragmentSmlTitleAdapter, which reads this same list, so it must be filled before
   * the adapter is notified.
   */
  List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
  private TextView tvHeaderQuanbu;  //全部分类


  private OnlineRetailGoodsAdapter goodsAdapter;
  /**
   * Shared with goodsAdapter; a page-1 reply clears it and later pages append to it.
   */
  List<OnlineRetailGoodsBean> goodslist;
  /**
   * Current page of the goods list; 1 means a fresh list. Load-more raises it, and an empty or
   * failed later page lowers it again.
   */
  private int p = 1;
  // Counts goods requests for page 1; a reply to an earlier list (before the latest page-1
  // request) is dropped, while later pages of the same list all come in.
  private int goodsRequest = 0;
  /**
   * Set from the checked radio button's position plus one; the default 1 matches the first button.
   */
  private int type = 1;   //goods_type
  /**
   * Category filter for the non-search list; empty means no filter. A chip click sets it, and it
   * is not sent with keyword searches.
   */
  private String cat_id1 = "";

  /**
   * Sent as "signv" with every goods request and passed on to the search screen; stays null when
   * the intent has none.
   */
  String sign;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_normal_retail);
    setTranslucentStatus(this);
    rlTop = (RelativeLayout) findViewById(R.id.rl_top);
    ViewGroup.LayoutParams rlTopLayoutParams = rlTop.getLayoutParams();
    // With a translucent status bar the layout draws under it, so the spacer takes exactly the
    // status bar's height.
    rlTopLayoutParams.height = getStatusBarHeight(this);
    rlTop.setLayoutParams(rlTopLayoutParams);
    setBaseHeader();
    // The action string must match what the sender broadcasts; onDestroy unregisters this
    // receiver.
    registerReceiver(cartChangeReceiver, new IntentFilter("com.valvitor.mall.shoprcart_change"));
  }

  /**
   * 购物车变化(商品弹框加入购物车后的广播)时重新读取购物车数量
   */
  private final BroadcastReceiver cartChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // readcartNum returns at once for a logged-out user, so the broadcast then changes nothing.
      readcartNum();
    }
  };

  @Override
  public void initSubViews() {
    goodsThirdCategoryModelList = new ArrayList<>();
    goodslist = new ArrayList<>();
    etSeachtext = (EditText) findViewById(R.id.et_normal_retail_seachtext);
    llRetailsParent =(LinearLayout) findViewById(R.id.ll_activity_online_retails_parent);

    rlcar =(RelativeLayout) findViewById(R.id.rl_online_retail_car);
    tvCarNumber =(TextView) findViewById(R.id.tv_activity_online_retail_number);
    tvTitlename =(TextView) findViewById(R.id.tv_titleName);
    rlcar.setOnClickListener(this);
    findViewById(R.id.ll_online_retail_search).setOnClickListener(this);

    superRefreshRecyclerView = (SuperRefreshRecyclerView)findViewById(R.id.fragment_childfind_superrecyclerview);
    // Pull-to-refresh stays off; onRefresh is empty, and only load-more drives paging.
    superRefreshRecyclerView.setRefreshEnabled(false);

    etSeachtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          showLoadingSmallToast();
          // Because p is 1, this request starts a new generation and its reply clears the list. An
          // empty text falls back to the normal list with the current type and category.
          p = 1;
          //搜索
          readOnlineGoods(p, type, etSeachtext.getText().toString());
          KeyBordUtils.getInstance().hideSoftKeyboard(etSeachtext);
          return true;
        } else {
          return false;
        }
      }
    });


    // A non-empty value must be a colour string that Color.parseColor accepts, such as "#RRGGBB".
    if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))){
      llRetailsParent.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
    }else {
      llRetailsParent.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
    }
    if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))){
      tvTitlename.setText("");
    }else {
      tvTitlename.setText(getIntent().getStringExtra("titleName"));
    }

    // Without a sign the grid, header and goodsAdapter are never built, and initData then skips
    // every list request.
    if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("sign"))){
      return;
    }
    sign=  getIntent().getStringExtra("sign");
    View headerView = initHeaderView();
    GridLayoutManager manager = new GridLayoutManager(this, 2);
    superRefreshRecyclerView.init(manager, this, this);
    HomeFragmentOneHeaderLeftRightVerticatDecoration fragmentleftRightVerticatDecoration = new HomeFragmentOneHeaderLeftRightVerticatDecoration(12, 12);
    superRefreshRecyclerView.addItemDecoration(fragmentleftRightVerticatDecoration);

    goodsAdapter = new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods, goodslist);
    goodsAdapter.setHeaderView(headerView);

    goodsAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());
    //点击详情
    goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent in = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
        in.putExtra("goodsID", String.valueOf(goodslist.get(position).getGoods_id()));
        startActivity(in);
      }
    });
    //点击小1+
    goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
      @Override
      public void onItem(View v) {
        OnlineRetailDialog dialog = new OnlineRetailDialog(NormalRetailActivity.this);
        // The bean comes from the tapped view's tag, not from a position; a view without a tag
        // opens no dialog.
        OnlineRetailGoodsBean goodBean = (OnlineRetailGoodsBean) v.getTag();

        if (goodBean == null) {
          return;
        }
        dialog.setData(goodBean);
        dialog.show();
      }
    });

  }

  /*初始化头部*/
  private View initHeaderView() {
    View headerView = getLayoutInflater().inflate(R.layout.header_recycler_online_retail, null);
    headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    homeCBanner = (ConvenientBanner)headerView.findViewById(R.id.header_wj_fragmentone_cbanner);
    headerHorSmlTitleRecyclerview = (RecyclerView)headerView.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);


    RadioGroup rgType = (RadioGroup) headerView.findViewById(R.id.rg_type);

    //设置指示器位置（左、中、右）
    homeCBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_805ac0});
    homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    // The carousel advances every 4000 ms.
    homeCBanner.startTurning(4000);
    homeCBanner.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Before the first banner reply there is nothing to open; the position indexes beans
        // because the image list was built from it in the same order.
        if (beans == null) {
          return;
        }
        OnlineRetailBannerBean bean = beans.get(position);
        // The banner is copied into SPHomeBanners so the shared SPUtils.adTopage helper can act on
        // its media type and link.
        SPHomeBanners model = new SPHomeBanners();
        model.setMediaType(bean.getMedia_type());
        model.setAdLink(bean.getAd_link());
        model.setAdName(bean.getAd_name());
        SPUtils.adTopage(NormalRetailActivity.this, model);
      }
    });


    wjFragmentSmlTitleAdapter = new WJFragmentSmlTitleAdapter(goodsThirdCategoryModelList, this);
    tvHeaderQuanbu = (TextView)headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
    HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemDecoration = new HorizontalSpaceItemSmlTitleDecoration(10);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    headerHorSmlTitleRecyclerview.setLayoutManager(mLayoutManager);
    headerHorSmlTitleRecyclerview.addItemDecoration(horizontalSpaceItemDecoration);
    headerHorSmlTitleRecyclerview.setAdapter(wjFragmentSmlTitleAdapter);

    tvHeaderQuanbu.setOnClickListener(this);

    rgType.setOnCheckedChangeListener(mylistener);

    wjFragmentSmlTitleAdapter.setOnSmlTitleClickListener(this);
    return headerView;
  }

  RadioGroup.OnCheckedChangeListener mylistener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      p = 1;
      // indexOfChild counts the group's direct children, so the buttons must be direct children.
      // For example, checking the second button gives index 1 and type 2.
      type = group.indexOfChild(group.findViewById(checkedId)) + 1;
      // Old rows are removed before the request, so the previous type does not stay on screen
      // while the new page loads.
      goodsAdapter.clearAll(goodslist);
      readOnlineGoods(p, type, "");
      // The list now follows the type, not the keyword, so load-more must not continue a search.
      etSeachtext.setText("");
    }
  };

  @Override
  public void initData() {

    // Without a sign initSubViews set up no banner, categories or goods list to fill.
    if (sign == null) {
      // The cart badge is still shown on a screen without a sign.
      readcartNum();
      return;
    }
    getOnlineBanner();
    readcartNum();
    readGoodsThirdCategoryList();
    // Starts with p 1, type 1, no category and no keyword, which gives the first page of the
    // unfiltered normal list.
    readOnlineGoods(p, type, "");

  }

  @Override
  public void initEvent() {
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onLoadMore() {
    // The next page keeps the current search text; type and category changes empty it, so paging
    // after them follows the normal list.
    p = p + 1;
    readOnlineGoods(p, type,etSeachtext.getText().toString());
    // The loading indicator is stopped at once instead of when the reply arrives.
    superRefreshRecyclerView.setLoadingMore(false);
  }


  /**
   * 读取购物车数量
   */
  public void readcartNum() {
    // Logged out, the badge keeps whatever state it already has.
    if (!SPMobileApplication.getInstance().isLogined()) {
      return;
    }
    String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "cart", "cart_num");
    RequestParams param = null;
    param = new RequestParams();
    SPBaseRequest.postRequest(requestUrl, param,
        new SPSuccessListener() {
          @Override
          public void onRespone(String s, Object jsonObject) {
            JSONObject object = (JSONObject) jsonObject;
            try {
              // A reply without "cart_num" throws JSONException, which is caught and leaves the
              // badge unchanged.
              int cartNum = object.getInt("cart_num");
              if (cartNum > 0) {
                tvCarNumber.setVisibility(View.VISIBLE);
                // The badge is capped at two digits; for example, 150 items shows "99".
                if (cartNum > 99) {
                  cartNum = 99;
                }
                tvCarNumber.setText(String.valueOf(cartNum));
              } else {
                tvCarNumber.setVisibility(View.GONE);
              }

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }, new SPFailuredListener() {
          @Override
          public void onRespone(String s, int errorCode) {
            hideLoadingSmallToast();
          }
        });

  }


  /**
   * 商品列表
   */
  public void readOnlineGoods(int p, int goods_type, String key_word) {
    String requestUrl = "";
    RequestParams param = new RequestParams();
    // An empty keyword uses normal_area with category, goods type and an empty orderby. Any other
    // keyword uses search with only key_word. Both send signv and p.
    if(StringUtils.getInstance().isEmpty(key_word) ){
      requestUrl = SPMobileHttptRequest.getRequestUrl("api", "Normal_area", "normal_area");   // 模块名/控制器/函数
      param.put("cat_id1", cat_id1);
      param.put("goods_type", goods_type);
      param.put("orderby", "" + "");
    }else{
      requestUrl = SPMobileHttptRequest.getRequestUrl("api", "Normal_area", "search");   // 模块名/控制器/函数
      param.put("key_word", key_word);

    }
    param.put("signv", sign);
    param.put("p", "" + p);
    // Only page-1 requests start a new generation. For example, with the counter at 3, a type
    // switch sends request 4, and a late reply tagged 3 is then dropped. A page-2 request made
    // after that shares tag 4.
    final int request = p == 1 ? ++goodsRequest : goodsRequest;
    SPBaseRequest.postRequest(requestUrl, param,
        new SPSuccessListener() {
          @Override
          public void onRespone(String s, Object jsonObject) {
            hideLoadingSmallToast();
            if (request != goodsRequest) {
              return;
            }
            // This checks the activity's page field, not the parameter, so a reply that arrives
            // after a later load-more is judged by the current page.
            if (NormalRetailActivity.this.p == 1) {
              goodslist.clear();
            }

            // The list parsed from the reply may be null, and then nothing is added.
            List<OnlineRetailGoodsBean> buslist = GsonUtil.jsonToList(jsonObject.toString(), OnlineRetailGoodsBean.class);
            if (buslist != null) {
              goodslist.addAll(buslist);
            }

            if (NormalRetailActivity.this.p == 1) {
              goodsAdapter.notifyDataSetChanged();
            } else if (buslist != null && buslist.size() > 0) {
              // New rows start where the old list ended, after the header row. For example, 20
              // existing rows plus 10 new gives a size of 30 and a start of 20 + 1.
              int positionStart = goodslist.size() - buslist.size() + goodsAdapter.getHeaderLayoutCount();
              goodsAdapter.notifyItemRangeInserted(positionStart, buslist.size());
            } else {
              // An empty later page lowers the page count back to the last page that had data, so
              // the next load-more asks for the same page again.
              NormalRetailActivity.this.p--;
            }


          }
        }, new SPFailuredListener() {
          @Override
          public void onRespone(String s, int errorCode) {
            hideLoadingSmallToast();

            superRefreshRecyclerView.setRefreshing(false);
            superRefreshRecyclerView.setLoadingMore(false);
            // A failed later page steps the page counter back, so the next load-more asks for it
            // again.
            if (request == goodsRequest && p > 1) {
              NormalRetailActivity.this.p--;
            }
            // Failures are only logged and show no toast, unlike the category request.
            Log.e("datas", "" + s);
          }
        });

  }



  /**
   * 广告轮播
   */
  public void getOnlineBanner() {

    String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "Normal_area", "planting");
    RequestParams param = null;
    param = new RequestParams();

    SPBaseRequest.postRequest(requestUrl, param, new SPSuccessListener() {
      @Override
      public void onRespone(String s, Object jsonObject) {
        hideLoadingSmallToast();
        superRefreshRecyclerView.setRefreshing(false);
        Gson myGson = new Gson();
        JsonParser parser = new JsonParser();
        // The reply must be a top-level JSON array; Gson's getAsJsonArray throws for any other
        // shape.
        JsonArray array = parser.parse(jsonObject.toString()).getAsJsonArray();//得到jsonArray;

        // A new list replaces the old one, so the click handler indexes the same set that the
        // carousel shows.
        beans = new ArrayList<>();

        for (JsonElement obj : array) {
          OnlineRetailBannerBean cse = myGson.fromJson(obj, OnlineRetailBannerBean.class);
          beans.add(cse);
          cse.setType(1);
        }
        List<String> imgArray = new ArrayList<>();
        // Image addresses are collected in bean order, so carousel page n maps to beans.get(n).
        for (int i = 0; i < beans.size(); i++) {
          imgArray.add(beans.get(i).getAd_code());
        }
        // An empty banner reply leaves the carousel as it was, because setLoopView ignores empty
        // lists.
        setLoopView(imgArray);
      }
    }, new SPFailuredListener() {
      @Override
      public void onRespone(String s, int errorCode) {

        hideLoadingSmallToast();
        superRefreshRecyclerView.setRefreshing(false);
        superRefreshRecyclerView.setLoadingMore(false);

      }
    });

  }

  /**
   * 读取分类
   */
  public void readGoodsThirdCategoryList() {
    String requestUrl = SPMobileHttptRequest.getRequestUrl("api","Goods", "goodsThirdCategoryList");
    RequestParams param = null;
    param = new RequestParams();
    SPBaseRequest.postRequest(requestUrl, param, new SPSuccessListener() {
      @Override
      public void onRespone(String s, Object jsonObject) {
        hideLoadingSmallToast();
        // Parsed categories are appended to the list; in this class only initData requests them,
        // once per screen.
        if(jsonObject != null){
          Gson gson = new Gson();
          Type type = new TypeToken<List<GoodsThirdCategoryModel>>() {
          }.getType();
          List<GoodsThirdCategoryModel> goodsThirdCategoryModels = gson.fromJson(jsonObject.toString(), type);
          goodsThirdCategoryModelList.addAll(goodsThirdCategoryModels);
          wjFragmentSmlTitleAdapter.notifyDataSetChanged();
        }

      }
    }, new SPFailuredListener() {
      @Override
      public void onRespone(String s, int errorCode) {
        hideLoadingSmallToast();
        if (s != null) {
          // The server's failure message, when present, is shown to the user.
          showFailedToast(s);
        }
      }
    });

  }

  /**
   * 初始化轮播view
   */
  public void setLoopView(List<String> imgArray_temp) {
    // A null or empty list returns early, so setPages is never given an empty page set.
    if (imgArray_temp == null || imgArray_temp.size() < 1) {
      return;
    }
    homeCBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
      @Override
      public NetworkImageHolderView createHolder() {
        return new NetworkImageHolderView();
      }
    }, imgArray_temp);
  }




  /**
   * 点击分类
   *
   * @param goodsThirdCategoryModel
   */
  @Override
  public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
    // At most one chip is marked at a time, so clearing the first marked one and stopping is
    // enough.
    for (GoodsThirdCategoryModel model : goodsThirdCategoryModelList) {
      if (model.isClick()) {
        model.setClick(false);
        break;
      }
    }
    goodsThirdCategoryModel.setClick(true);


    // The "all" label is drawn in its unselected style while a single category is active.
    tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
    tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.red_F79FB9));   // 全部
    wjFragmentSmlTitleAdapter.notifyDataSetChanged();
    p = 1;
    // The category comes from the tapped chip, and the current goods type is kept.
    cat_id1 = String.valueOf(goodsThirdCategoryModel.getId());
    readOnlineGoods(p, type, "");
    // The search text is cleared after the request, which passed an empty keyword directly, so
    // load-more continues the category list.
    etSeachtext.setText("");


  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.ll_online_retail_search:
        //搜索
        Intent in = new Intent(NormalRetailActivity.this, SPSearchCommonActivity.class);
        // The search screen gets the same sign, so it can query the same area.
        in.putExtra("sign", sign);
        startActivity(in);
        break;

      case R.id.rl_online_retail_car:   //购物车
        in = new Intent(this, SPMainActivity.class);
        // Opens the main screen on its cart tab.
        in.putExtra("selectIndex", SPMainActivity.INDEX_SHOPCART);
        startActivity(in);
        break;


      case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu:   //全部分类
        // Chips are deselected and "all" is drawn as selected, then a separate product list opens
        // with category 0. This list is not reloaded, and cat_id1 keeps its last value.
        for (GoodsThirdCategoryModel model : goodsThirdCategoryModelList) {
          if (model.isClick()) {
            model.setClick(false);
            break;
          }
        }

        tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner5));
        tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.white));   // 白色
        wjFragmentSmlTitleAdapter.notifyDataSetChanged();

        //进入商品列表页面
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("category_id", 0);
        startActivity(intent);
        break;


    }
  }

  @Override
  protected void onDestroy() {
    // Pairs with the registerReceiver call in onCreate and runs before the base class tears down.
    unregisterReceiver(cartChangeReceiver);
    super.onDestroy();
    // Clears the static keyBordUtils field as the screen is destroyed.
    if(KeyBordUtils.keyBordUtils !=null){
      KeyBordUtils.keyBordUtils= null;
    }

  }
}

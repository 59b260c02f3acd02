/*
 * Shows a points-exchange screen: a header with the user's avatar, level and points, a list of
 * earn-points tasks, and a two-column grid of exchangeable goods loaded page by page. initData
 * sends two independent POST requests. One fills the header, the rule popup text and the task
 * rows. The other appends goods pages to the list the grid adapter shares. Scrolling the outer
 * NestedScrollView to its exact bottom raises p and asks for the next page, guarded by isRefresh;
 * a failed or null page lowers p again. Task rows start with two visible, and the "more" text
 * toggles the rest.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.GridLayoutSpaceItemDecoration;
import com.valvitor.mall.adapter.IntergralExchangeAdapter;
import com.valvitor.mall.entity.IntergralModel;
import com.valvitor.mall.entity.MakeIntegralModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.entity.UsermessModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.popuwin.IntegralRulePowuWindow;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralExchangeActivity extends SPBaseActivity implements View.OnClickListener {
    private NestedScrollView nestedScrollView;
    RecyclerView recyclerView;

    /**
     * 顶部我的积分布局
     **/
    private LinearLayout llParent; //背景色

    private TextView tvJiFenTouMing;//积分转换比例
    private TextView tvZhuanJiFen;//赚积分数量
    private TextView tvMyJiFen;//我的积分值
    private TextView tvDengJi;//等级
    private ImageView ivUserHeader;//头像
    private TextView tvJifenFlage;//我的积分的标识


    private TextView tvTitlename; //标题



    /**
     * 赚积分布局
     **/
    private LinearLayout llExchange;
    private TextView tvClickMore; //加载更多

    /**
     * Flipped only by onClick; false means just the first two task rows are visible.
     */
    private boolean isExpand = false; //是否展开，默认收起

    private FrameLayout flRiimgLayout;



    /**
     * recyclerview默认数据
     ***/
    private IntergralExchangeAdapter adapter;
    /**
     * Set before each goods request and cleared when it answers, so scroll events during a load
     * don't start another page.
     */
    private volatile boolean isRefresh = false;// 是否正在加载
    /**
     * The same list instance is handed to the adapter, so addAll followed by notifyDataSetChanged
     * is enough to show a new page; nothing here ever clears it.
     */
    private List<IntergralModel> intergralModelList;

    /**
     * Task row views in the order they were added to llExchange; indexes 0 and 1 are the rows that
     * stay visible when collapsed.
     */
    private List<View> exChangeChildViewList = null;

    /**
     * Its loading and load-end child views are switched by hand in readintegralMall, not by the
     * adapter's own load-more.
     */
    private View footerView = null;//底部加载更多控件

    private UsermessModel usermessModel;

    /**
     * Goods page number. It starts at 1, the scroll listener raises it before each later request
     * and a page that does not come takes it back.
     */
    private int p = 1;

    private LinearLayout llScrollParent;

    /**
     * Read from the application object in onCreate; its point label is the word used in the title,
     * the header labels and each task row.
     */
    private SysPubTextModel sysPubTextModel ;

    private IntegralRulePowuWindow integralRulePowuWindow;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        // Fetched before setTitle, which builds the title from the point label followed by the
        // exchange suffix.
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        setBaseHeader();
        // The right header icon routes to onRightTitleClick, which shows the rule popup.
        setHeaderRightDrawable(getResources().getDrawable(R.drawable.icon_hongse_wenhao));
        setTitle(String.format("%s换购",sysPubTextModel.getPoint()));
    }

    @Override
    public void initSubViews() {
        exChangeChildViewList = new ArrayList<>();
        intergralModelList = new ArrayList<>();


        tvJifenFlage = (TextView) findViewById(R.id.tv_integral_exchange_jifenflage);
        tvJifenFlage.setText(String.format("我的%s",sysPubTextModel.getPoint()));
        llParent = (LinearLayout) findViewById(R.id.ll_integral_exchange_parent);

        tvTitlename = (TextView) findViewById(R.id.titlebar_title_txtv);

        // The bgcolor extra is optional; when given it goes through Color.parseColor, e.g.
        // "#FF0000", which throws IllegalArgumentException for text it cannot parse.
        if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))) {
            llParent.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        }else {
            llParent.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }

        // A missing or empty titleName extra leaves the title bar text blank.
        if(StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))) {
            tvTitlename.setText("");
        }else {
            tvTitlename.setText(getIntent().getStringExtra("titleName"));
        }

        tvJiFenTouMing = (TextView) findViewById(R.id.tv_integral_exhange_jifentouming); //积分比例
        tvZhuanJiFen = (TextView) findViewById(R.id.tv_integral_exchange_zhuanjifen);// 赚积分
        tvMyJiFen = (TextView) findViewById(R.id.tv_intergral_exchange_myjifen);// 我的积分
        tvDengJi = (TextView) findViewById(R.id.tv_integral_exchange_dengji);// 等级
        ivUserHeader = (ImageView) findViewById(R.id.iv_integral_exchange_userheader); //用户头像

        flRiimgLayout = (FrameLayout) findViewById(R.id.fl_header_le_back_riimg_right);



        llScrollParent = (LinearLayout) findViewById(R.id.ll_integral_exchange_chilscrollview_parent);

        llExchange = (LinearLayout) findViewById(R.id.ll_recycler_headerview_intergral_exchange);


        tvClickMore = (TextView) findViewById(R.id.tv_recycler_headerview_intergral_exchange_jiazaigengduo);
        tvClickMore.setOnClickListener(this);
        flRiimgLayout.setOnClickListener(this);

        nestedScrollView = (NestedScrollView) findViewById(R.id.scrollview_integral_exchange);

        recyclerView = (RecyclerView) findViewById(R.id.integral_exchange_superrecyclerview);


        // With nested scrolling off, the grid moves with the outer NestedScrollView, and that
        // view's bottom is what triggers paging.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new IntergralExchangeAdapter(R.layout.item_intragral_exchange, intergralModelList);

        recyclerView.addItemDecoration(new GridLayoutSpaceItemDecoration(10,2));

        // The adapter is bound before the footer is added; disableLoadMoreIfNotFullPage keeps its
        // built-in load-more from firing, since paging is driven by the scroll listener below.
        adapter.bindToRecyclerView(recyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        //添加底部加载更多布局
        footerView = getLayoutInflater().inflate(R.layout.view_load_more, recyclerView, false);
        adapter.addFooterView(footerView);

        tvZhuanJiFen.setText(String.format("赚%s",sysPubTextModel.getPoint()));
        tvJiFenTouMing.setText(String.format("%s透明",sysPubTextModel.getPoint()));

        //规则
        if(integralRulePowuWindow == null) {
             // Created here so that readPointslist can later put the rule text into it;
             // onRightTitleClick builds another one only if this is still null.
             integralRulePowuWindow = new IntegralRulePowuWindow(this, getWindow().getDecorView());

        }

        //滑动到底部自动加载更多
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Fires only when scrollY equals content height minus viewport height, e.g. a 2400
                // px child in a 1600 px view triggers at scrollY 800; positions short of that do
                // nothing.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // 已经到底部了
                   if(isRefresh)
                       return;

                   // The page is raised before the request so readintegralMall sends the new
                   // number; the callbacks undo this if the page does not arrive.
                   p++;
                   readintegralMall();
                }
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                   if(view.getId() == R.id.bt_item_intragral_exchange_duihuan) {

                       // The goods model is read from the button's tag, so the cast needs that tag
                       // to hold an IntergralModel; both ids are passed on as strings.
                       IntergralModel intergralModel = (IntergralModel) view.getTag();
                       Intent intent = new Intent(IntegralExchangeActivity.this, SPProductDetailActivity.class);
                       intent.putExtra("goodsID", String.valueOf(intergralModel.getGoods_id()));
                       intent.putExtra("itemID", String.valueOf(intergralModel.getItem_id()));
                       startActivity(intent);

                   }

            }
        });



    }

    @Override
    public void initData() {

        // The two requests do not wait on each other, so their answers may arrive in either order.
        readPointslist(); //读取用户信息和赚积分任务
        readintegralMall();
    }

    @Override
    public void initEvent() {

    }

    //读取积分兑换商品列表
    private void readintegralMall() {

        // Set before sending and cleared in both the success and the failure callback, so only one
        // goods request is open at a time.
        isRefresh = true;
        String authURL = SPMobileHttptRequest.getRequestUrl("api",
                "Integralarea",
                "integralMall");
        RequestParams params = new RequestParams();
        params.put("p",String.valueOf(p));
        SPBaseRequest.postRequest(authURL,params,
                new SPSuccessListener(){
                    @Override
                    public void onRespone(String result, Object jsonObject) {
                        hideLoadingSmallToast();
                        isRefresh = false;

                        if(jsonObject != null) {
                            Gson gson = new Gson();
                            // The body is parsed as a JSON array of goods from its string form.
                            List<IntergralModel> _intergralModelList = gson.fromJson(jsonObject.toString(),
                                    new TypeToken<List<IntergralModel>>() {
                                    }.getType());
                            // Fewer than 10 items marks the last page, e.g. 7 items hides the
                            // loading view and shows the end view; a full page of 10 leaves the
                            // footer as it was.
                            if(_intergralModelList.size() < 10) {
                                footerView.findViewById(R.id.load_more_loading_view).setVisibility(View.GONE);
                                footerView.findViewById(R.id.load_more_load_end_view).setVisibility(View.VISIBLE);
                            }

                            // An empty page leaves both the list and the adapter untouched.
                            if(_intergralModelList.size() > 0) {
                                intergralModelList.addAll(_intergralModelList);
                                adapter.notifyDataSetChanged();
                            }

                            // Only the first page scrolls back to the top; later pages keep the
                            // user's position.
                            if(p == 1) {
                                nestedScrollView.scrollTo(0,0);
                            }
                        } else if(p > 1) {
                            // A page that did not come is asked for again at the next bottom.
                            p--;
                        }

                    }
                }, new SPFailuredListener(){
                    @Override
                    public void onRespone(String result, int code) {
                        hideLoadingSmallToast();
                        isRefresh = false;
                        // Undoes the raise from the scroll listener, and p never drops below 1.
                        if(p > 1) {
                            p--;
                        }
                    }
                });
    }

    //读取用户积分信息和赚积分任务
    private void readPointslist() {
        String authURL = SPMobileHttptRequest.getRequestUrl("api",
                "Integralarea",
                "getPointslist");
        RequestParams params = new RequestParams();
        // Sent without parameters.
        SPBaseRequest.postRequest(authURL,params,
                new SPSuccessListener(){
                    @Override
                    public void onRespone(String result, Object jsonObject) {
                        hideLoadingSmallToast();

                        if(jsonObject != null ) {
                            // Expects a "usermess" object and a "tasklist" array. A missing key
                            // throws JSONException, which is only logged, and every step after it
                            // is skipped, e.g. with no tasklist the header is filled but no task
                            // rows appear.
                            JSONObject js = (JSONObject) jsonObject;

                            try {
                                String useMessModel = js.getJSONObject("usermess").toString();
                                Gson gson = new Gson();
                                usermessModel = gson.fromJson(useMessModel, UsermessModel.class);

                                // The avatar URL is passed through returnHaveHttpoHttps, drawn as
                                // a circle, and falls back to icon_nopic on error.
                                Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(usermessModel.getHead_pic())).asBitmap().error(R.drawable.icon_nopic).transform(new GlideCircleTransform(IntegralExchangeActivity.this)).
                                        into(ivUserHeader);

                                tvDengJi.setText(String.format("等级:%s",usermessModel.getLevel_name()));
                                tvMyJiFen.setText(String.valueOf(usermessModel.getPay_points()));

                                // Goes into the popup built in initSubViews, so the rule text is
                                // ready before the popup is opened.
                                integralRulePowuWindow.setTvDescRole(usermessModel.getPoint_rule());

                                String tasklist = js.getJSONArray("tasklist").toString();
                                List<MakeIntegralModel> _makeIntegralModelList = gson.fromJson(tasklist,
                                        new TypeToken<List<MakeIntegralModel>>() {
                                        }.getType());
                                // With two or fewer tasks every row is already shown, so the
                                // toggle text is hidden.
                                if(_makeIntegralModelList.size() <= 2) {
                                    tvClickMore.setVisibility(View.GONE);
                                }
                                addZhuanJiFenChild(_makeIntegralModelList);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }, new SPFailuredListener(){
                    @Override
                    public void onRespone(String result, int code) {
                        hideLoadingSmallToast();
                    }
                });
    }

    //加载赚积分子布局
    private void addZhuanJiFenChild(List<MakeIntegralModel> _makeIntegralModelList) {

        // Each task gets its own inflated row, hidden at first and recorded in
        // exChangeChildViewList in the same order.
        for(int i = 0;i <_makeIntegralModelList.size();i++) {
            final MakeIntegralModel makeIntegralModel = _makeIntegralModelList.get(i);
            View child = getLayoutInflater()
                    .inflate(R.layout.view_child_recycler_headerview_intergral, llExchange, false);
            ImageView ivLogo = (ImageView) child.findViewById(R.id.iv_recycler_headerview_intergral_exchange); //logo
            TextView tvTitle = (TextView) child.findViewById(R.id.tv_recycler_headerview_intergral_exchange_ttile); //标题
            TextView tvJifenNum = (TextView) child.findViewById(R.id.tv_recycler_headerview_intergral_exchange_jifennum); //积分数量
            TextView tvJifen = (TextView) child.findViewById(R.id.tv_recycler_headerview_intergral_exchange_jifen); //积分key
            Button btLingQu = (Button) child.findViewById(R.id.bt_view_child_recycler_headerview_intergral);

            // Status 1 gets the solid button background; any other status gets the translucent
            // one.
            if(makeIntegralModel.getStatus() == 1) {
                btLingQu.setBackgroundResource(R.drawable.shape_rectangle_solid_fb4c7f_corner50);
            }else {
                btLingQu.setBackgroundResource(R.drawable.shape_rectangle_solid_fb4c7f_alphe50_corner50);
            }
            tvJifen.setText(sysPubTextModel.getPoint());
            tvJifenNum.setText(StringUtils.getInstance().isEmptyValue(makeIntegralModel.getPoint()));
            tvTitle.setText(StringUtils.getInstance().isEmptyValue(makeIntegralModel.getName()));
            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(makeIntegralModel.getLogo())).into(ivLogo);
            child.setVisibility(View.GONE);
            exChangeChildViewList.add(child);
            // Inserting at i + 1 keeps llExchange's existing first child ahead of the rows, which
            // needs at least i + 1 children to be present already.
            llExchange.addView(child,i + 1);

            btLingQu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task's type is looked up in the map from initIntentClass to choose which
                    // activity to open.
                    Map<String,Class> intentMap = SPUtils.initIntentClass(); //意图的Map
                    Intent intent = new Intent(IntegralExchangeActivity.this,intentMap.get(makeIntegralModel.getType()));
                    startActivity(intent);

                }
            });

        }
        // Shows the first min(2, size) rows, e.g. 1 task shows 1 row and 5 tasks show rows 0 and
        // 1.
        if(exChangeChildViewList.size() > 0 ) {
            int showViewNum = 2;
            if(exChangeChildViewList.size() < 2) {
                showViewNum = exChangeChildViewList.size();
            }
            for(int i = 0;i< showViewNum;i++) {
                exChangeChildViewList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recycler_headerview_intergral_exchange_jiazaigengduo:
                if(!isExpand) {
                    // With no task rows the click does nothing and isExpand stays false.
                    if(exChangeChildViewList.size() > 0) {

                        for(int i = 0;i< exChangeChildViewList.size();i++) {
                            exChangeChildViewList.get(i).setVisibility(View.VISIBLE);
                        }

                        isExpand = true;
                        tvClickMore.setText("点击隐藏");
                    }
                }else {
                    if(exChangeChildViewList.size() > 0) {
                        // Walks down from the last row and stops at index 1, so with 5 rows it
                        // hides 4, 3 and 2 and leaves 0 and 1 visible; with one row the loop does
                        // not run.
                        for(int i = exChangeChildViewList.size() - 1;i > 0;i --) {
                            if(i != 1) {
                                exChangeChildViewList.get(i).setVisibility(View.GONE);
                            }else {
                                break;
                            }
                        }
                        isExpand = false;
                        tvClickMore.setText("点击可显示更多");
                    }
                }
                break;

        }
    }

    @Override
    public void onRightTitleClick(View view) {
        super.onRightTitleClick(view);

        // Falls back to building the popup here if it is still null.
        if(integralRulePowuWindow == null) {
            integralRulePowuWindow = new IntegralRulePowuWindow(this, getWindow().getDecorView());
        }

        integralRulePowuWindow.showPowuWindow();



    }
}

/*
 * Lists group-buying teams filtered by price partition and offers a level-upgrade popup. After
 * initSubViews builds the views and adapters, initData calls readPricePostion. That method shows
 * the upgrade notice and stores every partition, laying out the first four as labels in llTitle
 * and the rest in a four-column grid. It then picks the first partition and calls readTeamList.
 * Choosing any partition goes through OnItemTitleListener, which recolours the labels, stores
 * pricePosition, resets page to 1 and reloads; reaching the list's end raises page and appends the
 * next page. The btKaitongshengji button fetches levels from update_level into
 * GroupBuyingPagePoPuWindow, and picking a level posts update_level again with that level's id.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.adapter.GroupBuyingPageAdapter;
import com.valvitor.mall.adapter.GroupBuyingPageTitleAdapter;
import com.valvitor.mall.entity.GroupBuyingLieListModel;
import com.valvitor.mall.entity.GroupBuyingModel;
import com.valvitor.mall.entity.PriceGroupModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.popuwin.GroupBuyingPagePoPuWindow;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyingPageActivity extends SPBaseActivity implements View.OnClickListener, GroupBuyingPagePoPuWindow.OnChoseWheelListener, OnRefreshListener, OnLoadMoreListener {
    private Button btKaitongshengji, btMyRegiment;
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private RecyclerView recyclerviewTitleGlidiview;//价格分区
    private GroupBuyingPageAdapter groupBuyingPageAdapter;//适配器
    private GroupBuyingPageTitleAdapter groupBuyingPageTitleAdapter;//价格分区适配器
    /**
     * Partitions are kept in server order. Index i here is also the label position: indexes 0 to 3
     * are the TextViews in llTitle, and index i from 4 up sits at i - 4 in
     * adapterTitlePriceGroupModelList.
     */
    private List<PriceGroupModel> totalTitlePriceGroupModelList = new ArrayList<>();//总的价格分区集合
    /**
     * This same list object is handed to groupBuyingPageAdapter. It is therefore only cleared and
     * appended in place, never replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<GroupBuyingLieListModel> groupBuyingTeamModels;
    /**
     * Holds the partitions past the fourth and backs the grid adapter. Its entries are the same
     * objects as in totalTitlePriceGroupModelList, so a clicked flag set through either list is
     * seen by both.
     */
    private List<PriceGroupModel> adapterTitlePriceGroupModelList;
    private TextView tvShengjiNotice;
    private ImageView imageView;
    private FrameLayout flJiantou;
    private LinearLayout llTitle;

    /**
     * Page number, starting at 1. Choosing a partition resets it to 1, load-more increments it and
     * a failed load-more takes it back.
     */
    int page = 1;

    private GroupBuyingPagePoPuWindow pagePoPuWindow;

    /**
     * Holds the levels from the last update_level reply. onChoseIndex reads the chosen level's id
     * from it by the popup's index.
     */
    private List<GroupBuyingModel> dengJiList;

    /**
     * This is the price_position sent with every team-list request. It stays empty until
     * readPricePostion picks the first partition, and OnItemTitleListener changes it afterwards.
     */
    private String pricePosition = "";

    /**
     * Makes the popup open only once per button press. The button sets this flag and the first
     * reply that reaches initPopuwindow clears it. The update_level call made after choosing a
     * level then only refreshes the popup's data without opening it again.
     */
    boolean isShowPopuWindow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buyingpage);
        setBaseHeader();
        String titleName = getIntent().getStringExtra("titleName");
        setTitle(StringUtils.getInstance().isEmptyValue(titleName));
    }

    @Override
    public void initSubViews() {
        LinearLayout llGroupBuyingparent = (LinearLayout) findViewById(R.id.ll_group_buyingpage_parent);
        btKaitongshengji = (Button) findViewById(R.id.bt_group_buyingpage_kaitongshengji);
        btKaitongshengji.setOnClickListener(this);
        btMyRegiment = (Button) findViewById(R.id.bt_group_buyingpage_my_regiment);
        btMyRegiment.setOnClickListener(this);
        superRefreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.superfresh_group_buyingpage);
        recyclerviewTitleGlidiview = (RecyclerView) findViewById(R.id.recyclerview_glidiview_group_buyingpage);
        tvShengjiNotice = (TextView) findViewById(R.id.tv_group_buyinngpage_shengji_flage);
        imageView = (ImageView) findViewById(R.id.iv_group_buyingpage_imgview);
        llTitle = (LinearLayout) findViewById(R.id.ll_group_buyingpage_title);
        flJiantou = (FrameLayout) findViewById(R.id.fl_group_buyingpage_title_jiantou);
        //设置背景颜色
        String backgroudName = getIntent().getStringExtra("bgcolor");
        // Without a bgcolor extra the page is white. Otherwise the extra goes to Color.parseColor,
        // which accepts forms such as #RRGGBB and throws IllegalArgumentException for text it
        // cannot parse.
        if (StringUtils.getInstance().isEmpty(backgroudName)) {
            llGroupBuyingparent.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            llGroupBuyingparent.setBackgroundColor(Color.parseColor(backgroudName));
        }
        adapterTitlePriceGroupModelList = new ArrayList<>();
        // The adapter gets the same list object that readPricePostion later fills, so filling it
        // and calling notifyDataSetChanged is enough to show the grid items.
        groupBuyingPageTitleAdapter = new GroupBuyingPageTitleAdapter(R.layout.item_groupbuyingpage_title, adapterTitlePriceGroupModelList, this);
        // The grid uses four columns, matching the four labels that fit in llTitle above it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerviewTitleGlidiview.setLayoutManager(gridLayoutManager);
        groupBuyingPageTitleAdapter.bindToRecyclerView(recyclerviewTitleGlidiview);
        flJiantou.setOnClickListener(this);
        // Pull-to-refresh is turned off and onRefresh is empty, so only load-more is active. This
        // activity serves as both the refresh and the load-more listener.
        superRefreshRecyclerView.setRefreshEnabled(false);
        superRefreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        groupBuyingTeamModels = new ArrayList<>();
        groupBuyingPageAdapter = new GroupBuyingPageAdapter(R.layout.item_fragment_group_buying, groupBuyingTeamModels, this);
        groupBuyingPageAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());
        groupBuyingPageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_item_fragment_group_buying_gotukaituan:
                        // position indexes groupBuyingTeamModels, which backs this adapter, so the
                        // tapped row's team_id and goods_id go to the detail screen as strings.
                        if (groupBuyingTeamModels != null && groupBuyingTeamModels.size() > 0) {
                            Intent intent = new Intent(GroupBuyingPageActivity.this, SPGroupProductDetailActivity.class);
                            intent.putExtra("team_id", String.valueOf(groupBuyingTeamModels.get(position).getTeam_id()));
                            intent.putExtra("goods_id", String.valueOf(groupBuyingTeamModels.get(position).getGoods_id()));
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only the partitions are requested here. The team list waits for their reply, because
        // readTeamList needs pricePosition to be set first.
        readPricePostion();
    }


    @Override
    public void initEvent() {
        groupBuyingPageTitleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_groupbuyingpage_title:
                        // position is a grid position, so it indexes
                        // adapterTitlePriceGroupModelList and not the full partition list.
                        String itemTitle = adapterTitlePriceGroupModelList.get(position).getName();
                        OnItemTitleListener(itemTitle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 读取价格范围
     */
    public void readPricePostion() {
        String requestURL = SPMobileHttptRequest.getRequestUrl("api", "Team", "Price_position");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(requestURL, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successString, Object data) {
                if (data != null) {
                    JSONObject jsonObject = (JSONObject) data;
                    try {
                        // getString and getJSONArray throw JSONException when a key is missing.
                        // The catch below only logs it, so on a missing key no partitions are
                        // built and no teams are requested.
                        String flage = jsonObject.getString("level_text");
                        tvShengjiNotice.setText(StringUtils.getInstance().isEmptyValue(flage));
                        JSONArray jsonArray = jsonObject.getJSONArray("position_list");
                        Gson gson = new Gson();
                        List<PriceGroupModel> priceGroupModels = gson.fromJson(jsonArray.toString(),new TypeToken<List<PriceGroupModel>>() {}.getType());
                        totalTitlePriceGroupModelList.addAll(priceGroupModels);
                        // With four or fewer partitions all of them fit in llTitle, so the grid is
                        // hidden. The arrow handler in onClick also does nothing in that case.
                        if (priceGroupModels.size() <= 4) {
                            recyclerviewTitleGlidiview.setVisibility(View.GONE);
                        }
                        // Example with six partitions: indexes 0 to 3 become equal-width labels
                        // (width 0, weight 1) in llTitle, with index 0 in the theme colour as the
                        // starting choice. Indexes 4 and 5 go to the grid.
                        for (int i = 0; i < priceGroupModels.size(); i++) {
                            if (i < 4) {
                                final TextView textView = new TextView(GroupBuyingPageActivity.this);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                textView.setLayoutParams(layoutParams);
                                textView.setGravity(Gravity.CENTER);
                                if (i == 0) {
                                    textView.setTextColor(getResources().getColor(R.color.app_theme_color));
                                } else {
                                    textView.setTextColor(getResources().getColor(R.color.black_666666));
                                }
                                textView.setText(StringUtils.getInstance().isEmptyValue(priceGroupModels.get(i).getName()));
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The label passes its text rather than its index, so
                                        // OnItemTitleListener finds the partition by matching its
                                        // name.
                                        String itemTitle = textView.getText().toString();
                                        OnItemTitleListener(itemTitle);
                                    }
                                });
                                llTitle.addView(textView);
                            }
                        }
                        if (priceGroupModels.size() > 4) {
                            List<PriceGroupModel> overPriceGroupModels = new ArrayList<>();
                            for (int i = 4; i < priceGroupModels.size(); i++) {
                                overPriceGroupModels.add(priceGroupModels.get(i));
                            }
                            adapterTitlePriceGroupModelList.addAll(overPriceGroupModels);
                            groupBuyingPageTitleAdapter.notifyDataSetChanged();
                        }
                        // The first partition is the default filter. With an empty partition list
                        // no team request is made and the list stays empty.
                        if (totalTitlePriceGroupModelList.size() > 0) {
                            pricePosition = String.valueOf(totalTitlePriceGroupModelList.get(0).getPrice_position());
                            readTeamList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String failuredString, int code) {
                // This hides a loading toast that the initData path never shows; it matters only
                // if one is still showing from elsewhere.
                hideLoadingSmallToast();
                if (failuredString != null) {
                    showFailedToast(failuredString);
                }
            }
        });
    }


    /**
     * 刷新数据
     */
    public void readTeamList() {
        String requestURL = SPMobileHttptRequest.getRequestUrl("api", "Team", "AjaxTeamList");
        RequestParams params = new RequestParams();
        // The request remembers the page it was sent for. Example: a load-more for page 3 is in
        // flight, the user picks a partition and page becomes 1; the page-3 reply then finds 3 !=
        // 1 and is ignored.
        final int sentPage = page;
        params.put("p", String.valueOf(page));
        params.put("price_position", pricePosition);
        SPBaseRequest.postRequest(requestURL, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successString, Object data) {
                hideLoadingSmallToast();
                // Both spinners are stopped before the page check, so a reply that is dropped
                // still ends the load-more indicator.
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // A load-more overtaken by a partition change is dropped.
                if (data != null && sentPage == page) {
                    Gson gson = new Gson();
                    // The reply data is parsed from its string form as a JSON array of teams. An
                    // empty array adds nothing, but with page 1 the list has still been cleared.
                    List<GroupBuyingLieListModel> groupBuyingModels = gson.fromJson(data.toString(), new TypeToken<List<GroupBuyingLieListModel>>() {
                    }.getType());
                    // A first-page reply replaces the rows of the previous partition; later pages
                    // are appended below them.
                    if (page == 1) {
                        groupBuyingTeamModels.clear();
                    }
                    if (groupBuyingModels != null) {
                        groupBuyingTeamModels.addAll(groupBuyingModels);
                        groupBuyingPageAdapter.notifyDataSetChanged();
                    }

                }

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String failuredString, int code) {
                hideLoadingSmallToast();
                // The failed page is asked for again by the next load-more.
                superRefreshRecyclerView.setLoadingMore(false);
                // page never goes below 1, so a failed first-page load leaves page at 1.
                if (page > 1) {
                    page--;
                }
                if (failuredString != null) {
                    showFailedToast(failuredString);
                }
            }
        });
    }

    /**
     * 请求升级
     *
     * @param level_id 等级ID
     */
    public void readupdateLevel(final String level_id) {
        String updateLeve = SPMobileHttptRequest.getRequestUrl("api", "Team", "update_level");
        RequestParams requestParams = new RequestParams();
        //level_id	String	等级ID，选填
        if (!StringUtils.getInstance().isEmpty(level_id)) {
            requestParams.put("level_id", level_id);
        }
        SPBaseRequest.postRequest(updateLeve, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String successString, Object data) {
                hideLoadingSmallToast();
                if (data != null) {
                    JSONObject jsonObject = (JSONObject) data;
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        Gson gson = new Gson();
                        List<GroupBuyingModel> groupBuyingModels = gson.fromJson(jsonArray.toString(), new TypeToken<List<GroupBuyingModel>>() {
                        }.getType());
                        // The server's success message is shown only for a real level request, not
                        // for the list fetch made by the button with an empty id.
                        if (!StringUtils.getInstance().isEmpty(successString) && !StringUtils.getInstance().isEmpty(level_id)) {
                            showSuccessToast(successString);
                        }
                        String flage = jsonObject.getString("level_text");
                        tvShengjiNotice.setText(StringUtils.getInstance().isEmptyValue(flage));
                        if (groupBuyingModels != null && groupBuyingModels.size() > 0) {
                            // level_do becomes the popup title. It is read only when the list is
                            // non-empty, so an empty list builds or updates no popup.
                            String level_do = jsonObject.getString("level_do");
                            initPopuwindow(level_do, groupBuyingModels);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String failuredString, int code) {
                hideLoadingSmallToast();
                if (failuredString != null) {
                    showFailedToast(failuredString);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_group_buyingpage_kaitongshengji:
                // The loading toast shown here is hidden by whichever readupdateLevel handler
                // runs.
                showLoadingSmallToast();
                isShowPopuWindow = true;
                readupdateLevel("");
                break;
            case R.id.bt_group_buyingpage_my_regiment:
                // Users who are not logged in go to the login screen instead of their group
                // orders.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    startActivity(new Intent(this, WJLoginRegisterActivity.class));
                    return;
                }
                startActivity(new Intent(this, SPGroupOrderActivity.class));
                break;
            case R.id.fl_group_buyingpage_title_jiantou:
                // The arrow toggles the grid only when there are more than four partitions.
                // Rotation 180 marks the grid as open and 90 as closed, and OnItemTitleListener
                // resets it to 90.
                if (totalTitlePriceGroupModelList.size() > 4) {
                    if (recyclerviewTitleGlidiview.getVisibility() == View.VISIBLE) {
                        recyclerviewTitleGlidiview.setVisibility(View.GONE);
                    } else {
                        recyclerviewTitleGlidiview.setVisibility(View.VISIBLE);
                    }
                    if (recyclerviewTitleGlidiview.getVisibility() == View.VISIBLE) {
                        imageView.setRotation(180);
                    } else {
                        imageView.setRotation(90);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示等级选择弹窗
     */
    private void initPopuwindow(String titleText, List<GroupBuyingModel> groupBuyingModels) {
        // dengJiList is created once and then refilled in place. The popup is also built once,
        // reused afterwards, and reports the chosen index back to onChoseIndex.
        if (dengJiList == null) {
            dengJiList = new ArrayList<>();
        }
        if (groupBuyingModels != null && groupBuyingModels.size() > 0) {
            dengJiList.clear();
            dengJiList.addAll(groupBuyingModels);
            if (pagePoPuWindow == null) {
                pagePoPuWindow = new GroupBuyingPagePoPuWindow(this, getWindow().getDecorView());
                pagePoPuWindow.setOnChoseWheelListener(this);
            }
            pagePoPuWindow.setGroupBuyingModelList(dengJiList);
            pagePoPuWindow.setTitleText(titleText);
            // Without this check, the update_level reply that follows a level choice would open
            // the popup again.
            if (isShowPopuWindow) {
                isShowPopuWindow = false;
                pagePoPuWindow.showPowuWindow();
            }

        }
    }


    @Override
    public void onChoseIndex(int index) {
        // index is taken as a position in dengJiList. The update_level call sends that level's id,
        // so its reply can show the success message.
        if (dengJiList != null && dengJiList.size() > 0) {
            String level_id = String.valueOf(dengJiList.get(index).getLevel_id());
            readupdateLevel(level_id);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request so that readTeamList sends the next page. The failure
        // handler lowers it again.
        page++;
        readTeamList();
    }

    /**
     * 获取点击的后的item价格
     *
     * @param itemTitle 点击的价格分区名称
     */
    private void OnItemTitleListener(String itemTitle) {
        // Example with six partitions when the fifth is chosen: index_all becomes 4, every llTitle
        // label turns grey, and grid entry 0 is marked as clicked. If no name matches, index_all
        // stays 0, so label 0 is highlighted but the final loop finds no partition and nothing is
        // reloaded.
        int index_all = 0;
        for (int i = 0; i < totalTitlePriceGroupModelList.size(); i++) {
            PriceGroupModel priceGroupModel = totalTitlePriceGroupModelList.get(i);
            // Because the grid list holds these same objects, clearing and setting flags here also
            // changes the grid entries once the grid is notified.
            priceGroupModel.setClicked(false);
            String priceName = priceGroupModel.getName();
            if (itemTitle.equals(priceName)) {
                priceGroupModel.setClicked(true);
                index_all = i;
            }
        }
        // A chosen partition below index 4 is one of the llTitle labels. Anything else is in the
        // grid.
        if (index_all < 4) {
            for (int i = 0; i < llTitle.getChildCount(); i++) {
                TextView item_title = (TextView) llTitle.getChildAt(i);
                if (i == index_all) {
                    item_title.setTextColor(getResources().getColor(R.color.app_theme_color));
                } else {
                    item_title.setTextColor(getResources().getColor(R.color.black_333333));
                }
            }
            if (recyclerviewTitleGlidiview.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < adapterTitlePriceGroupModelList.size(); i++) {
                    PriceGroupModel priceGroupModel = adapterTitlePriceGroupModelList.get(i);
                    priceGroupModel.setClicked(false);
                }
                groupBuyingPageTitleAdapter.notifyDataSetChanged();
            }

        } else {
            // This turns the full-list index into a grid position; for example, total index 5
            // becomes grid entry 1.
            int index = index_all - 4;
            for (int i = 0; i < llTitle.getChildCount(); i++) {
                TextView item_title = (TextView) llTitle.getChildAt(i);
                item_title.setTextColor(getResources().getColor(R.color.black_333333));
            }
            for (int i = 0; i < adapterTitlePriceGroupModelList.size(); i++) {
                adapterTitlePriceGroupModelList.get(i).setClicked(false);
            }
            adapterTitlePriceGroupModelList.get(index).setClicked(true);
            groupBuyingPageTitleAdapter.notifyDataSetChanged();
        }
        // Whenever the grid exists, any choice closes it and points the arrow back to its closed
        // rotation.
        if (totalTitlePriceGroupModelList.size() > 4) {
            recyclerviewTitleGlidiview.setVisibility(View.GONE);
            imageView.setRotation(90);
        }

        // The name is searched again to get the price_position. Resetting page to 1 makes the
        // reply replace the list and causes any older load-more reply to be dropped.
        for (int i = 0; i < totalTitlePriceGroupModelList.size(); i++) {
            PriceGroupModel priceGroupModel = totalTitlePriceGroupModelList.get(i);
            String priceName = priceGroupModel.getName();
            if (itemTitle.equals(priceName)) {
                pricePosition = String.valueOf(priceGroupModel.getPrice_position());
                page = 1;
                showLoadingSmallToast();
                readTeamList();
                break;
            }
        }
    }
}

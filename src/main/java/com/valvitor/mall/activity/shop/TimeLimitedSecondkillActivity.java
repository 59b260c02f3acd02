/*
 * Shows a flash-sale page with a five-column grid of time slots, a ViewPager of five
 * SecondkillFragment pages and a countdown. initData calls getSaletime, which posts to the
 * flash_sale_time endpoint and parses the reply into a FlashsaletimeBean. It then rebuilds the
 * slot grid, marks slots of type 2 as selected and starts the countdown to the first slot's end.
 * When the countdown ends, the listener set in initSubViews calls getSaletime again, so the grid,
 * its click handler and the countdown are rebuilt from fresh server data. Tapping a slot moves the
 * pager to the same index and has that page's fragment load its list.
 */
package com.valvitor.mall.activity.shop;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.SecondkillSelecttimeAdapter;
import com.valvitor.mall.adapter.SecondkllPageAdapter;
import com.valvitor.mall.entity.FlashsaletimeBean;
import com.valvitor.mall.fragment.SecondkillFragment;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.ArithUtil;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.widget.CountdownView;

import java.util.ArrayList;
import java.util.List;

public class TimeLimitedSecondkillActivity extends SPBaseActivity {

    private RelativeLayout rlTop;

    private RecyclerView rvTime;
    private ViewPager viewPager;

    /**
     * One fragment per slot position, built once in initSubViews. The pager adapter and the slot
     * click handler both index into this list, so they act on the same fragment instances.
     */
    private List<SecondkillFragment> fragments;

    //秒杀时间
    private CountdownView countdownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_limited_secondkill);

        //修改状态栏颜色
        setTranslucentStatus(this);
        // rlTop becomes a spacer as tall as the status bar. With the translucent status bar set
        // just above, this keeps the header below it from being drawn under the bar.
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams);

        //设置头部
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        rvTime = findViewById(R.id.rv_time);
        viewPager = findViewById(R.id.vp_viewpager);
        countdownView = (CountdownView) findViewById(R.id.iv_header_recycler_wj_fragmentone_miaoshaleft_countdownview);


        SecondkllPageAdapter pageAdapter = new SecondkllPageAdapter(getSupportFragmentManager(), 5);

        viewPager.setAdapter(new SecondkllPageAdapter(getSupportFragmentManager(), 5));

        fragments = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SecondkillFragment fragment = new SecondkillFragment();
            fragments.add(fragment);
        }

        // This adapter replaces the one set just before. Its page count is the fragments list
        // size, five here.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);

        //秒杀倒计时结束监听
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownview) {
                getSaletime();
            }
        });

    }

    @Override
    public void initEvent() {

    }

    /**
     * Uses rvTime, fragments, viewPager and countdownView, so it relies on initSubViews having set
     * them.
     */
    public void getSaletime() {
        String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "activity", "flash_sale_time");
        RequestParams params = new RequestParams();

        SPBaseRequest.postRequest(requestUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                hideLoadingSmallToast();
                // A null payload leaves the grid and countdown as they were.
                if (object == null) {
                    return;
                } else {
                    FlashsaletimeBean flashsaletimeBean = new Gson().fromJson(object.toString(), FlashsaletimeBean.class);

                    final List<FlashsaletimeBean.TimeBean> timeBeans = flashsaletimeBean.getTime();
                    // Five columns to match the five pager pages.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(TimeLimitedSecondkillActivity.this, 5);
                    final SecondkillSelecttimeAdapter selecttimeAdapter = new SecondkillSelecttimeAdapter(R.layout.item_timelimited_secondkill_selecttime, timeBeans);
                    rvTime.setLayoutManager(gridLayoutManager);
                    // Added once: this runs again at every countdown end.
                    if (rvTime.getItemDecorationCount() == 0) {
                        rvTime.addItemDecoration(new SpacesItemDecoration2(DensityUtil.getInstance().dip2px(12)));
                    }
                    rvTime.setAdapter(selecttimeAdapter);

                    // Any slot whose type is 2 starts selected. If several slots have that type,
                    // all of them are marked.
                    for (int i = 0; i < timeBeans.size(); i++) {
                        if (timeBeans.get(i).getType() == 2) {
                            timeBeans.get(i).setIs_select(true);
                        }
                    }

                    //选中点击事件
                    selecttimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                            //选择哪个时间给哪个颜色变化
                            for (int j = 0; j < timeBeans.size(); j++) {
                                timeBeans.get(j).setIs_select(false);
                            }

                            timeBeans.get(i).setIs_select(true);
                            selecttimeAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(i);
                            // The slot index is also the fragment index, so a tapped slot's
                            // position must be below fragments.size(), which is five.
                            SecondkillFragment fragment = fragments.get(i);
                            fragment.setStartTime(timeBeans.get(i).getStart_time() + "");
                            fragment.setEndTime(timeBeans.get(i).getEnd_time() + "");
                            // Loads page 1 for the slot, with its start and end times turned into
                            // strings by appending "".
                            fragment.getSalelist(1, timeBeans.get(i).getStart_time() + "", timeBeans.get(i).getEnd_time() + "");
                        }
                    });
                    //倒计时时间
                    long nowtime = flashsaletimeBean.getNowtime();
                    // Countdown length is the first slot's end_time minus the server's nowtime, in
                    // seconds, times 1000. For example, an end of 1600 and a now of 1000 give 600
                    // s, so 600000 ms. Because both values come from the response, the device
                    // clock plays no part. An empty list starts no countdown.
                    if (timeBeans.size() > 0) {
                        countdownView.start(ArithUtil.getInstance().sub(timeBeans.get(0).getEnd_time() + "", String.valueOf(nowtime)) * 1000L); // 将秒转换为毫秒
                    }
                }
            }

        }, new SPFailuredListener() {
            // On failure only the loading toast is hidden and the message is shown if there is
            // one; the grid and countdown keep their old state.
            @Override
            public void onRespone(String msg, int errorType) {
                hideLoadingSmallToast();
                if (msg != null) {
                    showFailedToast(msg);
                }
            }
        });
    }

    /**
     * Gives each grid item the same space on its left and right. With 12 dp, neighbouring items
     * end up 24 dp apart and the outer items sit 12 dp in from the edges.
     */
    public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration2(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * Adds the given space below each item only.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    @Override
    public void initData() {
        getSaletime();

    }

    /**
     * Stops the countdown so it does not keep running, or fire its end listener that calls
     * getSaletime, once the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownView != null) {
            countdownView.stop();
        }
    }
}

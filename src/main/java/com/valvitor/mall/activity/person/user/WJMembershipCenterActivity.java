/*
 * Shows the member center: a profile and level card, a two-page swipeable panel, a horizontal
 * strip of benefits and a three-column grid of recommended goods. initData starts two POST
 * requests. The user-info reply fills the text views, images and the benefit list. The goods reply
 * creates or extends the grid adapter and moves the shared page counter. A Timer first fires after
 * four seconds and then every three seconds. It posts message 1 to a main-thread Handler, which
 * requests the page the counter points at, so the grid keeps taking in pages and wraps back to
 * page 1 after the last one. onDestroy cancels the Timer.
 */
package com.valvitor.mall.activity.person.user;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.MembershipEquityAdapter;
import com.valvitor.mall.adapter.RecommendGoodsAdapter;
import com.valvitor.mall.fragment.MembershipcenterLeftFragment;
import com.valvitor.mall.fragment.MembershipcenterRightFragment;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.MembershipCenterBean;
import com.valvitor.mall.model.MembershipGoodsBean;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.BounceScrollView;
import com.valvitor.mall.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WJMembershipCenterActivity extends SPBaseActivity {
    private RelativeLayout rlTop;
    private RecyclerView rvRecommendgoods, rvEquity;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private BounceScrollView bsvScrollview;
    private ImageView ivLeftpot, ivRightpot, ivUpgrade, ivNowlevelpic, ivMembercard;
    private TextView tvName, tvPaypoints, tvLevelname, tvNoewlevel, tvNextlevel, tvExperience;
    public RecommendGoodsAdapter recommendGoodsAdapter;
    public MembershipEquityAdapter membershipEquityAdapter;
    /**
     * Next goods page to request. The timer-driven update reads it, and the goods callback changes
     * it, comparing this field rather than the requested page against the server's page count.
     */
    private int page = 1;
    /**
     * Set once the last page has been received. From then on a page-1 reply is appended to the
     * existing adapter instead of replacing it, so the grid grows on every cycle.
     */
    private boolean loop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjmembership_center);
        setTranslucentStatus(this);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        // The top bar is the status-bar height minus 10 dp; for example, a 72 px status bar with
        // 10 dp converted to 30 px gives a 42 px bar.
        layoutParams.height = getStatusBarHeight(this) - DensityUtil.getInstance().dip2px(10);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubViews() {
        rvRecommendgoods = (RecyclerView) findViewById(R.id.rv_recommendgoods);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        bsvScrollview = (BounceScrollView) findViewById(R.id.bsv_scrollview);
        ivLeftpot = (ImageView) findViewById(R.id.iv_leftpot);
        ivRightpot = (ImageView) findViewById(R.id.iv_rightpot);
        ivUpgrade = (ImageView) findViewById(R.id.iv_upgrade);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPaypoints = (TextView) findViewById(R.id.tv_pay_points);
        tvLevelname = (TextView) findViewById(R.id.tv_level_name);
        ivNowlevelpic = (ImageView) findViewById(R.id.iv_now_level_pic);
        tvNoewlevel = (TextView) findViewById(R.id.tv_now_level);
        tvNextlevel = (TextView) findViewById(R.id.tv_next_level);
        tvExperience = (TextView) findViewById(R.id.tv_experience);
        ivMembercard = (ImageView) findViewById(R.id.iv_member_card);
        rvEquity = (RecyclerView) findViewById(R.id.rv_equity);
    }

    @Override
    public void initData() {
        // The two requests run independently, and their callbacks can arrive in either order
        // because each one fills only its own views.
        getMembership();
        getGoodsList(page);
        bsvScrollview.smoothScrollTo(0, 20);
        //创建布局管理
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvRecommendgoods.setLayoutManager(gridLayoutManager);
        // 添加自定义分割线
        rvRecommendgoods.addItemDecoration(new SpaceItemDecoration(DensityUtil.getInstance().dip2px(7)));

        fragments=new ArrayList<>();
        fragments.add(new MembershipcenterLeftFragment());
        fragments.add(new MembershipcenterRightFragment());

        // The pager always hands back the same two fragment instances from the list, so getCount
        // stays 2 and the dot indicators only ever have to handle positions 0 and 1.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

        //升级
        ivUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiyDialog2();
            }
        });

        // The first tick comes 4000 ms after initData and later ticks every 3000 ms; each one
        // loads the next goods page through the handler.
        timer.schedule(task, 4000, 3000);
    }

    /**
     * Shows the upgrade dialog with tv_iknow as its one clickable id, and tapping that id only
     * dismisses the dialog.
     */
    private void DiyDialog2() {
        final MyDialog myDialog = new MyDialog(this, R.layout.dialog_upgrade, new int[]{R.id.tv_iknow});
        myDialog.setOnCenterItemClickListener(new MyDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(MyDialog dialog, View view) {
                if (view.getId() == R.id.tv_iknow) {
                    myDialog.dismiss();
                }
            }
        });
        myDialog.show();
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            Log.e("arg",""+arg0);
            // Swaps the two dot drawables so that the dot for the selected page gets the
            // highlighted shape; any other position leaves both dots unchanged.
            switch (arg0) {
                case 0:
                    ivLeftpot.setBackground(getResources().getDrawable(R.drawable.shape_littlepot_ennomal));
                    ivRightpot.setBackground(getResources().getDrawable(R.drawable.shape_littlepot_nomal));
                    break;
                case 1:
                    ivLeftpot.setBackground(getResources().getDrawable(R.drawable.shape_littlepot_nomal));
                    ivRightpot.setBackground(getResources().getDrawable(R.drawable.shape_littlepot_ennomal));
                    break;
            }
        }
    }

    public void getMembership() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "user_info");
        RequestParams params = new RequestParams();
        // Sends no parameters; the reply is taken to hold user_info, next, banners and
        // user_equity.
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                if (response != null) {
                    Gson gson = new Gson();
                    MembershipCenterBean membershipbean = gson.fromJson(response.toString(), MembershipCenterBean.class);
                    MembershipCenterBean.UserInfoBean userinfobean = membershipbean.getUser_info();
                    MembershipCenterBean.NextBean nextbean = membershipbean.getNext();
                    List<MembershipCenterBean.BannersBean> bannersbean = membershipbean.getBanners();
                    tvName.setText(userinfobean.getNickname());
                    // Pay points are concatenated onto an empty string so that setText gets a
                    // string.
                    tvPaypoints.setText("" + userinfobean.getPay_points());
                    tvNextlevel.setText("距离" + nextbean.getLevel_name() + "等级");
                    tvExperience.setText("还差" + nextbean.getAsk_pv() + "经验值");

                    // The user's logo is shown in the current-level picture slot, with the default
                    // head icon until it loads.
                    Glide.with(WJMembershipCenterActivity.this).load(SPUtils.getImageUrl(userinfobean.getLogo())).placeholder(R.drawable.icon_defalult_head).into(ivNowlevelpic);
                    tvNoewlevel.setText(userinfobean.getLevel_name());
                    // Only the first banner is used, as the member card image.
                    Glide.with(WJMembershipCenterActivity.this).load(SPUtils.getImageUrl(bannersbean.get(0).getAd_code())).placeholder(R.drawable.icon_defalult_head).into(ivMembercard);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(WJMembershipCenterActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    // The benefit strip gets a new horizontal adapter on every user-info reply
                    // rather than reusing one.
                    membershipEquityAdapter = new MembershipEquityAdapter(R.layout.item_member_equity, membershipbean.getUser_equity(), WJMembershipCenterActivity.this);
                    rvEquity.setLayoutManager(mLayoutManager);
                    rvEquity.setAdapter(membershipEquityAdapter);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorNo) {
                hideLoadingSmallToast();
                if (msg != null) {
                    showFailedToast(msg);

                }
            }
        });
    }

    public void getGoodsList(final int page) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "get_goods");
        RequestParams params = new RequestParams();
        params.put("p", "" + page);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                if (response != null) {
                    Log.e("uri", url);
                    Log.e("response", response.toString());
                    Gson gson = new Gson();
                    MembershipGoodsBean membershipgoodsbean = gson.fromJson(response.toString(), MembershipGoodsBean.class);

                    // With amount_page 3: the first reply (page 1) creates the adapter and sets
                    // page to 2; the next appends and sets 3; page 3 then matches, so it appends,
                    // resets page to 1 and sets loop; after that page 1 appends again. With
                    // amount_page 1, every reply matches and page stays 1.
                    if (WJMembershipCenterActivity.this.page == membershipgoodsbean.getAmount_page()) {
                        WJMembershipCenterActivity.this.page = 1;
                        loop = true;
                        // The adapter can still be null here when the very first reply is already
                        // the last page.
                        if (recommendGoodsAdapter == null) {
                            recommendGoodsAdapter = new RecommendGoodsAdapter(WJMembershipCenterActivity.this, membershipgoodsbean.getGoods());
                            rvRecommendgoods.setAdapter(recommendGoodsAdapter);
                        } else {
                            recommendGoodsAdapter.add(membershipgoodsbean.getGoods());
                            recommendGoodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (WJMembershipCenterActivity.this.page == 1) {


                            // Only before the first wrap-around does a page-1 reply build a fresh
                            // adapter; after it, the reply is added to the existing one.
                            if (!loop) {
                                recommendGoodsAdapter = new RecommendGoodsAdapter(WJMembershipCenterActivity.this, membershipgoodsbean.getGoods());
                                rvRecommendgoods.setAdapter(recommendGoodsAdapter);
                            } else {
                                recommendGoodsAdapter.add(membershipgoodsbean.getGoods());
                                recommendGoodsAdapter.notifyDataSetChanged();
                            }

                            WJMembershipCenterActivity.this.page++;
                        } else {

                            // Middle pages always append, which depends on a page-1 reply having
                            // already created the adapter.
                            recommendGoodsAdapter.add(membershipgoodsbean.getGoods());
                            recommendGoodsAdapter.notifyDataSetChanged();
                            WJMembershipCenterActivity.this.page++;
                        }
                    }

                }


            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorNo) {
                hideLoadingSmallToast();
                if (msg != null) {
                    showFailedToast(msg);

                }
            }
        });
    }

    Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it only sends a message and leaves view work and the
     * request to the handler.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;

            handler.sendMessage(message);
            //需要做的事:发送消息
        }
    };

    /**
     * Created in a field initializer while the activity is being built, so it uses the looper of
     * that thread and handles messages there.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                update();
            }
            super.handleMessage(msg);
        }

        // Requests whatever page the goods callback last set, not a fixed next page.
        void update() {
            // 加载下一页推荐商品
            getGoodsList(page);
            Log.e("page",""+page);
        }
    };
    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, and setting the field to null keeps a repeat onDestroy
        // from cancelling twice.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Adds space to the left and bottom of each grid cell and drops the left space for the first
     * column.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            // No left margin for items in the first column
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left=0;
            }
        }

    }
}

/*
 * Builds a tabbed coupon screen. The constructor creates a CommonNavigator with one title per
 * entry in titles, attaches it to the indicator, sets itself as the ViewPager's adapter, and binds
 * the indicator to the pager. Each page is a new RecyclerView whose CouponAdapter starts empty and
 * is filled when the POST to listUrl, with type set to the page position, returns a JSONArray.
 * When canReceive is true, each coupon shows a receive button that posts its coupon_id to
 * Coupon/getCoupon. Coupon data lives only in each page's adapter, so a page the pager destroys
 * and builds again requests its coupons again.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券的分页: 每个标签一页优惠券列表(请求参数 type = 标签位置), 标签是 MagicIndicator 的 CommonNavigator.
 * canReceive 时每张券有"领取"按钮(Coupon/getCoupon)
 */
public class SPCouponPagerAdapter extends PagerAdapter {

    private SPBaseActivity mActivity;
    private String[] titles;
    /**
     * The same URL serves every page. Only the "type" parameter differs between pages.
     */
    private String listUrl;
    /**
     * Decides whether each coupon row shows the receive button.
     */
    private boolean canReceive;

    public SPCouponPagerAdapter(SPBaseActivity activity, MagicIndicator indicator, final ViewPager viewPager, final String[] titles, String listUrl, boolean canReceive) {
        this.mActivity = activity;
        this.titles = titles;
        this.listUrl = listUrl;
        this.canReceive = canReceive;
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Uses the same count as getCount, so tabs and pages match one to one.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(titles[index]);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(mActivity.getResources().getColor(R.color.app_theme_color));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap moves the pager, and ViewPagerHelper.bind below moves the
                        // indicator when the pager scrolls.
                        viewPager.setCurrentItem(index);
                    }
                });
                return title;
            }
        });
        indicator.setNavigator(navigator);
        // mActivity, titles, listUrl and canReceive are assigned above, and failuredListener is a
        // field initializer, so all of them are set before the pager uses this adapter.
        viewPager.setAdapter(this);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new list is built for every page the pager creates, and nothing is cached between
        // pages.
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        final CouponAdapter couponAdapter = new CouponAdapter();
        recyclerView.setAdapter(couponAdapter);
        container.addView(recyclerView);
        RequestParams params = new RequestParams();
        // The tab index is sent as type. For example, with three titles, the second tab sends type
        // 1.
        params.put("type", position);
        SPBaseRequest.postRequest(listUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // A reply that is not a JSONArray, such as null, leaves the page empty. An array
                // replaces the whole list.
                if (data instanceof JSONArray) {
                    couponAdapter.coupons = (JSONArray) data;
                    couponAdapter.notifyDataSetChanged();
                }
            }
        }, failuredListener);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * On success only the server message is shown. The list is not reloaded, so the row stays as
     * it was.
     */
    private void receive(String couponId) {
        RequestParams params = new RequestParams();
        params.put("coupon_id", couponId);
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Coupon", "getCoupon"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                mActivity.showSuccessToast(msg);
            }
        }, failuredListener);
    }

    /**
     * Shared by the list requests and the receive requests, and shows the server's message for
     * both.
     */
    private final SPFailuredListener failuredListener = new SPFailuredListener() {
        @Override
        public void onRespone(String msg, int errorCode) {
            mActivity.showFailedToast(msg);
        }
    };

    private class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts as an empty array, so getItemCount is 0 until the reply arrives.
         */
        JSONArray coupons = new JSONArray();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
            return new RecyclerView.ViewHolder(mActivity.getLayoutInflater().inflate(R.layout.item_coupon, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The opt getters give an empty string or 0 for missing keys instead of throwing. For
            // example, a coupon without "money" shows just "¥".
            final JSONObject coupon = coupons.optJSONObject(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_item_coupon_money)).setText("¥" + coupon.optString("money"));
            ((TextView) v.findViewById(R.id.tv_item_coupon_name)).setText(coupon.optString("name"));
            ((TextView) v.findViewById(R.id.tv_item_coupon_condition)).setText("满" + coupon.optString("condition") + "可用");
            ((TextView) v.findViewById(R.id.tv_item_coupon_time)).setText("有效期至" + SPUtils.getFullTimeFormPhpTime(coupon.optLong("use_end_time")));
            View receive = v.findViewById(R.id.tv_item_coupon_receive);
            // Visibility is set on every bind, so recycled rows follow canReceive.
            receive.setVisibility(canReceive ? View.VISIBLE : View.GONE);
            receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // coupon is final and captured, so the button sends this row's coupon_id.
                    receive(coupon.optString("coupon_id"));
                }
            });
        }

        @Override
        public int getItemCount() {
            return coupons.length();
        }
    }
}

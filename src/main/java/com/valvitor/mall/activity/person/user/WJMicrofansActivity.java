/*
 * Lists the user's micro-fans in a pull-to-refresh, load-more list and lets each row follow or
 * unfollow its user. One list instance is shared with MicrofansAdapter, and each page reply is
 * parsed as a JSON array and appended to it before the adapter is told to redraw. onLoadMore and
 * onRefresh both wait 1200 ms, then change the page counter and request again. A follow tap posts
 * the row's user id and, on success, flips that row's follow_status.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.MicrofansAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.MicrofansBean;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WJMicrofansActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rv_fanslist)
    SuperRefreshRecyclerView rvFanslist;

    /**
     * Last page requested. onLoadMore advances it and onRefresh sets it back to 1.
     */
    public int page = 1;
    private String userId;
    /**
     * Shared with the adapter by reference; rows appear only after items are added here and the
     * adapter is notified.
     */
    public List<MicrofansBean> list;
    MicrofansAdapter microfansAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjmicrofans);
        ButterKnife.bind(this);
        setBaseHeader();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubViews() {
        list = new ArrayList<>();
        microfansAdapter = new MicrofansAdapter(this, list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Registers this activity as both the refresh and the load-more listener for the list.
        rvFanslist.init(manager, this, this);
        rvFanslist.setAdapter(microfansAdapter);

        microfansAdapter.setFollowClickListener(new MicrofansAdapter.FollowClickListener() {
            @Override
            public void onItem(String userId, int position) {
                // A row with no user id sends no follow request.
                if (userId == null) {
                    return;
                }
                followMe(userId, position);
            }
        });
    }

    @Override
    public void initData() {
        getMircofanslist(page);
    }

    public void getMircofanslist(final int page) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "getAllmicrofans");
        RequestParams params = new RequestParams();
        // Only the page number is sent; the server decides the page size.
        params.put("p", page);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                if (response != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<MicrofansBean>>() {
                    }.getType();
                    // The whole reply is parsed as a list of beans and appended, so requesting the
                    // same page twice without clearing repeats those rows.
                    List<MicrofansBean> list2 = gson.fromJson(response.toString(), type);
                    list.addAll(list2);
                    microfansAdapter.notifyDataSetChanged();
                } else {
                    // A null reply is treated as the end of the data, and the list is left as it
                    // is.
                    showToast("没有更多信息");
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorNo) {
                hideLoadingSmallToast();
                showToast(msg);
            }
        });
    }


    /*
   * 关注或取消关注
   * @param id 	查询的用户ID
   * */
    public void followMe(String id, final int posiiton) {
        // Both callbacks index list with the position captured at tap time, so that position must
        // still refer to the same bean when the reply arrives.
        final String url = SPMobileHttptRequest.getRequestUrl("api", "Finds", "follow");
        RequestParams params = new RequestParams();
        params.put("id", id);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // Both outcomes show the first callback argument as the toast text. The row's
                // bean takes the state the adapter already shows, so a rebound row keeps it.
                list.get(posiiton).setFollow_status(1 - list.get(posiiton).getFollow_status());
                showToast(msg);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorNo) {
                hideLoadingSmallToast();
                // Rebinding the row shows the state it kept.
                microfansAdapter.notifyItemChanged(posiiton);
                showToast(msg);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // After 1200 ms the page goes from n to n+1, and the loading indicator is cleared as soon
        // as the request is sent, without waiting for the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getMircofanslist(page);
                rvFanslist.setLoadingMore(false);
            }
        }, 1200);
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                microfansAdapter.refresh(list);
                // Requests page 1 again, and the result is appended through addAll to the emptied
                // list. The next load-more continues from page 2.
                page = 1;
                getMircofanslist(page);
                rvFanslist.setRefreshing(false);
            }
        }, 1200);
    }
}

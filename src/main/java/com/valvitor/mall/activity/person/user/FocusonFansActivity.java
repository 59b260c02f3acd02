/*
 * Lists followed users (type extra 0) or followers (any other value) from Finds/focusonFans, and
 * sends the same extra as the "type" filter. FocusonFansAdapter draws the rows, and its follow
 * button calls back into onBtFollows. That method posts Finds/follow and, on success, flips the
 * row's follow flag locally.
 */
package com.valvitor.mall.activity.person.user;

import android.support.v7.widget.RecyclerView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.activity.common.SPBaseListActivity;
import com.valvitor.mall.adapter.FocusonFansAdapter;
import com.valvitor.mall.entity.FocusonFansModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import java.util.List;

/**
 * 我的关注(extra "type"=0)或我的粉丝(1)(Finds/focusonFans), 可以关注或取消关注
 */
public class FocusonFansActivity extends SPBaseListActivity<FocusonFansModel> implements FocusonFansAdapter.OnBtFollowsListener {

    /**
     * This key has the same text as the request parameter name used in putParams.
     */
    public static final String FOCUSONFANS_TYPE = "type";

    @Override
    protected String getTitleText() {
        // Only 0 gives the follows title; any other value, such as 1, gives the fans title.
        return getIntent().getIntExtra(FOCUSONFANS_TYPE, 0) == 0 ? "我的关注" : "我的粉丝";
    }

    @Override
    protected String getRequestUrl() {
        return SPMobileHttptRequest.getRequestUrl("api", "Finds", "focusonFans");
    }

    @Override
    protected void putParams(RequestParams params) {
        params.put("type", getIntent().getIntExtra(FOCUSONFANS_TYPE, 0));
    }

    @Override
    protected Class<FocusonFansModel> getItemClass() {
        return FocusonFansModel.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<FocusonFansModel> list) {
        // The listener is attached here, so follow taps reach onBtFollows for every list this
        // screen builds.
        FocusonFansAdapter fansAdapter = new FocusonFansAdapter(list, this);
        fansAdapter.setOnBtFollowsListener(this);
        return fansAdapter;
    }

    @Override
    public void onBtFollows(final FocusonFansModel model) {
        RequestParams params = new RequestParams();
        // The target id comes from the user nested in the row model, not from the row itself.
        params.put("id", model.getUser().getUser_id());
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Finds", "follow"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // The flag is toggled without reloading the list: 1 becomes 0, and 0 or any other
                // value becomes 1. notifyDataSetChanged then redraws the rows so the change shows.
                model.setIsFollow(model.getIsFollow() == 1 ? 0 : 1);
                adapter.notifyDataSetChanged();
                showToast(msg);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // On failure the flag is left as it was.
                showFailedToast(msg);
            }
        });
    }
}

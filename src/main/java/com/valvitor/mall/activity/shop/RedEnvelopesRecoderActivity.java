/*
 * Shows the user's red-envelope record: a remaining-count label, a horizontal scaled carousel of
 * account rewards and a vertical paged list of record entries, all filled by readuserenvelope.
 * initData also calls readEnvelopeList once. When the first envelope that call returns has status
 * 1, that envelope is broadcast locally under the action "start_red_envelopes". Paging works
 * through the shared p: load-more raises it, refresh resets it, replies for a page that is no
 * longer current are dropped, and failed later pages roll it back.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.RedEnvelopesReocderAdapter;
import com.valvitor.mall.adapter.RedEnvelopesRewardRecoderAdapter;
import com.valvitor.mall.entity.EnvelopeModel;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.entity.UserAccountRewardModel;
import com.valvitor.mall.entity.UserRecoderChildModel;
import com.valvitor.mall.entity.UserRecoderModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopesRecoderActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    SuperRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    private int p = 1;
    private RedEnvelopesReocderAdapter adapter;
    private TextView releaseNum;//剩余次数
    /**
     * Both lists are owned here and bound to their adapters in initSubViews; they are cleared and
     * refilled in place.
     */
    private List<UserRecoderChildModel> list = new ArrayList<>();
    private List<UserAccountRewardModel> userAccountRewardModelList = new ArrayList<>();
    private RedEnvelopesRewardRecoderAdapter redEnvelopesRewardRecoderAdapter;
    /**
     * Holds the first envelope from envelope_list only while its status is 1; otherwise it is
     * null.
     */
    private EnvelopeModelChild envelopeModelChild = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelopes_recoder);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        releaseNum = (TextView) findViewById(R.id.tv_red_envelopes_recoder_cishu);
        int screenWidth = ScreentUtil.getInstance().getScreenWidth(this);
        recyclerView = (RecyclerView) findViewById(R.id.red_envelopes_recoder_recyclerview);
        ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager(this, 0, LinearLayoutManager.HORIZONTAL);
        //设置透明度
        scaleLayoutManager.setMinAlpha(0.5f);
        recyclerView.setLayoutManager(scaleLayoutManager);
        // The adapter receives a third of the screen width, e.g. 360 for a 1080-pixel-wide screen;
        // integer division drops any remainder.
        redEnvelopesRewardRecoderAdapter = new RedEnvelopesRewardRecoderAdapter(userAccountRewardModelList, this, screenWidth / 3);
        recyclerView.setAdapter(redEnvelopesRewardRecoderAdapter);
        //设置居中
        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.red_envelopes_recoder_superrefreshrecyclerview);
        adapter = new RedEnvelopesReocderAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        refreshRecyclerView.init(layoutManager, this, this);
        refreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        // Only readuserenvelope hides the loading toast, so the toast stays until the
        // user_envelope reply or failure arrives, whatever readEnvelopeList does.
        readuserenvelope();
        readEnvelopeList();
    }

    private void readuserenvelope() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Envelope", "user_envelope");
        RequestParams params = new RequestParams();
        // Page this request is for, compared with p in the success callback.
        final int page = p;
        params.put("p", String.valueOf(p));
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object voData) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // A load-more overtaken by a refresh is dropped.
                if (voData == null || page != p) {
                    return;
                }

                UserRecoderModel model = new Gson().fromJson(voData.toString(), UserRecoderModel.class);
                // The remaining count is refreshed from every page's reply.
                releaseNum.setText(String.format("剩余次数:%s", StringUtils.getInstance().isEmptyValue(String.valueOf(model.getNum()))));
                // On page 1 both the record list and the reward list are emptied. On later pages
                // each list appends whatever that page returns, so reward entries from every page
                // build up too.
                if (p == 1) {
                    list.clear();
                    userAccountRewardModelList.clear();
                }
                if (null != model.getList()) {
                    if (model.getList().size() > 0) {
                        list.addAll(model.getList());
                    }
                }
                if (null != model.getAccount_list()) {
                    if (model.getAccount_list().size() > 0) {
                        userAccountRewardModelList.addAll(model.getAccount_list());
                    }
                }
                // Both adapters are notified even when nothing was added.
                redEnvelopesRewardRecoderAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errString, int errType) {
                hideLoadingSmallToast();
                // A failed page is asked for again by the next load-more.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                if (p > 1) {
                    p--;
                }
            }
        });
    }

    private void readEnvelopeList() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Envelope", "envelope_list");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object voData) {
                // A null voData leaves envelopeModelChild as it was; failures are ignored
                // entirely.
                if (voData != null) {
                    EnvelopeModel envelopeModel = new Gson().fromJson(voData.toString(), EnvelopeModel.class);
                    List<EnvelopeModelChild> envelopeModelChildList = envelopeModel.getList();
                    if (envelopeModelChildList != null && envelopeModelChildList.size() > 0) {
                        // Only the first envelope in the list is considered.
                        envelopeModelChild = envelopeModelChildList.get(0);
                        // Status 1 keeps the envelope and broadcasts it; any other status, or an
                        // empty or null list, clears the field.
                        if (envelopeModelChild.getStatus() == 1) {
                            sendBrocast();
                        } else {
                            envelopeModelChild = null;
                        }
                    } else {
                        envelopeModelChild = null;
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errString, int errType) {

            }
        });
    }

    private void sendBrocast() {
        Intent intent = new Intent("start_red_envelopes");
        // When called from readEnvelopeList the field is always set here; the check only lets the
        // broadcast go out without an extra if it is null.
        if (envelopeModelChild != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EnvelopeBean", envelopeModelChild);
            intent.putExtras(bundle);
        }
        // LocalBroadcastManager delivers only to receivers registered in this app process for the
        // same action; the envelope travels as a Serializable under "EnvelopeBean".
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLoadMore() {
        // Load-more and refresh only re-read user_envelope; envelope_list is fetched just once,
        // from initData.
        p++;
        readuserenvelope();
    }

    @Override
    public void onRefresh() {
        p = 1;
    readuserenvelope();
    }

}

/*
 * Lists the people who claimed a red envelope as rows with a rank number, avatar, nickname, claim
 * time and reward amount. The list comes from the activity by reference, and the activity also
 * supplies the layout inflater and resources. setDanWei sets a unit suffix appended to every
 * amount; it does not refresh rows already bound, so call it before binding or refresh afterwards.
 * Nickname, time and unit pass through StringUtils.isEmptyValue before display.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.EnvelopeDetailChildModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircularImageView;

import java.util.List;

/**
 * describ:我领取红包的Adapter
 */

public class RedEnvelopesAdapter extends RecyclerView.Adapter<RedEnvelopesAdapter.ViewHolder> {

    /**
     * Shared with the caller, so changes made there appear only after a notify call.
     */
    List<EnvelopeDetailChildModel> list;
    Activity mActivity;

    /**
     * Unit text appended after each reward; it is null until setDanWei runs and is passed through
     * isEmptyValue when shown.
     */
    private String danWei;

    public void setDanWei(String danWei) {
        this.danWei = danWei;
    }

    public RedEnvelopesAdapter(List<EnvelopeDetailChildModel> list, Activity activity) {
        this.list = list;
        this.mActivity = activity;
    }

    @Override
    public RedEnvelopesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_redenvelopes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RedEnvelopesAdapter.ViewHolder holder, int position) {
        EnvelopeDetailChildModel model =list.get(position);
        // Positions 0, 1 and 2, the top three rows, get red rank numbers and the rest gray. Both
        // branches set a color, so a recycled row never keeps the color of its previous position.
        if (position<=2){
            holder.tvXuhao.setTextColor(mActivity.getResources().getColor(R.color.red_E1413B));
        }else {
            holder.tvXuhao.setTextColor(mActivity.getResources().getColor(R.color.gray_666666));
        }
        // The rank is 1-based: position 0 shows "1" and position 3 shows "4".
        holder.tvXuhao.setText(String.valueOf(position+1));
        // The Glide load is tied to the application instance, not the activity. The avatar URL
        // passes through returnHaveHttpoHttps, and icon_nopic replaces it if loading fails.
        Glide.with(SPMobileApplication.getInstance())
                .load(SPUtils.returnHaveHttpoHttps(model.getHead_pic()))
                .asBitmap()
                .error(R.drawable.icon_nopic)
                .into(holder.circularImageView);
        holder.tvRenming.setText(StringUtils.getInstance().isEmptyValue(model.getNickname()));
        holder.tvTime.setText(StringUtils.getInstance().isEmptyValue(model.getAddtime()));
        // The reward is formatted by subZeroAndDot, then the unit is appended with no separator
        // between them.
        holder.tvMoney.setText(String.format("%s%s", PriceTextFormatUtil.subZeroAndDot(model.getReward()), StringUtils.getInstance().isEmptyValue(danWei)));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static holder that looks up each row's five views once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvXuhao;
        CircularImageView circularImageView;
        TextView tvRenming;
        TextView tvTime;
        TextView tvMoney;
        public ViewHolder(View itemView) {
            super(itemView);
            tvXuhao = itemView.findViewById(R.id.tv_item_redenvelopes_xuhao);
            circularImageView = itemView.findViewById(R.id.iv_item_redenvelopes_circleimageview);
            tvRenming = itemView.findViewById(R.id.tv_item_redenvelopes_renming);
            tvTime = itemView.findViewById(R.id.tv_item_redenvelopes_time);
            tvMoney = itemView.findViewById(R.id.tv_redenvelopes_money);
        }
    }
}

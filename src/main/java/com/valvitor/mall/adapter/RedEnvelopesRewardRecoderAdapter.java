/*
 * Shows reward totals per account as items of a fixed pixel width chosen by the caller, each with
 * an amount and an account name. The width is applied to each row's root layout on every bind, so
 * all items share one width. For example, a caller passing a third of the screen width gets three
 * equal columns. Data is read from the caller's list at bind time.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.UserAccountRewardModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class RedEnvelopesRewardRecoderAdapter extends RecyclerView.Adapter<RedEnvelopesRewardRecoderAdapter.ViewHolder> {
    private List<UserAccountRewardModel> userAccountRewardModelList;

    private Activity mActivity;
    /**
     * Pixel width forced onto every item's root layout; the adapter never recomputes it.
     */
    private int itemWidth;
    public RedEnvelopesRewardRecoderAdapter(List<UserAccountRewardModel> userAccountRewardModelList, Activity activity, int itemWidth) {

        this.userAccountRewardModelList = userAccountRewardModelList;
        this.mActivity = activity;
        this.itemWidth = itemWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mActivity.getLayoutInflater().inflate(R.layout.item_red_envelpose_recoder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserAccountRewardModel model = userAccountRewardModelList.get(position);
        //动态设置宽度
        ViewGroup.LayoutParams layoutParams = holder.llRecoder.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.llRecoder.setLayoutParams(layoutParams);
        // Amount and account name both pass through isEmptyValue before display.
        holder.tvQian.setText(StringUtils.getInstance().isEmptyValue(model.getReward_amount()));
        holder.tvBizhongmingcheng.setText(StringUtils.getInstance().isEmptyValue(model.getAccount_name()));
    }

    @Override
    public int getItemCount() {
        return userAccountRewardModelList.size();
    }

    /**
     * Holder that caches the root layout, needed to resize the row, plus the two text views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRecoder;
        TextView tvBizhongmingcheng;
        TextView tvQian;
        public ViewHolder(View itemView) {
            super(itemView);
            llRecoder = itemView.findViewById(R.id.ll_item_red_enveelpose_recoder);
            tvBizhongmingcheng = itemView.findViewById(R.id.tv_item_red_envelopes_recoder_bizhongmingcheng);
            tvQian = itemView.findViewById(R.id.tv_item_red_envelpose_recoder_qian);
        }
    }
}

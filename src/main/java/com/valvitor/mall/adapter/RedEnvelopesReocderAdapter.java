/*
 * Shows a user's red envelope records as rows of name, time and reward. Each row is read from the
 * caller-owned list at bind time, so the caller must notify the adapter after changing that list.
 * Rows are inflated with the activity's layout inflater.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.UserRecoderChildModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class RedEnvelopesReocderAdapter extends RecyclerView.Adapter<RedEnvelopesReocderAdapter.ViewHolder> {
    /**
     * Held by reference and never copied, so its size always matches getItemCount.
     */
    private List<UserRecoderChildModel> list;

    private Activity mActivity;
    public RedEnvelopesReocderAdapter(List<UserRecoderChildModel> list, Activity activity) {

        this.list = list;
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mActivity.getLayoutInflater().inflate(R.layout.item_red_envelopes_recoder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserRecoderChildModel model = list.get(position);
        // The reward goes to setText as returned, without the isEmptyValue step that the time and
        // name fields use.
        holder.tvMoney.setText(model.getReward());
        holder.tvTime.setText(StringUtils.getInstance().isEmptyValue(model.getAddtime()));
        holder.tvName.setText(StringUtils.getInstance().isEmptyValue(model.getName()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder that caches the name, time and money views once, when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_red_envelopes_recoder_name);
            tvTime = itemView.findViewById(R.id.tv_item_red_envelopes_recoder_time);
            tvMoney = itemView.findViewById(R.id.tv_item_red_envelopes_recoder_money);
        }
    }
}

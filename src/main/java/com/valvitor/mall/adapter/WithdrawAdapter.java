/*
 * Lists withdrawal records in a RecyclerView, one row per record, showing the amount, a status
 * label, the formatted creation time and the bank name. The list is held by reference and read
 * directly by getItemCount and each bind. Changes the caller makes to it therefore need a notify
 * call before the rows update. The WithdrawRecordActivity is used only to get the layout inflater.
 */
package com.valvitor.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.WithdrawRecordActivity;
import com.valvitor.mall.entity.DiscountRecord;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.ViewHolder> {
    private WithdrawRecordActivity mActivity;
    private List<DiscountRecord> discountRecordList;

    public WithdrawAdapter(WithdrawRecordActivity mActivity, List<DiscountRecord> discountRecordList) {
        this.mActivity = mActivity;
        this.discountRecordList = discountRecordList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_withdraw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiscountRecord discountRecord = discountRecordList.get(position);
        // The amount is shown as String.valueOf of getMoney, with no currency sign or decimal
        // formatting added here.
        holder.tvMoney.setText(String.valueOf(discountRecord.getMoney()));
        // Six status codes, -2 through 3, each map to a fixed label; for example, 0 gives the
        // pending-application label. A code outside that range sets no text during this bind.
        if (discountRecord.getStatus() == -2) {
            holder.tvStatus.setText("删除作废");
        } else if (discountRecord.getStatus() == -1) {
            holder.tvStatus.setText("审核失败");
        } else if (discountRecord.getStatus() == 0) {
            holder.tvStatus.setText("申请中");
        } else if (discountRecord.getStatus() == 1) {
            holder.tvStatus.setText("审核通过");
        } else if (discountRecord.getStatus() == 2) {
            holder.tvStatus.setText("付款成功");
        } else if (discountRecord.getStatus() == 3) {
            holder.tvStatus.setText("付款失败");
        }
        // create_time is turned into display text by SPUtils.getFullTimeFormPhpTime, and the bank
        // name goes through StringUtils.isEmptyValue before it is shown.
        holder.tvTime.setText(SPUtils.getFullTimeFormPhpTime(discountRecord.getCreate_time()));
        holder.tvBankName.setText(StringUtils.getInstance().isEmptyValue(discountRecord.getBank_name()));
    }

    @Override
    public int getItemCount() {
        return discountRecordList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvStatus;
        TextView tvTime;
        TextView tvBankName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_withdraw_money);
            tvStatus = itemView.findViewById(R.id.tv_withdraw_ordre_status);
            tvTime = itemView.findViewById(R.id.tv_withdraw_order_time);
            tvBankName = itemView.findViewById(R.id.tv_withdraw_order_bankname);
        }
    }
}

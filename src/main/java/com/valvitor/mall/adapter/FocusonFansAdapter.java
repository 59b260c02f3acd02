/*
 * Lists the users in a follow or fans list, one item_focusonfans row per FocusonFansModel, showing
 * avatar, nickname, note and fan counts, and a follow button. The button's text and style come
 * from the model's isFollow value. A tap on the button hands that row's model to an optional
 * OnBtFollowsListener. The adapter never changes isFollow itself, so the button only changes after
 * the data is updated and the row is bound again.
 */
package com.valvitor.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.FocusonFansActivity;
import com.valvitor.mall.entity.FocusonFansModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class FocusonFansAdapter extends RecyclerView.Adapter<FocusonFansAdapter.ViewHolder>  {

    private List<FocusonFansModel> focusonFansModelList;
    private FocusonFansActivity mActivity;
    /***
     * 关注
     */
    public void setOnBtFollowsListener(OnBtFollowsListener onBtFollowsListener) {
        this.onBtFollowsListener = onBtFollowsListener;
    }

    /**
     * Optional; while it is null, taps on the follow button do nothing.
     */
    private OnBtFollowsListener onBtFollowsListener;
    public FocusonFansAdapter(List<FocusonFansModel> focusonFansModelList, FocusonFansActivity mActivity) {
        this.focusonFansModelList = focusonFansModelList;
        this.mActivity = mActivity;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater and does not attach to the parent, so the
        // RecyclerView can add the view itself.
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.item_focusonfans, parent, false);
        return new ViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getUser() is read twice below, so each model must carry a user object.
        final FocusonFansModel model = focusonFansModelList.get(position);
       //设置头像
        Glide.with(SPMobileApplication.getInstance()).load(model.getUser().getHead_pic()).asBitmap().error(R.drawable.icon_defalult_head).into(holder.imageView);
        holder.tvnickName.setText(StringUtils.getInstance().isEmptyValue(model.getUser().getNickname()));
        //是否关注过，1已关注
        if (model.getIsFollow() == 1) {//已关注
            holder.btFlows.setText("已关注");
            holder.btFlows.setTextColor(mActivity.getResources().getColor(R.color.gray_A8A8A8));
            holder.btFlows.setBackgroundResource(R.drawable.rectangular_solid_white_border_gray_a8a8a8a_corners_50);
        } else {
            holder.btFlows.setText("关注");
            holder.btFlows.setTextColor(mActivity.getResources().getColor(R.color.zi_8C75B3));
            holder.btFlows.setBackgroundResource(R.drawable.rectangular_solid_white_border_zi_8c75b3_corners_50);
        }
        //笔记 | 粉丝
        holder.tvBjFans.setText(String.format("笔记%s | 粉丝%s",String.valueOf(model.getFindsNum()), String.valueOf(model.getFansNum())));
        /***
         * 关注点击事件
         */
        holder.btFlows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtFollowsListener != null) {
                    onBtFollowsListener.onBtFollows(model);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return focusonFansModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvnickName;
        TextView tvBjFans;
        Button btFlows;
        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_item_focusonfans);
            tvnickName = (TextView) view.findViewById(R.id.tv_item_focusonfas_name);
            tvBjFans = (TextView) view.findViewById(R.id.tv_item_focusonfas_bi_fans);
            btFlows = (Button) view.findViewById(R.id.bt_item_focusonfans_flows);
        }
    }
    /***
     * 关注点击事件
     */
    public interface OnBtFollowsListener {
        void onBtFollows(FocusonFansModel focusonFansModel);
    }


}

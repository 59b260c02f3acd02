/*
 * Shows fans in a RecyclerView: each row has an avatar, nickname and registration time, optional
 * level, distribution and agent labels, and a follow/followed toggle. The adapter keeps the
 * caller's list itself, so add appends to it and reports the inserted range, while refresh empties
 * and refills it and redraws everything. Tapping either follow view sends the row's user id and
 * position to the listener set through setFollowClickListener, then swaps the two views on screen.
 * The list data is left unchanged, so a later rebind shows follow_status again.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.MicrofansBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircularImageView;

import java.util.List;

public class MicrofansAdapter extends RecyclerView.Adapter<MicrofansAdapter.ViewHolder> {

    private Activity mActivity;
    private List<MicrofansBean> microfansBeanList;
    private FollowClickListener followClickListener;
    /**
     * Overwritten on every bind with the follow state of the row bound last; it is one value for
     * the whole adapter, not one per row.
     */
    private boolean isSelect;

    // 添加数据
    public void add(List<MicrofansBean> addMessageList) {
        // 增加数据
        int position = microfansBeanList.size();
        // Inserting at the old size appends. With 10 items and 5 new ones, positions 10 to 14 are
        // reported as inserted and the earlier rows keep their positions.
        microfansBeanList.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());
    }

    // 刷新数据
    public void refresh(List<MicrofansBean> newMessageList) {
        // 移除所有数据
        microfansBeanList.removeAll(microfansBeanList);
        microfansBeanList.addAll(newMessageList);
        notifyDataSetChanged();
    }

    // 初始化数据
    public MicrofansAdapter(Activity mActivity, List<MicrofansBean> microfansBeanList) {
        this.mActivity = mActivity;
        // Stored by reference, so add and refresh change the caller's list, and any change the
        // caller makes needs a notify call to show.
        this.microfansBeanList = microfansBeanList;
    }


    // 绑定布局
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the view the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        View layoutView = mActivity.getLayoutInflater().inflate(R.layout.item_microfans, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The avatar URL is passed through SPUtils.returnHaveHttpoHttps and loaded with the
            // application context, so the request is not tied to the activity; icon_nopic shows
            // while loading and on error.
            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(microfansBeanList.get(position).getHead_pic())).asBitmap()
                     .placeholder(R.drawable.icon_nopic)
                    .error(R.drawable.icon_nopic)
                    .into(holder.ivImageviewheader);
        holder.tvFansname.setText(StringUtils.getInstance().isEmptyValue(microfansBeanList.get(position).getNickname()));

        holder.tvFansaddtime.setText(StringUtils.getInstance().isEmptyValue(microfansBeanList.get(position).getReg_time()));

        // Each optional label sets its visibility in both branches, because a recycled holder
        // keeps the visibility left by the previous row.
        if (StringUtils.getInstance().isEmpty(microfansBeanList.get(position).getLevelname())){
            holder.tvFanslevel.setVisibility(View.GONE);
        }else {
            holder.tvFanslevel.setVisibility(View.VISIBLE);
            holder.tvFanslevel.setText(StringUtils.getInstance().isEmptyValue(microfansBeanList.get(position).getLevelname()));
        }

        if (StringUtils.getInstance().isEmpty(microfansBeanList.get(position).getDistribut_name())){
            holder.tvZhiJi.setVisibility(View.GONE);
        }else {
            holder.tvZhiJi.setVisibility(View.VISIBLE);
            holder.tvZhiJi.setText(StringUtils.getInstance().isEmptyValue(microfansBeanList.get(position).getDistribut_name()));
        }

        if (StringUtils.getInstance().isEmpty(microfansBeanList.get(position).getUser_agentname())){
            holder.tvDaiLi.setVisibility(View.GONE);
        }else {
            holder.tvDaiLi.setVisibility(View.VISIBLE);
            holder.tvDaiLi.setText(StringUtils.getInstance().isEmptyValue(microfansBeanList.get(position).getUser_agentname()));
        }

        // A status of 0 shows the follow view and 1 shows the followed view; any other value
        // leaves both as the recycled holder had them.
        if (microfansBeanList.get(position).getFollow_status() == 0) {
            holder.tvFollow.setVisibility(View.VISIBLE);
            holder.tvConcerned.setVisibility(View.GONE);
            isSelect = false;
        } else if (microfansBeanList.get(position).getFollow_status() == 1) {
            holder.tvFollow.setVisibility(View.GONE);
            holder.tvConcerned.setVisibility(View.VISIBLE);
            isSelect = true;
        }
        //未关注状态
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time. Rows stay at their positions
                // because add only appends. The views switch at once, without waiting for the
                // listener's result.
                followClickListener.onItem(microfansBeanList.get(position).getUser_id()+"", position);
                holder.tvFollow.setVisibility(View.GONE);
                holder.tvConcerned.setVisibility(View.VISIBLE);
            }
        });
        //关注状态
        holder.tvConcerned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both views send the same callback, so the listener must tell follow from
                // unfollow itself.
                followClickListener.onItem(""+microfansBeanList.get(position).getUser_id(),position);
                holder.tvFollow.setVisibility(View.VISIBLE);
                holder.tvConcerned.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return microfansBeanList.size();
    }

    // ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        //图片
        CircularImageView ivImageviewheader;
        //文字
        TextView tvFansname,tvFansaddtime,tvFanslevel,tvFollow,tvConcerned,tvZhiJi,tvDaiLi;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById.
            ivImageviewheader = itemView.findViewById(R.id.iv_imageview_header);
            tvFansname = itemView.findViewById(R.id.tv_fans_name);
            tvFansaddtime = itemView.findViewById(R.id.tv_fans_addtime);
            tvFanslevel = itemView.findViewById(R.id.tv_fans_level);
            tvFollow = itemView.findViewById(R.id.tv_follow);
            tvConcerned = itemView.findViewById(R.id.tv_concerned);
            tvZhiJi = itemView.findViewById(R.id.tv_fans_zhiji);
            tvDaiLi = itemView.findViewById(R.id.tv_fans_daili);
        }
    }

    //关注
    public interface FollowClickListener {
        void onItem(String id, int position);
    }

    /**
     * This must be called before any follow view is tapped, because the click handlers call the
     * listener without a null check.
     */
    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }
}

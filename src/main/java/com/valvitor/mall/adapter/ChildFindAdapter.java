/*
 * Binds FindsMode posts to cards, inflating them through the owning ChildFindFragment and loading
 * the banner and avatar with Glide tied to that fragment. Each bind sizes the banner from the
 * item's getShowBannerH value and sets two click handlers. Both pass the item to the optional
 * OnChildFindItemClickListener: a tap on the card goes to OnItemChildFind, and a tap on the like
 * count goes to OnItemChildLike. The list is held by reference, so callers change it and then
 * notify this adapter.
 */
package com.valvitor.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.FindsMode;
import com.valvitor.mall.fragment.ChildFindFragment;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * 发现瀑布流: 封面(按 showBannerH 的高度), 标题, 作者和点赞数. 点击条目看详情, 点击点赞数点赞
 */
public class ChildFindAdapter extends RecyclerView.Adapter<ChildFindAdapter.ViewHolder> {

    private ChildFindFragment mFragment;
    private List<FindsMode> findsModeList;
    /**
     * Optional. While it is null, taps on cards and like counts do nothing.
     */
    private OnChildFindItemClickListener onChildFindItemClickListener;

    public interface OnChildFindItemClickListener {
        void OnItemChildLike(FindsMode findsMode);

        void OnItemChildFind(FindsMode findsMode);
    }

    public ChildFindAdapter(ChildFindFragment fragment, List<FindsMode> findsModeList) {
        this.mFragment = fragment;
        this.findsModeList = findsModeList;
    }

    public void setOnChildFindItemClickListener(OnChildFindItemClickListener listener) {
        this.onChildFindItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mFragment.getLayoutInflater().inflate(R.layout.item_child_find, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FindsMode findsMode = findsModeList.get(position);
        // The height is in pixels and is written on the recycled view's layout params, so each
        // bind replaces the height left by the item shown before.
        holder.ivBanner.getLayoutParams().height = findsMode.getShowBannerH();
        // Glide.with(fragment) ties these loads to the fragment's lifecycle.
        Glide.with(mFragment).load(findsMode.getBanner()).placeholder(R.drawable.icon_product_null).into(holder.ivBanner);
        Glide.with(mFragment).load(findsMode.getHead_pic()).placeholder(R.drawable.icon_defalult_head).into(holder.ivHead);
        holder.tvTitle.setText(StringUtils.getInstance().isEmptyValue(findsMode.getTitle()));
        holder.tvName.setText(StringUtils.getInstance().isEmptyValue(findsMode.getNickname()));
        holder.tvLike.setText(String.valueOf(findsMode.getLike_num()));
        // findsMode is final and captured, and the listeners are set again on every bind, so a
        // recycled card always reports the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildFindItemClickListener != null) {
                    onChildFindItemClickListener.OnItemChildFind(findsMode);
                }
            }
        });
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildFindItemClickListener != null) {
                    onChildFindItemClickListener.OnItemChildLike(findsMode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // findsModeList must not be null, because its size is read directly.
        return findsModeList.size();
    }

    /**
     * Looks up the five child views once for each inflated card.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner, ivHead;
        TextView tvTitle, tvName, tvLike;

        ViewHolder(View view) {
            super(view);
            ivBanner = (ImageView) view.findViewById(R.id.iv_item_child_find_banner);
            ivHead = (ImageView) view.findViewById(R.id.iv_item_child_find_head);
            tvTitle = (TextView) view.findViewById(R.id.tv_item_child_find_title);
            tvName = (TextView) view.findViewById(R.id.tv_item_child_find_name);
            tvLike = (TextView) view.findViewById(R.id.tv_item_child_find_like);
        }
    }
}

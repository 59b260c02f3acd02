/*
 * Shows a row of chosen goods. Each GoodChoiceModel with a positive goods id becomes a product
 * tile with image, name, price and a delete button. Any entry whose goods id is zero or below
 * becomes an add tile showing icon_addpic. The adapter itself is the click listener for both kinds
 * of tile: binding stores the position in the tag of the clickable view, and onClick reads it back
 * to call either the delete listener or the add listener. Both listeners are optional and are
 * skipped while null.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodChoiceModel;
import com.valvitor.mall.global.SPMobileApplication;

import java.util.List;

public class HaoWuAdapter extends RecyclerView.Adapter<HaoWuAdapter.ViewHolder> implements View.OnClickListener {
    private Activity mActivity;
    private List<GoodChoiceModel> list;

    public interface OnDeleteHaoWuListener {
        void onDeleteHaoWu(GoodChoiceModel data);
    }

    public interface OnHaoWuAddClickListener {
        void onHaoWuAddClick();
    }

    private OnDeleteHaoWuListener onDeleteHaoWuListener;
    private OnHaoWuAddClickListener onHaoWuAddClickListener;

    public void setOnDeleteHaoWuListener(OnDeleteHaoWuListener onDeleteHaoWuListener) {
        this.onDeleteHaoWuListener = onDeleteHaoWuListener;
    }

    public void setOnHaoWuAddClickListener(OnHaoWuAddClickListener onHaoWuAddClickListener) {
        this.onHaoWuAddClickListener = onHaoWuAddClickListener;
    }

    public HaoWuAdapter(Activity mActivity, List<GoodChoiceModel> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    @Override
    public HaoWuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mActivity.getLayoutInflater().inflate(R.layout.item_haowu, parent, false);
        return new HaoWuAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodChoiceModel data = list.get(position);
        if (data.getGoods_id() <= 0) {
            // The tag on the root view is what onClick reads back as the add tile's position.
            holder.itemView.setTag(position);
            holder.frelayouDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(this);
            Glide.with(SPMobileApplication.getInstance())
                    .load(R.drawable.icon_addpic)
                    .into(holder.ivImage);
            // Clearing the texts matters because a recycled holder may still show a product's name
            // and price.
            holder.tvTitle.setText("");
            holder.tvMoney.setText("");
        } else {
            // A holder last bound as an add tile keeps its root click listener unless it is
            // removed here.
            holder.itemView.setOnClickListener(null);
            holder.frelayouDelete.setVisibility(View.VISIBLE);
            holder.frelayouDelete.setOnClickListener(this);
            holder.frelayouDelete.setTag(position);
            Glide.with(SPMobileApplication.getInstance()).load(data.getOriginal_img()).asBitmap().into(holder.ivImage);
            holder.tvTitle.setText(data.getGoods_name());
            // For example, a shop price whose text is 59.9 is shown as ¥59.9.
            holder.tvMoney.setText(String.format("¥%s", data.getShop_price()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A click on the delete frame reports the entry at the stored position, but only if
            // that entry is still a real product.
            case R.id.frelayout_item_haowu_delete:
                int position = (int) view.getTag();
                if (list.get(position).getGoods_id() > 0) {
                    if (onDeleteHaoWuListener != null) {
                        onDeleteHaoWuListener.onDeleteHaoWu(list.get(position));
                    }
                }
                break;
            // Clicks from a view with no id land here. The root listener is set only on add tiles,
            // and the goods id check confirms that the entry at the stored position is still one.
            case View.NO_ID:
                int addPos = (int) view.getTag();
                if (list.get(addPos).getGoods_id() <= 0) {
                    if (onHaoWuAddClickListener != null) {
                        onHaoWuAddClickListener.onHaoWuAddClick();
                    }
                }
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        FrameLayout frelayouDelete;
        TextView tvTitle;
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_item_haowu_image);
            frelayouDelete = (FrameLayout) itemView.findViewById(R.id.frelayout_item_haowu_delete);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_haowu_title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_item_haowu_money);
        }
    }
}

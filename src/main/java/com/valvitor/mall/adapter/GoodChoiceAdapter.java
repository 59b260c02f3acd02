/*
 * Renders recommended goods as item_good_choice cards with image, name and price, one per
 * GoodChoiceModel. Each card's root view carries its position as a plain tag and uses the adapter
 * as its click listener. onClick turns the tag back into a position and passes the matching model
 * to an optional OnGoodChoiceItemClikcListener. Name and price pass through
 * StringUtils.isEmptyValue before display.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodChoiceModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class GoodChoiceAdapter extends RecyclerView.Adapter<GoodChoiceAdapter.ViewHolder> implements View.OnClickListener {

    private List<GoodChoiceModel> goodChoiceModelList;
    private Activity mActivity;

    public GoodChoiceAdapter(Activity mActivity, List<GoodChoiceModel> goodChoiceModelList) {
        this.mActivity = mActivity;
        this.goodChoiceModelList = goodChoiceModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_good_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodChoiceModel goodChoiceModel = goodChoiceModelList.get(position);
        // The root view is the click target, and its plain tag holds the position, boxed as an
        // Integer.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        holder.tvTitle.setText(StringUtils.getInstance().isEmptyValue(goodChoiceModel.getGoods_name()));
        // The price string is shown as the model gives it, through isEmptyValue only, with no
        // currency label and no number formatting.
        holder.tvMoney.setText(StringUtils.getInstance().isEmptyValue(goodChoiceModel.getShop_price()));
        // Loaded through the application context, so the request is not tied to the activity's
        // lifecycle.
        Glide.with(SPMobileApplication.getInstance()).load(goodChoiceModel.getOriginal_img()).into(holder.imageViewShop);

    }

    @Override
    public int getItemCount() {
        return goodChoiceModelList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewShop; //商品图片
        TextView tvTitle;
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewShop = (ImageView) itemView.findViewById(R.id.iv_item_good_choice);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_good_choice_title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_item_good_choice_money);

        }
    }

    /**
     * Optional; while it is null, card taps are ignored.
     */
    private OnGoodChoiceItemClikcListener onGoodChoiceItemClikcListener;

    public void setOnGoodChoiceItemClikcListener(OnGoodChoiceItemClikcListener onGoodChoiceItemClikcListener) {
        this.onGoodChoiceItemClikcListener = onGoodChoiceItemClikcListener;
    }

    /**
     * View.NO_ID is what getId returns for a view without an id, so this case fires only while
     * the item layout's root has no id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case View.NO_ID:
                // The cast unboxes the Integer set in onBindViewHolder; it is read from the list
                // only when a listener is set.
                int position = (int) v.getTag();
                if (onGoodChoiceItemClikcListener != null) {
                    onGoodChoiceItemClikcListener.onGoodChoiceItem(goodChoiceModelList.get(position));
                }
                break;
        }
    }

    public interface OnGoodChoiceItemClikcListener {
        void onGoodChoiceItem(GoodChoiceModel goodChoiceModel);
    }


}

/*
 * Shows a grid of goods entries. Each cell has a name and a logo drawn as a circle by
 * GlideCircleTransform, and a tap on the cell passes its GoodsItemModel to an optional
 * OnGlidItemClickListener. Inflation and the transform use the host fragment's activity, so the
 * fragment must be attached while rows are created and bound.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodsItemModel;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.GlideCircleTransform;

import java.util.List;

public class WJFragmentOneGlidAdapter extends RecyclerView.Adapter<WJFragmentOneGlidAdapter.ViewHolder> implements View.OnClickListener {

    private OnGlidItemClickListener onGlidItemClickListener;

    List<GoodsItemModel> goodsItemModelList;

    private WJFragmentOne fragmentOne;

    public WJFragmentOneGlidAdapter(List<GoodsItemModel> goodsItemModelList, WJFragmentOne fragmentOne) {
        this.goodsItemModelList = goodsItemModelList;
        this.fragmentOne = fragmentOne;
    }

    public void setOnGlidItemClickListener(OnGlidItemClickListener onGlidItemClickListener) {
        this.onGlidItemClickListener = onGlidItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = fragmentOne.getActivity().getLayoutInflater().inflate(R.layout.item_wj_fragmentone_glidlayout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        GoodsItemModel goodsItemModel = goodsItemModelList.get(i);

        viewHolder.textView.setText(StringUtils.getInstance().isEmptyValue(goodsItemModel.getName()));
        // The logo address goes to Glide unchanged, with no URL helper applied. No placeholder is
        // set, and icon_nopic appears only when the load fails.
        Glide.with(SPMobileApplication.getInstance()).load(goodsItemModel.getLogo()).asBitmap().transform(new GlideCircleTransform(fragmentOne.getActivity()))
                .error(R.drawable.icon_nopic).into(viewHolder.imageView);
        // The listener is set on llGlidlayout, but the item tag goes on itemView, and onClick
        // reads the tag from the clicked view. The item therefore arrives only when llGlidlayout
        // is the row's root view.
        viewHolder.llGlidlayout.setOnClickListener(this);
        viewHolder.itemView.setTag(goodsItemModel);

    }

    @Override
    public int getItemCount() {
        return goodsItemModelList.size();
    }

    @Override
    public void onClick(View view) {
        // The id check matches the only view registered with this listener. The tag is read only
        // when a listener is set, so taps without one do nothing.
        if (view.getId() == R.id.ll_item_wj_fragmentone_glidlayout) {
            if (onGlidItemClickListener != null) {
                GoodsItemModel goodsItemModel = (GoodsItemModel) view.getTag();
                onGlidItemClickListener.onGlidItem(goodsItemModel);
            }
        }
    }

    /**
     * Holds the cell container, logo and name views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llGlidlayout;

        ImageView imageView;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llGlidlayout = itemView.findViewById(R.id.ll_item_wj_fragmentone_glidlayout);
            imageView = itemView.findViewById(R.id.iv_item_wj_fragmentone_glidlayout);
            textView = itemView.findViewById(R.id.tv_item_wj_fragmentone_glidlayout);
        }
    }

    /**
     * Receives the grid entry that was tapped.
     */
    public interface OnGlidItemClickListener {
        void onGlidItem(GoodsItemModel goodsItemModel);
    }
}

/*
 * Shows a list of category models as selectable title chips in a RecyclerView, drawing the
 * selected ones highlighted. It can be built from either a WJFragmentOne or an Activity, and each
 * constructor keeps only one of them; every inflation and resource lookup uses whichever one is
 * non-null. Each row's view carries its model as a tag, and a tap passes that model to the
 * registered OnSmlTitleClickListener. The adapter never changes a model's click flag itself, so
 * the highlight only moves when the caller updates the models and has the rows rebound.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class WJFragmentSmlTitleAdapter  extends RecyclerView.Adapter<WJFragmentSmlTitleAdapter.ViewHolder>implements View.OnClickListener {
    private Activity activity;
    private WJFragmentOne fragmentOne;
    /**
     * Held by reference as passed in, so the row count and every bind read the caller's list
     * directly. Any change to it needs a notify call on the adapter before the rows show it.
     */
    List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
    public WJFragmentSmlTitleAdapter(List<GoodsThirdCategoryModel>goodsThirdCategoryModelList,WJFragmentOne fragmentOne){
        this.goodsThirdCategoryModelList = goodsThirdCategoryModelList;
        this.fragmentOne = fragmentOne;
    }

    public WJFragmentSmlTitleAdapter(List<GoodsThirdCategoryModel>goodsThirdCategoryModelList,Activity activity){
        this.goodsThirdCategoryModelList = goodsThirdCategoryModelList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = null;
        // The fragment path is tried first. With the fragment constructor, getActivity() must be
        // non-null here, because it supplies the inflater.
        if(fragmentOne != null)
            view = fragmentOne.getActivity().getLayoutInflater().inflate(R.layout.item_wjfragment_sml_title,parent,false);
        else
            view = activity.getLayoutInflater().inflate(R.layout.item_wjfragment_sml_title,parent,false);

       return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
         GoodsThirdCategoryModel goodsThirdCategoryModel = goodsThirdCategoryModelList.get(position);
         holder.smlTitle.setText(StringUtils.getInstance().isEmptyValue(goodsThirdCategoryModel.getMobile_name()));
         // Selected chips get the solid fb4c7f background with white text, and unselected ones get
         // the white background with red_F79FB9 text. Each branch sets both the background and the
         // text colour, so a reused holder takes on the current row's look.
         if(goodsThirdCategoryModel.isClick()) {
             if(fragmentOne != null) {
                 holder.smlTitle.setBackground(fragmentOne.getActivity().getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner5));
                 holder.smlTitle.setTextColor(fragmentOne.getActivity().getResources().getColor(R.color.white));
             }
             else {
                 holder.smlTitle.setBackground(activity.getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner5));
                 holder.smlTitle.setTextColor(activity.getResources().getColor(R.color.white));
             }
         }
         else {
             if(fragmentOne != null) {
                 holder.smlTitle.setBackground(fragmentOne.getActivity() .getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
                 holder.smlTitle.setTextColor(fragmentOne.getActivity().getResources().getColor(R.color.red_F79FB9));
             }
             else {
                 holder.smlTitle.setBackground(activity.getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
                 holder.smlTitle.setTextColor(activity.getResources().getColor(R.color.red_F79FB9));
             }
         }
         // This adapter is the one listener for every row. The tag, reset on each bind, tells
         // onClick which model a reused view now shows.
         holder.itemView.setOnClickListener(this);
         holder.itemView.setTag(goodsThirdCategoryModel);
    }

    @Override
    public int getItemCount() {
        return  goodsThirdCategoryModelList.size();
    }

    static class  ViewHolder extends RecyclerView.ViewHolder{

        TextView smlTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            smlTitle = itemView.findViewById(R.id.tv_item_wjfragmentone_sml_title);
        }
    }

    @Override
    public void onClick(View v) {
        // If no listener has been registered, the tap is ignored.
        if(onSmlTitleClickListener != null)
            onSmlTitleClickListener.onSmlTitleClickListener((GoodsThirdCategoryModel)v.getTag());
    }

   public OnSmlTitleClickListener onSmlTitleClickListener;

    public void setOnSmlTitleClickListener(OnSmlTitleClickListener onSmlTitleClickListener) {
        this.onSmlTitleClickListener = onSmlTitleClickListener;
    }

    public interface OnSmlTitleClickListener{

        public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel);

    }
}

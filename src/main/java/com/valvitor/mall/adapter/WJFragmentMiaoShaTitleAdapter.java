/*
 * Drives a row of flash-sale time-slot tabs, each showing a time and a message. A tab's colours
 * and background depend first on its click flag and otherwise on its type. A tap clears the click
 * flag on every item, sets it on the tapped one, rebinds all rows through notifyDataSetChanged,
 * and then notifies an optional listener. After a tap, exactly one item carries the flag. An
 * optional fixed width can be pushed in before binding.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.FlashSaleTitle;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class WJFragmentMiaoShaTitleAdapter extends RecyclerView.Adapter<WJFragmentMiaoShaTitleAdapter.ViewHolder>
implements View.OnClickListener{

    /**
     * A value of zero or less keeps the width from the item layout. A positive value, in pixels,
     * is written into each row's layout params on bind.
     */
    private int itemWidth = 0;

    List<FlashSaleTitle> flashSaleTitleList;
    private WJFragmentOne wjFragmentOne;

    private OnWJFragmentMiaoShaTitleListener onWJFragmentMiaoShaTitleListener;

    /**
     * These are the type codes compared against FlashSaleTitle.getType(). Type 1 gets the dimmed
     * look, and types 2 and 3 share the outlined look. An unflagged item of any other type sets no
     * style, so its row keeps whatever its recycled view last showed.
     */
    private int STATUS1 = 1;
    private int STATUS2 = 2;
    private int STATUS3 = 3;


    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setOnWJFragmentMiaoShaTitleListener(OnWJFragmentMiaoShaTitleListener onWJFragmentMiaoShaTitleListener){
        this.onWJFragmentMiaoShaTitleListener = onWJFragmentMiaoShaTitleListener;
    }

    public WJFragmentMiaoShaTitleAdapter(WJFragmentOne wjFragmentOne, List<FlashSaleTitle> flashSaleTitles){
        this.wjFragmentOne = wjFragmentOne;
        this.flashSaleTitleList = flashSaleTitles;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = wjFragmentOne.getActivity().getLayoutInflater().inflate(R.layout.item_wjfragment_miaosha_title,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // The cast expects the LinearLayout to be the row's root view, because only the root
        // receives RecyclerView.LayoutParams from the RecyclerView.
        if (itemWidth > 0){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)viewHolder.linearLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            viewHolder.linearLayout.setLayoutParams(layoutParams);
        }

        FlashSaleTitle flashSaleTitle = flashSaleTitleList.get(i);
        viewHolder.itemTitleTime.setText(StringUtils.getInstance().isEmptyValue(flashSaleTitle.getFont()));
        viewHolder.itemTitleDesc.setText(StringUtils.getInstance().isEmptyValue(flashSaleTitle.getMsg()));
        // The click flag is checked before type, so a selected tab of any type shows white text on
        // the solid background.
        if(flashSaleTitle.isClick()){
            viewHolder.itemTitleTime.setTextColor(wjFragmentOne.getActivity().getResources().getColor(R.color.white));
            viewHolder.itemTitleDesc.setTextColor(wjFragmentOne.getActivity().getResources().getColor(R.color.white));
            viewHolder.linearLayout.setBackground(wjFragmentOne.getActivity().getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner10));
        } else if(flashSaleTitle.getType()==STATUS1){
            viewHolder.itemTitleTime.setTextColor(wjFragmentOne.getActivity().getResources().getColor(R.color.white_alpha50));
            viewHolder.itemTitleDesc.setTextColor(wjFragmentOne.getActivity().getResources().getColor(R.color.white_alpha50));
            viewHolder.linearLayout.setBackground(wjFragmentOne.getActivity().getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_alphe20_corner10));
        } else if(flashSaleTitle.getType()==STATUS2 || flashSaleTitle.getType()==STATUS3){
            viewHolder.linearLayout.setBackground(wjFragmentOne.getActivity().getResources().getDrawable(R.drawable.shape_rectangle_solid_white_border_fb4c7f_corner10));
            viewHolder.itemTitleTime.setTextColor(wjFragmentOne.getActivity().getResources().getColor(R.color.app_theme_color));
            viewHolder.itemTitleDesc.setTextColor(wjFragmentOne.getActivity().getResources().getColor(R.color.app_theme_color_alpha50));
        }
        // One listener object serves every row, and the item rides on the view tag. The tag is
        // reset on each bind, so a recycled view reports the item it currently shows.
        viewHolder.linearLayout.setOnClickListener(this);
        viewHolder.linearLayout.setTag(flashSaleTitle);
    }

    @Override
    public int getItemCount() {
        return flashSaleTitleList.size();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ll_recycler_wj_fragmentone_qianggou_one){
            FlashSaleTitle  flashSaleTitle = (FlashSaleTitle)view.getTag();
            // Clearing every flag before setting one keeps a single selection. For example, if tab
            // A is selected and tab B is tapped, A becomes false and B becomes true, and
            // notifyDataSetChanged repaints both.
            for (FlashSaleTitle flashSaleTitle1:flashSaleTitleList) {
                flashSaleTitle1.setClick(false);
            }
            flashSaleTitle.setClick(true);
            notifyDataSetChanged();
            // The listener is called after the repaint has been requested, and only when it has
            // been set.
            if(onWJFragmentMiaoShaTitleListener!=null){
                onWJFragmentMiaoShaTitleListener.onWJMiaoShaTitle(flashSaleTitle);
            }
        }
    }

    /**
     * Holds the clickable tab container and its two text views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linearLayout;

        TextView itemTitleTime;
        TextView itemTitleDesc;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll_recycler_wj_fragmentone_qianggou_one);
            itemTitleTime = itemView.findViewById(R.id.item_wjfragment_miaosha_title_time);
            itemTitleDesc = itemView.findViewById(R.id.item_wjfragment_miaosha_title_desc);
        }
    }

    /**
     * Receives the time slot that has just become selected.
     */
    public interface OnWJFragmentMiaoShaTitleListener{
        void onWJMiaoShaTitle(FlashSaleTitle flashSaleTitle);
    }
}

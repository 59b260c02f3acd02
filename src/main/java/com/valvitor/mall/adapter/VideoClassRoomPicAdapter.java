/*
 * Shows goods cards in the video classroom screen. Each row displays the goods name and its image,
 * and tapping the image passes that GoodsArr to an optional OnPicItemListener. Rows are inflated
 * with the activity's layout inflater, while image loading is tied to the application context. The
 * list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.VideoClassroomActivity;
import com.valvitor.mall.entity.GoodsArr;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class VideoClassRoomPicAdapter extends RecyclerView.Adapter<VideoClassRoomPicAdapter.ViewHolder> {

    /**
     * Optional. Taps do nothing while it is null, and it is read at click time rather than bind
     * time, so it can be set or replaced after rows are bound.
     */
    private OnPicItemListener onPicItemListener;
    public void setOnPicItemListener(OnPicItemListener onPicItemListener){
        this.onPicItemListener = onPicItemListener;
    }

    private List<GoodsArr> list;
    private VideoClassroomActivity mActivity;
    public VideoClassRoomPicAdapter(List<GoodsArr> list, VideoClassroomActivity activity){
        this.list = list;
        this.mActivity = activity;

    }
    @NonNull
    @Override
    public VideoClassRoomPicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row layout params suited
        // to the RecyclerView, while leaving the RecyclerView to add the view itself.
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_videoclassroom_pic,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoClassRoomPicAdapter.ViewHolder viewHolder, int i) {
        // The click listener created below captures this item. Each rebind installs a new
        // listener, so a recycled row always reports the item it currently shows.
        final GoodsArr goodsArr = list.get(i);
        viewHolder.textView.setText(StringUtils.getInstance().
                isEmptyValue(goodsArr.getGoods_name()));
        // The Glide request is bound to the application context rather than the activity, so it
        // follows the application lifecycle instead of the activity's.
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils.
                getImageUrl(goodsArr.getOriginal_img())).into(viewHolder.imageView);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onPicItemListener!=null){
                    onPicItemListener.onPicItem(goodsArr);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Looks up the image and caption views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_videoclassroom_image);
            textView = itemView.findViewById(R.id.tv_item_videoclassroom);
        }
    }

    /**
     * Receives the goods entry whose image was tapped.
     */
    public interface OnPicItemListener{
        void onPicItem(GoodsArr goodsArr);
    }
}

/*
 * Lists recommended videos in the video classroom screen. Each row shows a thumbnail and a title,
 * and tapping the thumbnail hands that Recomvideo to an optional OnVideoItemListener. Rows are
 * inflated with the activity's inflater, images load with the application context, and the list is
 * held by reference, so changes to it need a notify call from the caller.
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
import com.valvitor.mall.entity.Recomvideo;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

public class VideoClassRoomVideoAdapter extends RecyclerView.Adapter<VideoClassRoomVideoAdapter.ViewHolder> {

    private List<Recomvideo> list;
    private VideoClassroomActivity mActivity;

    /**
     * Null means thumbnail taps do nothing. It is read on each click, so setting it after binding
     * still takes effect for rows already on screen.
     */
    private OnVideoItemListener onVideoItemListener;

    public void setOnVideoItemListener(OnVideoItemListener onVideoItemListener){
        this.onVideoItemListener = onVideoItemListener;
    }
    public VideoClassRoomVideoAdapter(List<Recomvideo> list, VideoClassroomActivity activity){
        this.list = list;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public VideoClassRoomVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_videoclassroom_video,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoClassRoomVideoAdapter.ViewHolder viewHolder, int i) {
        // Declared final so the click listener below can capture it. A rebind replaces the
        // listener, so the listener matches the row's current item.
        final Recomvideo recomvideo = list.get(i);

        // The thumbnail address is built by passing the item's getTags() value through
        // SPUtils.getImageUrl.
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils.getImageUrl(
                recomvideo.getTags())).into(viewHolder.imageView);
        viewHolder.textView.setText(StringUtils.getInstance().
                isEmptyValue(recomvideo.getTitle()));
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onVideoItemListener!=null){
                    onVideoItemListener.onVideoItem(recomvideo);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so an empty list shows no rows.
        return list.size();
    }

    /**
     * Caches the thumbnail and title views found once when a row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

         ImageView imageView;
         TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_videoclassroom_video_image);
            textView = itemView.findViewById(R.id.tv_item_videoclassroom_video);
        }
    }

    /**
     * Receives the video whose thumbnail was tapped.
     */
    public interface OnVideoItemListener{
        void onVideoItem(Recomvideo recomvideo);
    }
}

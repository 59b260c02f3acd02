/*
 * Shows the media chosen for a friend-circle post as a grid, using the host activity's status
 * field to switch between image mode and video mode. An entry with an empty url is shown as the
 * "add" tile. A filled video entry shows its thumbnail inside a frame instead of the plain image
 * view. Taps on either view carry the row position in a keyed tag. onClick uses that position to
 * pass the entry's url to an optional OnItemClickListener, so the listener receives the empty
 * value for the add tile.
 */
package com.valvitor.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.FrendPublishActivity;
import com.valvitor.mall.entity.FrendPublishFileBean;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/***
 * 发布朋友圈，上传选择的图片
 */
public class FrendPublishGallerAdapter extends RecyclerView.Adapter<FrendPublishGallerAdapter.ViewHolder> implements View.OnClickListener {
    private String TAG = FrendPublishGallerAdapter.class.getSimpleName();
    private FrendPublishActivity mActivity;
    /**
     * The same list object the activity passed in; the activity changes it and must notify the
     * adapter for positions to stay valid.
     */
    private List<FrendPublishFileBean> pathList;

    public FrendPublishGallerAdapter(FrendPublishActivity mactivity, List<FrendPublishFileBean> pathList) {
        this.mActivity = mactivity;
        this.pathList = pathList;
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.item_frendplish_galler, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FrendPublishFileBean frendPublishFileBean = pathList.get(position);
        // Reads the activity's public status at bind time. 0 means image mode and any other value
        // means video mode, so a status change only shows after the rows are rebound.
        if (mActivity.status == 0) { //图片类型
            holder.imageView.setVisibility(View.VISIBLE);
            holder.frameImageVieo.setVisibility(View.GONE);
            // An empty url marks the add tile, drawn with icon_addpic.
            if (StringUtils.getInstance().isEmpty(frendPublishFileBean.getUrl())) { //显示添加图片
                Glide.with(SPMobileApplication.getInstance()).load(R.drawable.icon_addpic).into(holder.imageView);
            } else {
                // Shows icon_product_null while loading. DiskCacheStrategy.SOURCE makes Glide
                // cache the original source data rather than the resized result.
                Glide.with(SPMobileApplication.getInstance())
                        .load(frendPublishFileBean.getUrl())
                        .asBitmap().fitCenter()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.imageView);
            }
            holder.imageView.setOnClickListener(this);   //点击事件
            // The position is stored under the R.id.first_key key, which leaves the view's plain
            // tag free.
            holder.imageView.setTag(R.id.first_key, position);  //点击传递位置
        } else {   //视频类型
            // In video mode an empty entry reuses the same add tile on the plain image view, with
            // the video frame hidden.
            if (StringUtils.getInstance().isEmpty(frendPublishFileBean.getUrl())) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.frameImageVieo.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(this);   //点击事件
                holder.imageView.setTag(R.id.first_key, position);  //点击传递位置
                Glide.with(SPMobileApplication.getInstance()).load(R.drawable.icon_addpic).into(holder.imageView);
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.frameImageVieo.setVisibility(View.VISIBLE);
                // A filled video entry is clicked through the frame, and its thumbnail comes from
                // getVideoImgPath, not from the url.
                holder.frameImageVieo.setOnClickListener(this);   //点击事件
                holder.frameImageVieo.setTag(R.id.first_key, position);  //点击传递位置
                Glide.with(SPMobileApplication.getInstance()).load(frendPublishFileBean.getVideoImgPath()).into(holder.imageVideo);
            }

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.iv_item_frendplish_galler:
                if (onItemClickListener != null) {
                    // Unboxes the position saved at bind time. If the list changed without a
                    // rebind, this index can point at a different entry.
                    int position = (int) v.getTag(R.id.first_key);
                    // For the add tile this passes its empty url, which is how the listener can
                    // tell "add" apart from "preview".
                    onItemClickListener.onItem(pathList.get(position).getUrl());
                }
                break;
            case R.id.fl_item_frendplish:
                if (onItemClickListener != null) {
                    // The video frame uses the same position tag and passes the same url field as
                    // the image case.
                    int position = (int) v.getTag(R.id.first_key);
                    onItemClickListener.onItem(pathList.get(position).getUrl());
                }
                break;
        }
    }
    @Override
    public int getItemCount() {
        return pathList.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        FrameLayout frameImageVieo;
        ImageView imageVideo;
        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_item_frendplish_galler);
            frameImageVieo = (FrameLayout) view.findViewById(R.id.fl_item_frendplish);
            imageVideo = (ImageView) view.findViewById(R.id.iv_item_frendplish_video);
        }
    }
    /***
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItem(String image);
    }

}

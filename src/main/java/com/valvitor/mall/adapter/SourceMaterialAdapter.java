/*
 * Shows a feed of FindBean entries in two row layouts: a type of 0 gives a text-and-picture row,
 * and any other type gives a video row. Binding puts the data each button needs into view tags and
 * makes the adapter the click listener of every button, so onClick tells rows apart only by view
 * id and tag. A click copies text to the clipboard, sends a user with no valid userId to the login
 * screen, or hands data to the OnDownPicListener the host set. A bind with a payload redraws only
 * the like icon and count and leaves images and video alone.
 */
package com.valvitor.mall.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.common.PermissionUtils;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.FindBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CustomToast;
import com.valvitor.mall.widget.ExpandTextView;
import com.valvitor.mall.widget.PengYouQuanFlagLayout;

import java.util.List;

public class SourceMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The host activity serves as the context for resources, the clipboard, Glide loads, starting
     * the login screen and permission requests.
     */
    private SPMainActivity mContext;

    /**
     * Receives every action that needs the host. Each call site checks it for null, so until
     * setOnDownPicListener runs, those clicks do nothing beyond the clipboard copy.
     */
    private OnDownPicListener onDownPicListener;
    /**
     * The reference the constructor received. It is read on every bind and count, so picture
     * entries must return a non-null getImgs.
     */
    private List<FindBean> findBeanList;
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder: ONE maps to
     * item_fragment_find with OneViewHolder, and TWO maps to item_fragment_find_video with
     * TwoViewHolder.
     */
    private final int ITEM_TYPE_ONE = 0;
    private final int ITEM_TYPE_TWO = 1;

    public SourceMaterialAdapter(SPMainActivity mContext, List<FindBean> findBeanList) {
        this.findBeanList = findBeanList;
        this.mContext = mContext;
    }

    public void setOnDownPicListener(OnDownPicListener onDownPicListener) {
        this.onDownPicListener = onDownPicListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == ITEM_TYPE_ONE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_find, parent, false);
            return new OneViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_find_video, parent, false);
            return new TwoViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only a type of exactly 0 is a picture row; every other value falls to the video layout.
        if (findBeanList.get(position).getType() == 0) {
            return ITEM_TYPE_ONE;
        } else {
            return ITEM_TYPE_TWO;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // An empty payload list means a full rebind. Any payload at all from
        // notifyItemChanged(position, payload), whatever its content, takes the short path that
        // only updates the like state, so the rest of the row keeps its loaded images and video
        // player.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final FindBean findBean = findBeanList.get(position);

            // onCreateViewHolder creates only these two holder types, so a holder that is not a
            // OneViewHolder is a TwoViewHolder.
            if (holder instanceof OneViewHolder) {
                OneViewHolder oneViewHolder = (OneViewHolder) holder;

                // An is_like of 0 shows icon_buxihuan, and any other value shows icon_xihuan. The
                // full bind below makes the same choice and must stay in step with this one.
                if (findBean.getIs_like() == 0) {
                    oneViewHolder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_buxihuan));
                } else {
                    oneViewHolder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_xihuan));
                }
                // The %s format turns the like value into text whatever its type.
                oneViewHolder.tvLike.setText(String.format("%s", findBean.getLike()));
            } else {
                TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
                if (findBean.getIs_like() == 0) {
                    twoViewHolder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_buxihuan));
                } else {
                    twoViewHolder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_xihuan));
                }
                twoViewHolder.tvLike.setText(String.format("%s", findBean.getLike()));
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each view's text, image and tag is set again here, because a recycled holder still
        // carries those of the row it showed before.
        FindBean findBean = findBeanList.get(position);
        if (holder instanceof OneViewHolder) {
            OneViewHolder oneViewHolder = (OneViewHolder) holder;
            oneViewHolder.author.setText(findBean.getAuthor());
            oneViewHolder.publish_time.setText(findBean.getPublish_time());
            oneViewHolder.content.setText(findBean.getContents());

            // The head image value passes through SPUtils.getImageUrl before Glide loads it into
            // the avatar view.
            Glide.with(mContext).load(SPUtils.getImageUrl(findBean.getHead_img())).into(oneViewHolder.headerImg);
            //头像

            if (findBean.getImgs().size() > 0) {
                // The grid is shown and given the whole bean only when getImgs holds at least one
                // image, and getImgs must not be null. Otherwise the grid is set GONE, so a
                // recycled row shows none of its former images and takes no space.
                oneViewHolder.pengYouQuanFlagLayout.setVisibility(View.VISIBLE);
                oneViewHolder.pengYouQuanFlagLayout.setImgList(findBean);
            } else {
                oneViewHolder.pengYouQuanFlagLayout.setVisibility(View.GONE);
            }

            oneViewHolder.llSavePic.setOnClickListener(this);
            // The tag holds the row's image list, which may be empty; onClick passes it on only
            // when it has entries.
            oneViewHolder.llSavePic.setTag(findBean.getImgs());


            // Copy is wired only when contents are non-empty; otherwise the tag is cleared, so a
            // recycled row copies nothing.
            if (!StringUtils.getInstance().isEmpty(findBean.getContents())) {
                oneViewHolder.llFuzhi.setOnClickListener(this);
                oneViewHolder.llFuzhi.setTag(findBean.getContents());
            } else {
                oneViewHolder.llFuzhi.setTag(null);
            }
            // The forward button carries two tags: the default one holds the whole bean for the
            // listener, and first_key holds the text copied to the clipboard before forwarding.
            oneViewHolder.llPicZhuanFa.setTag(findBean);
            // 转发时复制的文字
            oneViewHolder.llPicZhuanFa.setTag(R.id.first_key, findBean.getContents());
            oneViewHolder.llPicZhuanFa.setOnClickListener(this);

            // The like button stores the position at bind time. onClick hands this number to
            // onDianZhan, and the partial bind above can then redraw just that row.
            oneViewHolder.llLike.setTag(position);
            oneViewHolder.llLike.setOnClickListener(this);

            if (findBean.getIs_like() == 0) {
                oneViewHolder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_buxihuan));
            } else {
                oneViewHolder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_xihuan));
            }
            oneViewHolder.tvLike.setText(String.format("%s", findBean.getLike()));

        } else {
            TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
            twoViewHolder.author.setText(findBean.getAuthor());
            twoViewHolder.publish_time.setText(findBean.getPublish_time());
            twoViewHolder.content.setText(findBean.getContents());

            // The player gets the video URL after SPUtils.getImageUrl, and the cover comes from
            // the getTags value, which also passes through SPUtils.getImageUrl.
            twoViewHolder.simpleVideoView.setUp(SPUtils.getImageUrl(findBean.getVideo_url()), "");
            // 使用Glide设置视频封面
            Glide.with(mContext).load(SPUtils.getImageUrl(findBean.getTags())).into(twoViewHolder.simpleVideoView.thumbImageView);
            Glide.with(mContext).load(SPUtils.getImageUrl(findBean.getHead_img())).into(twoViewHolder.headerImg);
            if (!StringUtils.getInstance().isEmpty(findBean.getContents())) {
                twoViewHolder.llFuzhi.setOnClickListener(this);
                twoViewHolder.llFuzhi.setTag(findBean.getContents());
            } else {
                twoViewHolder.llFuzhi.setTag(null);
            }
            twoViewHolder.llSaveVideo.setOnClickListener(this);
            // The save button's tag is the same converted URL the player uses, so onVideoDown
            // receives a string rather than the bean.
            twoViewHolder.llSaveVideo.setTag(SPUtils.getImageUrl(findBean.getVideo_url()));
            twoViewHolder.llZhuanFa.setOnClickListener(this);
            twoViewHolder.llZhuanFa.setTag(findBean);
            // The same two-tag scheme as the picture row's forward button: the bean goes in the
            // default tag and the text under first_key.
            twoViewHolder.llZhuanFa.setTag(R.id.first_key, findBean.getContents());

            twoViewHolder.llLike.setTag(position);
            twoViewHolder.llLike.setOnClickListener(this);

            if (findBean.getIs_like() == 0) {
                twoViewHolder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_buxihuan));
            } else {
                twoViewHolder.likeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_xihuan));
            }
            twoViewHolder.tvLike.setText(String.format("%s", findBean.getLike()));

        }

    }

    @Override
    public int getItemCount() {
        return findBeanList.size();
    }

    @Override
    public void onClick(View v) {
        // Every button of both row types routes here. The view id picks the action and the tags
        // set in onBindViewHolder supply its data, so an id that is not listed does nothing.
        switch (v.getId()) {
            case R.id.ll_item_fragment_find_fuzhi: // 图文复制
            case R.id.ll_item_fragment_find_video_fuzhi:// 视频复制 文本复制
                // A null tag means the row had no text, so nothing is copied and no toast is
                // shown.
                if (v.getTag() != null) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", (String) v.getTag());
                    cmb.setPrimaryClip(clip);
                    CustomToast.getToast().ToastShow(mContext, "复制成功", R.drawable.success);
                }

                break;
            case R.id.ll_item_fragment_find_like:// 点赞
            case R.id.ll_item_fragment_find_video_like:// 视频点赞

                // An empty or "-1" userId is treated as not signed in. The login screen opens and
                // the listener is not told, so the like is dropped rather than queued.
                String userId = SPSaveData.getString(SPMobileApplication.getInstance(), "userId");
                if (StringUtils.getInstance().isEmpty(userId) || "-1".equals(userId)) {
                    Intent intent = new Intent(mContext, WJLoginRegisterActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                // The Integer position stored at bind time is unboxed and passed to onDianZhan.
                int result = (int) v.getTag();
                if (onDownPicListener != null) {
                    onDownPicListener.onDianZhan(result);
                }
                break;
            case R.id.ll_item_fragment_find_piczhuanfa:// 图片转发
            {
                // From API 23 on, the action runs inside the onPermissionGranted callback of
                // PermissionUtils.requestPermission, with request code 0. Below that level it runs
                // at once. Both branches hold the same body and must be changed together.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = 0;

                    PermissionUtils.requestPermission(mContext, permissionCheck, new PermissionUtils.PermissionGrant() {
                        @Override
                        public void onPermissionGranted(int requestCode) {

                            FindBean findBean = (FindBean) v.getTag();
                            // Text is copied only when the bean has contents, and the bean is then
                            // passed on whether or not text was copied.
                            if (findBean != null) {
                                if (!StringUtils.getInstance().isEmpty(findBean.getContents())) {
                                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The copied text is the first_key tag, which was set from the
                                    // bean's contents at bind time.
                                    ClipData clip = ClipData.newPlainText("Label", (String) v.getTag(R.id.first_key));
                                    cmb.setPrimaryClip(clip);
                                }
                                // 数据传给主页面
                                if(onDownPicListener != null){
                                    onDownPicListener.onPicZhuanFa(findBean);
                                }
                            }
                        }
                    });
                }else {

                    FindBean findBean = (FindBean) v.getTag();
                    if (findBean != null) {
                        if (!StringUtils.getInstance().isEmpty(findBean.getContents())) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", (String) v.getTag(R.id.first_key));
                            cmb.setPrimaryClip(clip);
                        }
                        // 数据传给主页面
                        if(onDownPicListener != null){
                            onDownPicListener.onPicZhuanFa(findBean);
                        }
                    }
                }

                break;
            }
            case R.id.ll_item_fragment_find_savepic:// 保存图片
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = 0;
                    PermissionUtils.requestPermission(mContext, permissionCheck, new PermissionUtils.PermissionGrant() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            // The tag is the image list; a null or empty list calls nothing.
                            List<String> objects = (List<String>) v.getTag();
                            if (objects != null && objects.size() > 0) {
                                // 图片列表传给主页面
                                if(onDownPicListener != null){
                                    onDownPicListener.onImages(objects);
                                }
                            }
                        }
                    });
                }else {
                    List<String> objects = (List<String>) v.getTag();
                    if (objects != null && objects.size() > 0) {
                        // 图片列表传给主页面
                        if(onDownPicListener != null){
                            onDownPicListener.onImages(objects);
                        }
                    }
                }

                break;
            }
            case R.id.ll_item_fragment_find_video_savevideo:// 保存视频
            {
                // Saving a video passes only the URL from the tag to onVideoDown, behind the same
                // permission gating as the other actions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = 0;

                    PermissionUtils.requestPermission(mContext, permissionCheck, new PermissionUtils.PermissionGrant() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            String url = (String) v.getTag();
                            // 将视频数据传给主页面
                            if(onDownPicListener != null){
                                onDownPicListener.onVideoDown(url);
                            }
                        }
                    });
                }else {
                    String url = (String) v.getTag();
                    if (onDownPicListener != null) {
                        onDownPicListener.onVideoDown(url);
                    }
                }

                break;
            }

            case R.id.ll_item_fragment_find_video_zhuanfa:// 视频转发
            {
                // Forwarding a video works like forwarding pictures, except that the bean goes to
                // onVideoZhuanFa.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = 0;

                    PermissionUtils.requestPermission(mContext, permissionCheck, new PermissionUtils.PermissionGrant() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            FindBean findBean = (FindBean) v.getTag();
                            if (findBean != null) {
                                if (!StringUtils.getInstance().isEmpty(findBean.getContents())) {
                                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("Label", (String) v.getTag(R.id.first_key));
                                    cmb.setPrimaryClip(clip);
                                }
                                // 参数传给主页面
                                if(onDownPicListener != null){
                                    onDownPicListener.onVideoZhuanFa(findBean);
                                }
                            }
                        }
                    });
                }else {
                    FindBean findBean = (FindBean) v.getTag();
                    if (findBean != null) {
                        if (!StringUtils.getInstance().isEmpty(findBean.getContents())) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", (String) v.getTag(R.id.first_key));
                            cmb.setPrimaryClip(clip);
                        }
                        // 参数传给主页面
                        if(onDownPicListener != null){
                            onDownPicListener.onVideoZhuanFa(findBean);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Holds the picture row's views, looked up once from item_fragment_find in the constructor so
     * that binds reuse them.
     */
    static class OneViewHolder extends RecyclerView.ViewHolder {

        TextView tvLike; // 点赞数量
        ImageView likeImg;
        LinearLayout llLike; //点赞
        LinearLayout llPicZhuanFa;// 转发图片
        LinearLayout llSavePic;// 保存图片
        LinearLayout llFuzhi;// 文本复制
        ImageView headerImg;

        ExpandTextView content; // 文本内容 可以合并全展
        TextView author; // 作者
        TextView publish_time; // 时间

        //图片部分
        PengYouQuanFlagLayout pengYouQuanFlagLayout;

        public OneViewHolder(View view) {
            super(view);
            tvLike = view.findViewById(R.id.tv_item_fragment_find_like);
            likeImg = view.findViewById(R.id.iv_item_fragment_find_like);
            llLike = view.findViewById(R.id.ll_item_fragment_find_like);
            llPicZhuanFa = view.findViewById(R.id.ll_item_fragment_find_piczhuanfa);
            llSavePic = view.findViewById(R.id.ll_item_fragment_find_savepic);
            llFuzhi = view.findViewById(R.id.ll_item_fragment_find_fuzhi);
            headerImg = view.findViewById(R.id.iv_item_fragment_find_header);

            content = view.findViewById(R.id.tv_item_fragment_find_content);
            author = view.findViewById(R.id.tv_item_fragment_find_name);
            pengYouQuanFlagLayout = view.findViewById(R.id.find_fragment_pengyouquan);
            publish_time = view.findViewById(R.id.tv_item_fragment_find_pushttime);

        }
    }

    /**
     * Holds the video row's views, looked up once from item_fragment_find_video, including the
     * JzvdStd player whose thumbImageView shows the cover.
     */
    static class TwoViewHolder extends RecyclerView.ViewHolder {

        TextView tvLike; // 点赞数量
        ImageView likeImg;
        LinearLayout llLike; //点赞
        LinearLayout llZhuanFa;// 转发视频
        LinearLayout llSaveVideo;// 保存视频
        LinearLayout llFuzhi;// 文本复制
        ImageView headerImg;

        ExpandTextView content; // 文本内容 可以合并全展
        TextView author; // 作者
        TextView publish_time; // 时间

        //视频部分
        JzvdStd simpleVideoView;

        public TwoViewHolder(View view) {
            super(view);
            tvLike = view.findViewById(R.id.tv_item_fragment_find_video_like);
            likeImg = view.findViewById(R.id.iv_item_fragment_find_video_like);
            llLike = view.findViewById(R.id.ll_item_fragment_find_video_like);
            llZhuanFa = view.findViewById(R.id.ll_item_fragment_find_video_zhuanfa);
            llSaveVideo = view.findViewById(R.id.ll_item_fragment_find_video_savevideo);
            llFuzhi = view.findViewById(R.id.ll_item_fragment_find_video_fuzhi);
            headerImg = view.findViewById(R.id.iv_item_fragment_find_video_header);

            content = view.findViewById(R.id.tv_item_fragment_find_video_content);
            author = view.findViewById(R.id.tv_item_fragment_find_video_name);
            simpleVideoView = view.findViewById(R.id.find_fragment_find_videoview);
            publish_time = view.findViewById(R.id.tv_item_fragment_find_video_pushttime);

        }
    }

    /**
     * 传给主页面 获取数据 保存图片 保存视频
     */
    public interface OnDownPicListener {
        /**
         * Receives the row's image list, which has at least one entry.
         */
        void onImages(List<String> images);

        /**
         * Receives the video URL taken from the save button's tag.
         */
        void onVideoDown(String url);
        // 图片转发
        void onPicZhuanFa(FindBean findBean);
        // 视频转发
        void onVideoZhuanFa(FindBean findBean);
        // 点赞
        void onDianZhan(int position);
    }
}

/*
 * Fills a list or grid with one avatar per team follower. getView inflates group_team_item once
 * per recycled row and keeps its image view in a ViewHolder stored as the row's tag. It then picks
 * the image source from the follower's head-picture string and lets Glide load it, with icon_nopic
 * as both placeholder and error image.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mall.R;
import com.valvitor.mall.model.SPTeamFollow;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * 拼团用户头像
 */
public class GroupTeamAdapter extends BaseAdapter {
    private Context mContext;
    private List<SPTeamFollow> teamFollows;

    public GroupTeamAdapter(Context context, int type, List<SPTeamFollow> teamFollows) {
        this.mContext = context;
        this.teamFollows = teamFollows;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list, so the list given to the constructor must not be
        // null.
        return teamFollows.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the follower; a caller that needs the follower
        // must index the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View rootView = null;
        if (view == null) {
            holder = new ViewHolder();
            rootView = LayoutInflater.from(mContext).inflate(R.layout.group_team_item, viewGroup, false);
            holder.teamImg = (SimpleDraweeView) rootView.findViewById(R.id.team_img);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookup on
            // later calls.
            rootView.setTag(holder);
        } else {
            rootView = view;
            holder = (ViewHolder) rootView.getTag();
        }
        SPTeamFollow follow = teamFollows.get(i);
        if (StringUtils.getInstance().isEmpty(follow.getFollowUserHeadPic())) {
            Glide.with(mContext).load(SPUtils.getImageUrl(follow.getFollowUserHeadPic()))
                    .asBitmap()
                    .error(R.drawable.icon_nopic)
                    .placeholder(R.drawable.icon_nopic)
                    .into(holder.teamImg);
        } else if (!StringUtils.getInstance().isEmpty(follow.getFollowUserHeadPic())
                && follow.getFollowUserHeadPic().equals("-1")) {
            // A head picture equal to "-1" loads the bundled pic_member drawable instead of a URL
            // built by SPUtils.getImageUrl.
            Glide.with(mContext).load(R.drawable.pic_member)
                    .asBitmap()
                    .error(R.drawable.icon_nopic)
                    .placeholder(R.drawable.icon_nopic)
                    .into(holder.teamImg);
        } else {
            Glide.with(mContext).load(SPUtils.getImageUrl(follow.getFollowUserHeadPic()))
                    .asBitmap()
                    .error(R.drawable.icon_nopic)
                    .placeholder(R.drawable.icon_nopic)
                    .into(holder.teamImg);
        }
        return rootView;
    }

    class ViewHolder {
        SimpleDraweeView teamImg;
    }
}

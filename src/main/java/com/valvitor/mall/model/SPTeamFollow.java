/*
 * Holds one group-buy member parsed by Gson, exposing only the head picture value read from
 * follow_user_head_pic.
 */
package com.valvitor.mall.model;

import com.google.gson.annotations.SerializedName;

/**
 * 拼团成员
 */
public class SPTeamFollow {
    @SerializedName("follow_user_head_pic")
    private String followUserHeadPic; // 头像, "-1"为默认头像

    public String getFollowUserHeadPic() {
        return followUserHeadPic;
    }
}

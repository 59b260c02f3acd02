/*
 * Record of the logged-in user. Being Serializable lets it travel in Bundles and Intents. Only the
 * id and token have setters, so the other fields are filled only when the object is built from
 * data, such as by the JSON model parser.
 */
package com.valvitor.mall.model.person;

import java.io.Serializable;

/**
 * 登录用户
 */
public class SPUser implements Serializable {
    private String user_id;
    private String token;
    private String mobile;
    private String nickname;
    private String head_pic;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }
}

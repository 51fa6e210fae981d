/*
 * Mutable profile gathered from a third-party login, with open and union ids, avatar and name. It
 * is Serializable so it can be passed along whole, and it also fills the data field of
 * ThirdRegisterRequestBody.
 */
package com.quanoza.mini.bean;

import java.io.Serializable;

/**
 * 第三方登录的用户资料
 */
public class ThirdLoginBody implements Serializable {

    private String openId;
    private String unionId;
    private String avatar;
    private String name;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

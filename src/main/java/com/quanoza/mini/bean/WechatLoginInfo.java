package com.quanoza.mini.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The graphql data object of wechatLogin: the token is the value of its "wechatLogin" field.
 */
public class WechatLoginInfo implements Serializable {

    @SerializedName("wechatLogin")
    private String token;

    public String getToken() {
        return token;
    }
}

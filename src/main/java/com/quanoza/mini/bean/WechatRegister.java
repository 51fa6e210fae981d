package com.quanoza.mini.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The graphql data object of wechatRegister: the token is the value of its "wechatRegister" field.
 */
public class WechatRegister implements Serializable {

    @SerializedName("wechatRegister")
    private String token;

    public String getToken() {
        return token;
    }
}

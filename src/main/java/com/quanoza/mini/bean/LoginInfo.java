package com.quanoza.mini.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The graphql data object of login: the token is the value of its "login" field.
 */
public class LoginInfo implements Serializable {

    @SerializedName("login")
    private String token;

    public String getToken() {
        return token;
    }
}

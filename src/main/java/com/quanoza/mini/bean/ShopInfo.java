/*
 * Read-only shop profile of a shop owner: avatar, name and description, exposed only through
 * getters.
 */
package com.quanoza.mini.bean;

import java.io.Serializable;

/**
 * 店长的店铺信息
 */
public class ShopInfo implements Serializable {

    private String avatar;
    private String name;
    private String description;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}

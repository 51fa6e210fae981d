/*
 * Serializable user record with plain getters and setters for ids, contact details, invite code
 * and four role flags. The same type also wraps a response whose userInfo field holds the real
 * user. That field has no setter, so nothing in this class assigns it, and it stays null unless a
 * deserializer fills it.
 */
package com.quanoza.mini.bean;

import java.io.Serializable;

public class User implements Serializable {

    private String id;
    private String uuid;
    private String phone;
    private String avatar;
    private String nickname;
    private String inviteCode;
    private boolean saturnUser;
    private boolean isShopOwner;
    private boolean hasUpperUser;
    private boolean hasSkipFanUser;
    /**
     * The api/ layer reads the whole graphql data object as a User: the user itself sits under "userInfo".
     */
    private User userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isSaturnUser() {
        return saturnUser;
    }

    public void setSaturnUser(boolean saturnUser) {
        this.saturnUser = saturnUser;
    }

    /**
     * Named isIsShopOwner so that JavaBeans-style tools derive the property isShopOwner from it,
     * matching setIsShopOwner, rather than shopOwner.
     */
    public boolean isIsShopOwner() {
        return isShopOwner;
    }

    public void setIsShopOwner(boolean isShopOwner) {
        this.isShopOwner = isShopOwner;
    }

    /**
     * These flags use get instead of is; for a primitive boolean JavaBeans accepts either, so the
     * property names stay hasUpperUser and hasSkipFanUser.
     */
    public boolean getHasUpperUser() {
        return hasUpperUser;
    }

    public void setHasUpperUser(boolean hasUpperUser) {
        this.hasUpperUser = hasUpperUser;
    }

    public boolean getHasSkipFanUser() {
        return hasSkipFanUser;
    }

    public void setHasSkipFanUser(boolean hasSkipFanUser) {
        this.hasSkipFanUser = hasSkipFanUser;
    }

    public User getUserInfo() {
        return userInfo;
    }
}

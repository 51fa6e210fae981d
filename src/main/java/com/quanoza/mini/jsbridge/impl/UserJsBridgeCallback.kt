/*
 * Lists the user actions offered to the web page, each answering as a string.
 */
package com.quanoza.mini.jsbridge.impl

interface UserJsBridgeCallback {
    fun clear()

    fun getToken(): String

    fun getNativeUserId(): String

    fun userLogout(): String

    fun getUserInfo(): String

    fun becomeShopOwner(): String
}

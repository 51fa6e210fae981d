/*
 * Keeps the login session in SPUtil storage: a login flag, the stored User, the cookie list and
 * two tokens. saveLoginData writes the flag and user, then signs the user id into analytics and
 * binds it for push. clearLoginData reads the stored user id for the push unbind before it nulls
 * each key, so that call must come first. isLogin needs both the "1" flag and a readable user. The
 * cookie-string helpers take the text after the first "=" in the part before the first ";".
 */
package com.quanoza.mini.sp

import android.text.TextUtils
import com.quanoza.mini.bean.User
import com.quanoza.mini.util.third.PushUtils
import com.quanoza.mini.util.third.UMengUtils
import com.qiyukf.unicorn.api.Unicorn
import com.melvemex.base.BaseApplication
import com.melvemex.util.SPUtil

object LoginSaver {
    /**
     * Kept only in memory, so it resets with the process; it is written only by saveIsNewUser.
     */
    private var isNewUser = false

    fun isLogin(): Boolean{
        val isLogin = SPUtil.getString("IS_LOGIN")
        // A flag with no stored user still counts as logged out.
        return isLogin != null && isLogin == "1" && getUser() != null
    }

    fun getUser(): User? {
        val obj = SPUtil.getObjectFromShare("USER")
        if (obj != null){
            return obj as User
        }
        return null
    }

    fun saveUser(user: User?){
        SPUtil.saveObjectToShare("USER", user)
    }

    fun saveLoginData(user: User?, third: String?) {
        // A null user writes nothing, so any earlier session stays as it was.
        if (user != null) {
            SPUtil.saveString("IS_LOGIN", "1")
            saveUser(user)
            // 友盟
            if (TextUtils.isEmpty(third)) {
                // With no third value, only the user id goes to analytics; otherwise the non-empty
                // third is passed along with it.
                UMengUtils.onProfileSignIn(user.id)
            } else {
                UMengUtils.onProfileSignIn(third, user.id)
            }
            PushUtils.bindUserAccount(BaseApplication.getInstance().applicationContext, user.id)
        }
    }

    fun clearLoginData() {
        // 推送
        PushUtils.unBindUserAccount(BaseApplication.getInstance().applicationContext, getUser()?.id)
        SPUtil.saveString("IS_LOGIN", null)
        SPUtil.saveObjectToShare("USER", null)
        SPUtil.saveObjectToShare("COOKIE", null)
        SPUtil.saveString("TOKEN", null)
        SPUtil.saveString("WEBVIEW_TOKEN",null)
        Unicorn.logout()
        // 友盟
        UMengUtils.onProfileSignOff()
    }

    fun saveCookies(cookies: MutableList<String>) {
        SPUtil.saveObjectToShare("COOKIE", cookies)
    }

    fun getCookies(): MutableList<String>? {
        val obj = SPUtil.getObjectFromShare("COOKIE")
        if (obj != null){
            return obj as MutableList<String>
        }
        return null
    }

    fun saveWebViewToken(cookie :String){
        try {
            val split = cookie.split(";")
            // For "token=abc; path=/", split[0] is "token=abc", indexOf("=") is 5, and the
            // substring from 6 is "abc". With no "=" the index is -1, so the whole segment is
            // kept.
            val token = split[0].substring(split[0].indexOf("=") + 1, split[0].length)
            SPUtil.saveString("WEBVIEW_TOKEN",token)
        }catch (e :Exception){
        }
    }

    fun getWebViewToken():String{
        return SPUtil.getString("WEBVIEW_TOKEN")
    }

    fun saveToken(token: String?) {
        SPUtil.saveString("TOKEN", token)
    }

    fun getToken(): String {
        // A missing token comes back as "" rather than null.
        return SPUtil.getString("TOKEN") ?: ""
    }

    fun isShopOwner(): Boolean? {
        return getUser()?.isIsShopOwner
    }

    fun saveIsShopOwnerCookie(isShopOwner: Boolean) {
        val cookies = getCookies()
        val newCookies = arrayListOf<String>()
        // With no stored cookies it returns before saving, so no cookie list is created.
        if (cookies.isNullOrEmpty()) {
            return
        }
        for (cookie in cookies) {
            var newCookie = cookie
            // Entries that mention isShopOwner but also contain "sig" are copied unchanged. Order
            // is kept, and only matching entries are rewritten.
            if (cookie.contains("isShopOwner") && !cookie.contains("sig")) {
                newCookie = if (isShopOwner) {
                    "isShopOwner=true; path=/"
                } else {
                    "isShopOwner=false; path=/"
                }
            }
            newCookies.add(newCookie)
        }
        saveCookies(newCookies)
    }

    fun saveIsNewUser(cookie: String) {
        try {
            val split = cookie.split(";")
            val result = split[0].substring(split[0].indexOf("=") + 1, split[0].length)
            // For "isNewUser=true; path=/" the value is "true", giving true. Any other value gives
            // false, and a parse failure leaves the old value.
            isNewUser = result == "true"
        } catch (e: Exception) {
        }
    }

    fun saveIsSkipFanUser(hasSkipFanUser: Boolean) {
        val user = getUser()
        user?.hasSkipFanUser = hasSkipFanUser
        saveUser(user)
    }

    /**
     * @param hasUpperUser 是否填写粉丝邀请码，true是填写了，false是没填
     */
    fun saveIsHasUpperUser(hasUpperUser: Boolean) {
        val user = getUser()
        user?.hasUpperUser = hasUpperUser
        saveUser(user)
    }
}

/*
 * Starts ShareSDK authorization for a platform. If its client app is missing, it shows a toast and
 * returns false. Otherwise it drops the saved account and cookies, attaches the listener and asks
 * for user info, then returns true.
 */
package com.quanoza.mini.third

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.melvemex.toast.ToastHelper

object ThirdPartHelper {
    fun authorize(platform: Platform, listener: PlatformActionListener): Boolean{
        var result = true
        if (!platform.isClientValid){
            ToastHelper.showShort("尚未安装")
            result = false
        }else{
            ToastHelper.showShort("正在打开微信")
            platform.removeAccount(true)
            ShareSDK.removeCookieOnAuthorize(true)
            platform.setPlatformActionListener(listener)
            platform.showUser(null)
        }
        return result
    }
}

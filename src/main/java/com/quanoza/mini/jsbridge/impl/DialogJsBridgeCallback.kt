/*
 * Declares the dialog actions exposed through the JavaScript bridge, each returning a string: a
 * share sheet, a permission notice, and cleanup.
 */
package com.quanoza.mini.jsbridge.impl

import com.quanoza.mini.jsbridge.QuanozaJavascriptBridge

interface DialogJsBridgeCallback {

    /**
     * 点击分享按钮
     */
    fun onClickShareButton(data: String, quanozaJavascriptBridge: QuanozaJavascriptBridge): String

    /**
     * 店主账号权限不足
     */
    fun showShopOwnerPermissionDeniedDialog(): String

    // 清理可能会存在的对话框问题
    fun clear()

}

/*
 * Declares the page-level bridge actions; every method returns a String except clear, which
 * returns nothing.
 */
package com.quanoza.mini.jsbridge.impl

interface PageJsBridgeCallback {
    fun gotoPage(data: String): String

    fun goBack(data: String): String

    fun closeAllWebs(): String

    fun getStatusBarHeight(): String

    fun showLoading(): String

    fun hideLoading(): String

    fun showTip(data: String): String

    fun clear()
}

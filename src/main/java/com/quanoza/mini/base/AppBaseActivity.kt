/*
 * Adds a double back-press exit for root screens; other screens go back normally.
 */
package com.quanoza.mini.base

import android.databinding.ViewDataBinding
import android.os.SystemClock
import com.melvemex.base.BaseActivity
import com.melvemex.base.BaseApplication
import com.melvemex.mvvm.BaseViewModel
import com.melvemex.toast.ToastHelper

abstract class AppBaseActivity<B : ViewDataBinding, VM : BaseViewModel>(layoutId: Int, private val isRoot: Boolean = false) :
    BaseActivity<B, VM>(layoutId) {

    private var lastBackTime = 0L

    override fun onBackPressed() {
        if (!isRoot) {
            super.onBackPressed()
            return
        }
        val now = SystemClock.elapsedRealtime()
        // Example: presses at 1000 ms and 2500 ms exit; presses at 1000 and 3500 show the hint
        // again and restart the window.
        if (lastBackTime > 0 && now - lastBackTime <= 2000) {
            // Finishes every other tracked activity, then this one.
            BaseApplication.getInstance().activityManager.popAllActivityExcept(javaClass)
            finish()
        } else {
            lastBackTime = now
            ToastHelper.showShort("再按一次退出程序")
        }
    }
}

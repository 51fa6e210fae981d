/*
 * Decides where a deep-link style request should go, then always closes itself. getIntentData
 * records whether the app had no other page open and reads the target Page from the intent.
 * initView then runs doRouter, which relies on both values already being set.
 */
package com.quanoza.mini.ui.router

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.text.TextUtils
import android.view.View
import com.quanoza.mini.jsbridge.bean.Page
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.util.navigation.Navigator
import com.melvemex.base.BaseActivity
import com.melvemex.base.BaseApplication
import com.melvemex.mvvm.BaseViewModel

// 路由中转页：已登录时跳转到目标页面，未登录且没有其他页面时打开首页
class ActionRouterActivity : BaseActivity<ViewDataBinding, BaseViewModel>() {
    /**
     * Window animation is turned off, so the page never visibly animates in or out.
     */
    override fun isPlayWindowAnimation(): Boolean {
        return false
    }

    /**
     * Target page from the intent; it may be null when buildIntent was given null.
     */
    private var page: Page? = null

    override fun getStatusBarView(): View? {
        return null
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun bindDataBindingAndViewModel() {
    }

    /**
     * The app-wide activity manager, whose count and current activity decide noActivityExceptThis.
     */
    private val manager = BaseApplication.getInstance().activityManager

    override fun getIntentData() {
        super.getIntentData()

        // 未启动过主页面
        noActivityExceptThis = manager.num <= 0 || (manager.num == 1 && manager.currentActivity() is ActionRouterActivity)

        page = intent.getSerializableExtra(DATA) as Page?
    }

    override fun initView() {
        doRouter()
    }

    /**
     * Both tokens must be non-empty to route. Either branch calls finish, so the router never
     * stays on screen.
     */
    private fun doRouter() {
        if (!TextUtils.isEmpty(LoginSaver.getToken()) && !TextUtils.isEmpty(LoginSaver.getWebViewToken())) {
            parseUriAndDoAction()
            finish()
        } else {
            // When not logged in, the first page opens only if nothing else would remain after
            // finish.
            if (noActivityExceptThis) {
                Navigator.goToFirstPage(this)
            }
            finish()
        }
    }

    private fun parseUriAndDoAction() {
        Navigator.gotoPage(this, page)
    }

    companion object {
        private const val DATA = "DATA"
        /**
         * 当前任务栈中没有Activity，或只有ActionRouterActivity时为true
         */
        @JvmStatic
        var noActivityExceptThis = false

        /**
         * The page is read back in getIntentData through getSerializableExtra, so it travels as a
         * Serializable extra.
         */
        fun buildIntent(context: Context, page: Page?): Intent {
            val intent = Intent(context, ActionRouterActivity::class.java)
            intent.putExtra(DATA, page)
            return intent
        }
    }
}

/*
 * Routes the app between the login screen, the main tabs and web pages; gotoPage chooses the route
 * from a Page's url.
 */
package com.quanoza.mini.util.navigation

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.quanoza.mini.bus.SelectTabEvent
import com.quanoza.mini.constant.UrlConstant
import com.quanoza.mini.jsbridge.bean.Page
import com.quanoza.mini.ui.login.LoginActivity
import com.quanoza.mini.ui.main.MainActivity
import com.quanoza.mini.ui.router.ActionRouterActivity
import com.quanoza.mini.ui.web.WebPageActivity
import com.melvemex.base.BaseApplication
import com.melvemex.rxbus.RxBus

object Navigator {

    /**
     * 回到登录页，并关闭其他所有页面
     */
    fun goToFirstPage(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        // CLEAR_TASK only takes effect together with NEW_TASK; the pop below then also closes
        // tracked activities other than LoginActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        BaseApplication.getInstance().activityManager.popAllActivityExcept(LoginActivity::class.java)
    }

    /**
     * 底部tab的url切换到该tab，其他url打开网页
     */
    fun gotoPage(context: Context, page: Page?) {
        if (page != null && UrlConstant.isTabUrl(page.url)) {
            MainActivity.startThis(context)
            // The event carries the url's position in mainTabUrlList as the tab index.
            RxBus.getInstance().post(SelectTabEvent(UrlConstant.mainTabUrlList.indexOf(page.url)))
            return
        }
        // 从路由页进入且应用还没有页面时，先打开首页
        if (context is ActionRouterActivity && ActionRouterActivity.noActivityExceptThis) {
            MainActivity.startThis(context)
        }
        // A null page or an empty url opens no web page, so a call from the router with such a
        // page can leave only the main page opened.
        if (page != null && !TextUtils.isEmpty(page.url)) {
            WebPageActivity.startThis(context, page)
        }
    }
}

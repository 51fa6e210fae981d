/*
 * Builds the web page URLs the app loads by joining a base URL from the stored AppConfig to fixed
 * paths. Every read of mainTabUrlList rebuilds all four tab URLs and stores them in tabUrlList.
 * getTabUrl and isTabUrl both go through mainTabUrlList, so their results track the current config
 * and login state.
 */
package com.quanoza.mini.constant

import android.text.TextUtils
import com.quanoza.mini.bean.AppConfig
import com.quanoza.mini.sp.HttpSaver
import com.quanoza.mini.sp.LoginSaver
import java.util.ArrayList

object UrlConstant {


    /**
     * Replaced with a new list each time mainTabUrlList is read.
     */
    private var tabUrlList: ArrayList<String> = ArrayList()

    /**
     * 底部tab url
     */
    val mainTabUrlList: ArrayList<String>
        get() {
            // The tab order is fixed: 0 store home, 1 role-dependent home, 2 category list, 3
            // mine.
            val urls = ArrayList<String>()
            urls.add(getUrl(SUB_STORE))
            urls.add(getUrl(subHomeTabUrl))
            urls.add(getUrl(SUB_ALL_CATEGORY))
            urls.add(getUrl(SUB_MY_ACTIVITY))
            tabUrlList = urls
            return tabUrlList
        }

    private val webBaseUrl: String
        get() {
            // https is the default, and it is kept when no AppConfig is stored.
            var url = "https://"
            val appConfig: AppConfig? = HttpSaver.getAppConfig()
            if (appConfig != null) {
                val extraWebJsonEntity = appConfig.parseExtraWebEntity()
                // With a config present, https is used only if the parsed extra entity exists and
                // has isOpenHttps set. A null entity falls back to http.
                url = if (extraWebJsonEntity != null && extraWebJsonEntity.isOpenHttps) {
                    "https://"
                } else {
                    "http://"
                }
                if (extraWebJsonEntity == null || TextUtils.isEmpty(extraWebJsonEntity.serverBranch)) {
                    url += "kong.xinpinget.com/distribution"
                } else {
                    val sb = StringBuffer("kong.xinpinget.com/distribution")
                    // Inserts the branch right after "kong" in the host; for example, the branch
                    // "-test" gives kong-test.xinpinget.com/distribution.
                    sb.insert(sb.indexOf("kong") + "kong".length, extraWebJsonEntity.serverBranch)
                    url += sb.toString()
                }
            } else {
                url += "kong.xinpinget.com/distribution"
            }
            return url
        }

    fun getUrl(path: String): String {
        return webBaseUrl + path
    }

    /**
     * Positions outside 0..3 throw IndexOutOfBoundsException.
     */
    fun getTabUrl(position: Int): String {
        return mainTabUrlList[position]
    }

    /**
     * Compares the URL exactly against each freshly built tab URL; a null URL always returns
     * false.
     */
    fun isTabUrl(url: String?): Boolean {
        for (s in mainTabUrlList) {
            if (url != null && url == s) return true
        }
        return false
    }

    private var SUB_HOME = "";

    private val subHomeTabUrl: String
        get() {
            // The == true check treats a null result the same as a non-owner. As a side effect,
            // the chosen path is written into SUB_HOME.
            if (LoginSaver.isShopOwner() == true) {
                SUB_HOME = SUB_STORE_SHOP_OWNER
            } else {
                SUB_HOME = SUB_STORE_DISTRIBUTOR
            }
            return SUB_HOME
        }

    /**
     * 首页
     */
    private const val SUB_STORE = "/store/home"

    /**
     * 店长首页
     */
    private const val SUB_STORE_SHOP_OWNER = "/store/store"

    /**
     * 用户首页
     */
    private const val SUB_STORE_DISTRIBUTOR = "/store/right/index"

    /**
     * 所有分类页
     */
    private const val SUB_ALL_CATEGORY = "/store/category/list"

    /**
     * 我的页
     */
    private const val SUB_MY_ACTIVITY = "/store/mine"

}

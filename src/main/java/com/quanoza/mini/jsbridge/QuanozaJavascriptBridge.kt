/*
 * Connects a WebView page to native Android code in both directions. Page script calls the exposed
 * method with a JSON message; the bridge accepts it only when the page recorded at the last bridge
 * load shares the app's web origin, then looks up a handler registered by name. Each handler
 * forwards to one of four callback groups that the host sets after construction. In the other
 * direction, native code wraps a name and parameters as JSON and runs it as a script on the main
 * thread. The host must load the bridge script after each page load so the origin check has a
 * current page, and must call onDestroy when done.
 */
package com.quanoza.mini.jsbridge

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.google.gson.Gson
import com.quanoza.mini.constant.UrlConstant
import com.quanoza.mini.jsbridge.bean.Message
import com.quanoza.mini.jsbridge.impl.DialogJsBridgeCallback
import com.quanoza.mini.jsbridge.impl.OtherJsBridgeCallback
import com.quanoza.mini.jsbridge.impl.PageJsBridgeCallback
import com.quanoza.mini.jsbridge.impl.UserJsBridgeCallback

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.HashMap

/**
 * The constructor throws if the WebView is null. Otherwise it exposes this object to page script
 * and registers every built-in handler.
 */
class QuanozaJavascriptBridge(webView: WebView?) {
    private val mGson = Gson()
    private var mWebViewHolder: WebView? = null
    /**
     * The %s is placed inside a single-quoted JS string, so the JSON is escaped in callFunction
     * before it is inserted.
     */
    private val JS_HANDLE_MESSAGE_FROM_NATIVE = "javascript:QuanozaJavascriptBridge.handleMessageFromNative('%s');"
    /**
     * Maps a function name to its handler. Registering a name again replaces the earlier handler.
     */
    private val registerFunctions: MutableMap<String, CallBack> = HashMap()
    private var bridgeScript: String? = null
    /**
     * The WebView's page when the bridge was last loaded into it. JS calls come on another thread,
     * where the WebView can't be asked.
     */
    @Volatile private var pageUrl: String? = null
    var userJsBridgeCallback: UserJsBridgeCallback? = null
    var pageJsBridgeCallback: PageJsBridgeCallback? = null
    var otherJsBridgeCallback: OtherJsBridgeCallback? = null
    var dialogJsBridgeCallback: DialogJsBridgeCallback? = null

    /**
     * 供js调用 js功能一览表
     *
     * @param data
     * @return
     */
    @JavascriptInterface
    fun callFunction(data: String?): String? {
        // Returned when data is empty, the page is not an app page, or the name has no handler. A
        // handler that returns null makes the whole call return null instead.
        var result: String? = "function_not_found"
        // Only pages of the app's own web origin reach the native functions.
        if (!TextUtils.isEmpty(data) && isAppPage(pageUrl)) {
            // Gson throws on malformed JSON, and the exception reaches the caller of this method.
            val message: Message = mGson.fromJson(data, Message::class.java)
            val callBack = registerFunctions[message.functionName]
            if (callBack != null) {
                result = callBack.onCallBack(message.params)
            }
        }
        return result
    }

    /**
     * Matches the scheme and authority against those returned by UrlConstant.getUrl(""). Path and
     * query are ignored, so any page on that host passes. A null url is rejected.
     */
    private fun isAppPage(url: String?): Boolean {
        val page = Uri.parse(url ?: return false)
        val app = Uri.parse(UrlConstant.getUrl(""))
        return page.scheme == app.scheme && page.authority == app.authority
    }

    /**
     * 注册方法交给js执行
     *
     * @param functionName 方法名
     * @param callBack     回调函数
     */
    fun registerFunction(functionName: String, callBack: CallBack) {
        registerFunctions[functionName] = callBack
    }

    /**
     * 调用js方法
     *
     * @param functionName 方法名
     * @param params
     * @param callBack
     */
    fun callFunction(functionName: String, params: String?, callBack: CallBack?) {
        val message = Message()
        message.params = params
        message.functionName = functionName
        var messageJson = message.toJson(mGson)
        // A backslash followed by any character other than u, t, r or n gains two more
        // backslashes. For example, the JSON escape \" becomes \\\", which the JS string literal
        // reads back as \".
        messageJson = messageJson.replace(Regex("(\\\\)([^utrn])"), "\\\\\\\\$1$2")
        // Any quote not preceded by a backslash becomes \". So {"a":"b"} is sent as {\"a\":\"b\"},
        // and the JS literal yields the original JSON again.
        messageJson = messageJson.replace(Regex("(?<=[^\\\\])(\")"), "\\\\\"")
        val javascriptCommand: String = String.format(JS_HANDLE_MESSAGE_FROM_NATIVE, messageJson)
        // Calls made off the main thread are dropped with only a warning. The callback is never
        // invoked for them.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            loadJs(javascriptCommand, callBack)
        } else {
            Log.w("QuanozaJavascriptBridge", "callFunction should be in main thread !")
        }
    }

    /**
     * 加载js命令
     *
     * @param script
     * @param callBack
     */
    private fun loadJs(script: String, callBack: CallBack?) {
        // On KitKat and later, the callback receives the script's result value. On older versions,
        // loadUrl returns nothing, so the callback is never called. After onDestroy the WebView is
        // null and nothing runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript执行时需要在主线程
            mWebViewHolder?.evaluateJavascript(script) { value -> callBack?.onCallBack(value) }
        } else {
            mWebViewHolder?.loadUrl(script)
        }
    }

    /**
     * 加载js文件
     */
    fun loadQuanozaJavascriptBridge() {
        // Must run after the page has loaded. The URL saved here is the only page the origin check
        // in callFunction sees until the next call.
        pageUrl = mWebViewHolder?.url
        // The asset is read once and cached. If the read fails, bridgeScript stays null and the
        // read is retried on the next call.
        if (TextUtils.isEmpty(bridgeScript)) {
            bridgeScript = assetFile2Str(mWebViewHolder?.context, "QuanozaJavascriptBridge.js")
        }
        loadJs("javascript:" + bridgeScript, null)
    }

    /**
     * Asset目录下的文件转String
     *
     * @param ctx
     * @param fileName
     * @return
     */
    private fun assetFile2Str(ctx: Context?, fileName: String?): String? {
        var result: String? = null
        // Returns null when ctx is null, the name is empty, or opening or reading the asset
        // throws.
        if (ctx != null && !TextUtils.isEmpty(fileName)) {
            var inputStream: InputStream? = null
            try {
                inputStream = ctx.getAssets().open(fileName!!)
                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                val content = StringBuilder()
                var line: String? = null
                do {
                    line = bufferedReader.readLine()
                    //过滤掉注释
                    if (line != null && !line.matches(Regex("^\\s*//.*"))) {
                        // Lines are joined with no separator. The asset's statements therefore
                        // must not depend on line breaks to end.
                        content.append(line)
                    }
                } while (line != null)
                bufferedReader.close()
                inputStream.close()
                result = content.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closes the stream again in case an exception skipped the close above. A failure
                // on this second close is ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }
        return result
    }

    /**
     * After this call, page calls get "function_not_found" and native-to-JS calls do nothing. Each
     * callback group is also asked to clear itself.
     */
    fun onDestroy() {
        registerFunctions.clear()
        mWebViewHolder = null
        userJsBridgeCallback?.clear()
        pageJsBridgeCallback?.clear()
        otherJsBridgeCallback?.clear()
        dialogJsBridgeCallback?.clear()
    }

    /**
     * Runs after the property initializers above, so registerFunctions already exists when the
     * handlers are registered here.
     */
    init {
        mWebViewHolder = webView
        if (null == mWebViewHolder) {
            throw NullPointerException("WebView in QuanozaJavascriptBridge can not be null!")
        } else {
            // Page script reaches this object as jsbridge. Only the one-argument callFunction
            // carries @JavascriptInterface, so only that method is callable from the page.
            mWebViewHolder?.addJavascriptInterface(this, "jsbridge")
        }
        registerBridgeFunction()
    }

    /**
     * 注册供给js调的方法
     */
    private fun registerBridgeFunction() {
        // Each handler reads its callback field when it is invoked, not when it is registered. The
        // host may therefore set or replace a callback group at any time. If the group is null,
        // the page receives null.
        registerFunction("getNativeToken", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (userJsBridgeCallback != null) {
                    userJsBridgeCallback!!.getToken()
                } else null
            }
        })
        registerFunction("getNativeUserId", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (userJsBridgeCallback != null) {
                    userJsBridgeCallback!!.getNativeUserId()
                } else null
            }
        })
        registerFunction("userLogout", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (userJsBridgeCallback != null) {
                    userJsBridgeCallback!!.userLogout()
                } else null
            }
        })
        registerFunction("getUserInfo", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (userJsBridgeCallback != null) {
                    userJsBridgeCallback!!.getUserInfo()
                } else null
            }
        })
        registerFunction("becomeShopOwner", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (userJsBridgeCallback != null) {
                    userJsBridgeCallback!!.becomeShopOwner()
                } else null
            }
        })
        // Page-group handlers. showTip, gotoPage and goBack receive params, with null turned into
        // an empty string. The other page handlers ignore params.
        registerFunction("closeAllWebs", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (pageJsBridgeCallback != null) {
                    pageJsBridgeCallback!!.closeAllWebs()
                } else null
            }
        })
        registerFunction("showTip", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (pageJsBridgeCallback != null) {
                    pageJsBridgeCallback!!.showTip(params.orEmpty())
                } else null
            }
        })
        registerFunction("gotoPage", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (pageJsBridgeCallback != null) {
                    pageJsBridgeCallback!!.gotoPage(params.orEmpty())
                } else null
            }
        })
        registerFunction("goBack", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (pageJsBridgeCallback != null) {
                    pageJsBridgeCallback!!.goBack(params.orEmpty())
                } else null
            }
        })
        registerFunction("showLoading", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (pageJsBridgeCallback != null) {
                    pageJsBridgeCallback!!.showLoading()
                } else null
            }
        })
        registerFunction("hideLoading", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (pageJsBridgeCallback != null) {
                    pageJsBridgeCallback!!.hideLoading()
                } else null
            }
        })
        registerFunction("getStatusBarHeight", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (pageJsBridgeCallback != null) {
                    pageJsBridgeCallback!!.getStatusBarHeight()
                } else null
            }
        })
        // The other-group handlers start here. copyText, downloadPhotos, pay, uploadPhotosStrict
        // and downloadPhotosStrict receive params, with null turned into an empty string.
        // uploadPhotos, uploadPhotosWithoutClip and getSupport ignore params.
        registerFunction("copyText", object : CallBack {
            override fun onCallBack(data: String?): String? {
                return if (otherJsBridgeCallback != null) {
                    otherJsBridgeCallback!!.copyText(data.orEmpty())
                } else null
            }
        })
        registerFunction("downloadPhotos", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (otherJsBridgeCallback != null) {
                    otherJsBridgeCallback!!.downloadPhotos(params.orEmpty())
                } else null
            }
        })
        registerFunction("pay", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (otherJsBridgeCallback != null) {
                    otherJsBridgeCallback!!.pay(params.orEmpty())
                } else null
            }
        })
        registerFunction("uploadPhotos", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (otherJsBridgeCallback != null) {
                    otherJsBridgeCallback!!.uploadPhotos()
                } else null
            }
        })
        // This is the same null-guarded forwarding as the handlers above, written with safe calls.
        registerFunction("uploadPhotosStrict", object : CallBack { override fun onCallBack(params: String?): String? = otherJsBridgeCallback?.uploadPhotosStrict(params.orEmpty()) })
        registerFunction("uploadPhotosWithoutClip", object : CallBack { override fun onCallBack(params: String?): String? = otherJsBridgeCallback?.uploadPhotosWithoutClip() })
        registerFunction("getSupport", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (otherJsBridgeCallback != null) {
                    otherJsBridgeCallback!!.getSupport()
                } else null
            }
        })
        registerFunction("downloadPhotosStrict", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (otherJsBridgeCallback != null) {
                    otherJsBridgeCallback!!.downloadPhotosStrict(params.orEmpty())
                } else null
            }
        })
        // Passes this bridge to the dialog handler so it can call back into page script through
        // callFunction.
        registerFunction("onClickShareButton", object : CallBack {
            override fun onCallBack(data: String?): String? {
                return if (dialogJsBridgeCallback != null) {
                    dialogJsBridgeCallback!!.onClickShareButton(data.orEmpty(), this@QuanozaJavascriptBridge)
                } else null
            }
        })
        registerFunction("showShopOwnerPermissionDeniedDialog", object : CallBack {
            override fun onCallBack(params: String?): String? {
                return if (dialogJsBridgeCallback != null) {
                    dialogJsBridgeCallback!!.showShopOwnerPermissionDeniedDialog()
                } else null
            }
        })
    }


}

/*
 * Shows one web page inside BaseAgentWebActivity and connects it to native code through a
 * QuanozaJavascriptBridge. The Page arrives as a serializable intent extra, and its url and
 * allPage flag feed the base class; a missing Page gives an empty url and a page that is not
 * fullscreen. initView builds the bridge with its four callback handlers, and the page lifecycle
 * callbacks call loadQuanozaJavascriptBridge. Activity results and go-back bus events reach the
 * page through the same bridge.
 */
package com.quanoza.mini.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.quanoza.mini.bus.GoBackEvent
import com.quanoza.mini.jsbridge.QuanozaJavascriptBridge
import com.quanoza.mini.jsbridge.bean.Page
import com.quanoza.mini.jsbridge.impl.DialogJsBridgeImpl
import com.quanoza.mini.jsbridge.impl.OtherJsBridgeImpl
import com.quanoza.mini.jsbridge.impl.PageJsBridgeImpl
import com.quanoza.mini.jsbridge.impl.UserJsBridgeImpl
import com.quanoza.mini.util.other.ActivityResultHelper
import com.kingja.loadsir.core.LoadSir
import com.melvemex.rxbus.RxBus
import io.reactivex.functions.Consumer

/**
 * 打开单个网页（Page），allPage 时全屏
 */
class WebPageActivity : BaseAgentWebActivity() {

    private var page: Page? = null
    private var quanozaJavascriptBridge: QuanozaJavascriptBridge? = null

    override fun getIntentData() {
        super.getIntentData()
        page = intent.getSerializableExtra(PAGE) as Page?
    }

    override fun getAllPage(): Boolean {
        return page?.allPage == true
    }

    override fun getUrl(): String {
        return page?.url ?: ""
    }

    override fun initView() {
        super.initView()
        // flContent is registered with LoadSir here, and the resulting service is handed only to
        // PageJsBridgeImpl.
        val loadService = LoadSir.getDefault().register<Any>(mBinding.flContent)
        val bridge = QuanozaJavascriptBridge(webView)
        bridge.userJsBridgeCallback = UserJsBridgeImpl(this, mViewModel)
        bridge.pageJsBridgeCallback = PageJsBridgeImpl(this, loadService)
        bridge.otherJsBridgeCallback = OtherJsBridgeImpl(this)
        bridge.dialogJsBridgeCallback = DialogJsBridgeImpl(this)
        // Until this assignment the bridge field is null, and the lifecycle overrides below use ?.
        // so they do nothing before it.
        quanozaJavascriptBridge = bridge
    }

    override fun initRxBus() {
        super.initRxBus()
        // 通知下层网页返回（正在关闭的本页不再转发）
        val subscribe = RxBus.getInstance().subscribe(GoBackEvent::class.java, Consumer { t ->
            if (t.tag == "goBack" && !isFinishing) {
                quanozaJavascriptBridge?.callFunction("goBack", null, null)
            }
        })
        mCompositeDisposable.add(subscribe)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        quanozaJavascriptBridge?.loadQuanozaJavascriptBridge()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress changes fire many times per load, so loadQuanozaJavascriptBridge runs
        // repeatedly rather than once, and onPageFinished adds one more call at the end.
        quanozaJavascriptBridge?.loadQuanozaJavascriptBridge()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive before initView has built the bridge are dropped here rather than
        // passed to the helper.
        val bridge = quanozaJavascriptBridge ?: return
        ActivityResultHelper.onWebResult(this, bridge, mViewModel, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the bridge is released last.
        quanozaJavascriptBridge?.onDestroy()
    }

    companion object {
        private const val PAGE = "PAGE"

        fun startThis(context: Context, page: Page) {
            val intent = Intent(context, WebPageActivity::class.java)
            intent.putExtra(PAGE, page)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK because there is no current task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Hosts an AgentWeb WebView inside the layout frame and loads the URL the subclass supplies. Page
 * start, finish and progress events are forwarded to hooks that subclasses can override. initView
 * first shows or hides the status view according to getAllPage. It then runs initWebView, which
 * syncs saved cookies, builds the AgentWeb, and tunes settings and the user agent. mAgentWeb is
 * used for key handling, resume and destroy, so those need initView to have run first. An RxBus
 * subscription closes the page on the clear-webs event.
 */
package com.quanoza.mini.ui.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.quanoza.mini.R
import com.quanoza.mini.base.AppBaseActivity
import com.quanoza.mini.bus.ActivityFinishEvent
import com.quanoza.mini.databinding.LayoutBaseAgentWebBinding
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.ui.debug.DebugActivity
import com.quanoza.mini.ui.web.viewmodel.BaseWebViewModel
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.melvemex.rxbus.RxBus
import com.melvemex.toast.ToastHelper

/**
 * 封装AgentWeb的网页基类Activity。
 */
abstract class BaseAgentWebActivity : AppBaseActivity<LayoutBaseAgentWebBinding, BaseWebViewModel>(R.layout.layout_base_agent_web) {
    /**
     * Assigned only in initWebView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mAgentWeb: AgentWeb
    /**
     * Taken from the AgentWeb after creation and settable only inside this class. It may be null,
     * which is why every use checks it.
     */
    protected var webView: WebView? = null
        private set

    /**
     * True means the page fills the whole screen, so initStatusView hides the status view.
     */
    protected abstract fun getAllPage(): Boolean

    protected abstract fun getUrl(): String

    /**
     * Calls getUrl on each access. Cookie sync and loading therefore both use whatever the
     * subclass returns at that moment.
     */
    private val urlCompat: String
        get() = getUrl()

    override fun getStatusBarView(): View {
        return mBinding.statusView
    }

    override fun createViewModel(): BaseWebViewModel {
        return BaseWebViewModel()
    }

    override fun bindDataBindingAndViewModel() {

    }

    override fun initView() {

        initStatusView()
        initWebView()
    }

    private fun initStatusView() {
        if (getAllPage()) {
            mBinding.statusView.visibility = View.GONE
        } else {
            mBinding.statusView.visibility = View.VISIBLE
        }

    }

    override fun initRxBus() {
        super.initRxBus()
        val disposable = RxBus.getInstance()
            .subscribe(ActivityFinishEvent::class.java) { activityFinishEvent -> if (canFinishByEvent(activityFinishEvent)) finish() }
        mCompositeDisposable.add(disposable)
    }

    private fun canFinishByEvent(event: ActivityFinishEvent?): Boolean {
        // A null event, a null tag or any tag other than CLEAR_WEBS leaves the page open.
        return event != null && event.tag != null && event.tag == ActivityFinishEvent.CLEAR_WEBS
    }

    private fun initWebView() {

        // Cookies are synced before go(), so the first request already carries them.
        syncCookies()
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBinding.flWebView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            .closeIndicator()
            .setWebViewClient(QuanoZaWebClient())
            .setWebChromeClient(QuanoZaWebChromeClient())
            .createAgentWeb()
            .ready()
            .go(urlCompat)
        webView = mAgentWeb.webCreator.webView
        if (webView != null) {
            webView!!.isVerticalScrollBarEnabled = false
        }
        if (webView != null) {
            webView!!.isHorizontalScrollBarEnabled = false
        }
        if (webView != null) {
            // Download links are not downloaded inside the WebView; they are passed to an external
            // app through startViewAction.
            webView!!.setDownloadListener { url, _, _, _, _ -> startViewAction(this@BaseAgentWebActivity, url) }
        }
        //支持javascript
        val webSettings = if (webView != null) webView!!.settings else null
        webSettings?.javaScriptEnabled = true
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings?.allowFileAccess = true
        webSettings?.setAppCacheEnabled(true)
        webSettings?.domStorageEnabled = true
        webSettings?.databaseEnabled = true
        // The minimum font sizes of 1 and a text zoom of 100 percent keep page text at its own CSS
        // size.
        webSettings?.minimumFontSize = 1
        webSettings?.minimumLogicalFontSize = 1
        webSettings?.textZoom = 100
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop, hence the version check.
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // From KitKat on, images load at once. Below KitKat they start disabled and onPageFinished
        // switches them on, so text appears first.
        webSettings?.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

        // 获取当前webView的user-agent
        var userAgent: String? = null
        if (webView != null) {
            if (webView!!.settings != null) {
                userAgent = webView!!.settings.userAgentString
            }
        }
        // 填入下面需要的信息到user-agent
        if (webView != null) {
            if (webView!!.settings != null) {
                // A fixed app token is appended to the default user agent, so pages can recognise
                // this client.
                webView!!.settings.userAgentString = userAgent + " huoqiuxiaodian/2.1.0"
            }
        }
        // Remote content debugging is enabled only where DebugActivity allows it and the API
        // exists (KitKat and up).
        if (DebugActivity.canOpenDebugActivity(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun syncCookies() {

        val cookies = LoginSaver.getCookies()
        // A null or empty list skips syncing; otherwise each cookie string is set for the same
        // URL.
        if (cookies?.isNotEmpty() == true) {
            for (s in cookies) {
                AgentWebConfig.syncCookie(urlCompat, s)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // AgentWeb gets the key first, for example to go back in page history. The activity
        // handles the key only if AgentWeb declines it.
        return if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    private fun startViewAction(context: Context, uriStr: String) {
        try {
            // An empty URL is ignored. NEW_TASK is added because the context passed in might not
            // be an activity. If no app can handle the URI, a toast appears instead of a crash.
            if (!TextUtils.isEmpty(uriStr)) {
                val uri = Uri.parse(uriStr)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ToastHelper.showShort("找不到打开链接的应用")
        }

    }

    override fun onResume() {
        // The web layer resumes before the activity's own onResume.
        mAgentWeb.webLifeCycle.onResume()//恢复
        super.onResume()
    }

    override fun onDestroy() {
        // The web layer is destroyed before the activity is torn down.
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    /**
     * 自定义WebViewClient
     */
    inner class QuanoZaWebClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return !(url.startsWith("http:") || url.startsWith("https:"))
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (webView != null) {
                // Images are switched on only when they are still disabled, which happens only on
                // devices below KitKat.
                if (webView!!.settings != null && !webView!!.settings.loadsImagesAutomatically) {
                    if (webView != null) {
                        if (webView!!.settings != null) {
                            webView!!.settings.loadsImagesAutomatically = true
                        }
                    }
                }
            }
            this@BaseAgentWebActivity.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            this@BaseAgentWebActivity.onPageStarted(view, url)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
            // Any SSL error cancels the load instead of proceeding.
            handler?.cancel()
        }
    }

    /**
     * 自定义WebViewChromeClient
     */
    inner class QuanoZaWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            this@BaseAgentWebActivity.onProgressChanged(view, newProgress)
        }
    }

    /**
     * This hook and the two below do nothing by default. They are called from the client callbacks
     * above.
     */
    protected open fun onPageFinished(view: WebView, url: String?) {}

    protected open fun onPageStarted(view: WebView, url: String?) {}

    protected open fun onProgressChanged(view: WebView?, newProgress: Int) {}
}

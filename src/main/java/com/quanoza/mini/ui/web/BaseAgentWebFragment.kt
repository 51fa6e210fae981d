/*
 * Abstract fragment that hosts an AgentWeb-managed WebView inside the layout's flWebView
 * container, configures it and loads the URL a subclass supplies. initView builds and configures
 * the WebView. loadData then copies the saved login cookies into the cookie store for that URL
 * before loading it. Resume and view-destroy events are forwarded to AgentWeb's lifecycle. The
 * inner WebViewClient and WebChromeClient forward page start, page finish and progress events to
 * protected open hooks for subclasses, and downloads are handed off as ACTION_VIEW intents.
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
import android.view.View
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.quanoza.mini.R
import com.quanoza.mini.databinding.LayoutBaseAgentWebBinding
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.ui.debug.DebugActivity
import com.quanoza.mini.ui.main.MainActivity
import com.quanoza.mini.ui.web.viewmodel.BaseWebViewModel
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.melvemex.base.LazyFragment
import com.melvemex.toast.ToastHelper

abstract class BaseAgentWebFragment :
    LazyFragment<LayoutBaseAgentWebBinding, BaseWebViewModel>(R.layout.layout_base_agent_web) {
    /**
     * Lateinit and assigned only in initWebView, so loadData, onResume and onDestroyView throw if
     * they run before initView.
     */
    protected lateinit var mAgentWeb: AgentWeb
    protected var webView: WebView? = null
        private set

    abstract val url: String
    /**
     * Every read calls the subclass's url getter again, so cookie sync and loading both use the
     * value current at that moment.
     */
    private val urlCompat: String
        get() = url

    override fun getStatusBarView(): View? {
        // Yields null when there is no activity. It yields -1 when this fragment is not in
        // fragmentList.
        val index = (activity as MainActivity?)?.fragmentList?.indexOf(this)
        // Only position 1 in the activity's list gets no status bar view. For example, index 0,
        // index -1 or a null index all return mBinding.statusView.
        return if (index == null || index != 1) mBinding.statusView else null
    }

    override fun createViewModel(): BaseWebViewModel {
        return BaseWebViewModel()
    }

    override fun bindDataBindingAndViewModel() {

    }

    override fun loadData() {
        // Cookies must be in the store before the first request, or that request goes out without
        // the login session.
        syncCookies()
        mAgentWeb.urlLoader.loadUrl(urlCompat)
    }

    override fun initView() {
        initWebView()
    }

    ///////////////////////////////////////////////////////////////////////////
    // WebView
    ///////////////////////////////////////////////////////////////////////////

    private fun initWebView() {
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBinding.flWebView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            .closeIndicator()
            .setWebViewClient(QuanoZaWebViewClient())
            .setWebChromeClient(QuanoZaWebChromeClient())
            .createAgentWeb()
            .ready()
            .go(null)
        webView = mAgentWeb.webCreator.webView
        with(webView) {
            this?.isVerticalScrollBarEnabled = false
            this?.isHorizontalScrollBarEnabled = false
            // Downloads are not fetched by the WebView. The URL is passed to startViewAction so
            // another app can handle it.
            this?.setDownloadListener(object : DownloadListener {
                override fun onDownloadStart(
                    url: String,
                    userAgent: String,
                    contentDisposition: String,
                    mimetype: String,
                    contentLength: Long
                ) {
                    startViewAction(requireContext(), url)
                }
            })
        }
        val settings = webView?.settings
        settings?.javaScriptEnabled = true
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        settings?.allowFileAccess = true
        settings?.setAppCacheEnabled(true)
        settings?.domStorageEnabled = true
        settings?.databaseEnabled = true
        // Minimum sizes of 1 stop the WebView from enlarging the page's small text.
        settings?.minimumFontSize = 1
        settings?.minimumLogicalFontSize = 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load on an https page.
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Below KitKat, images stay off during the load. onPageFinished switches them on once the
        // page is done.
        settings?.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        val userAgent = webView?.settings?.userAgentString
        // Appends a fixed app token to the WebView's default user agent, keeping the default part.
        webView?.settings?.userAgentString = "$userAgent huoqiuxiaodian/2.1.0"
        // Remote WebView debugging is turned on only when DebugActivity allows it and the platform
        // supports the call.
        if (DebugActivity.canOpenDebugActivity(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 同步cookie
    ///////////////////////////////////////////////////////////////////////////

    private fun syncCookies() {
        val cookies = LoginSaver.getCookies()
        // A null or empty cookie list skips syncing, and the page then loads without session
        // cookies.
        if (!cookies.isNullOrEmpty()) {
            cookies.forEach {
                // Each stored cookie string is set against the fragment's URL, one call per
                // cookie.
                AgentWebConfig.syncCookie(urlCompat, it)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // startViewAction
    ///////////////////////////////////////////////////////////////////////////

    private fun startViewAction(context: Context, uriStr: String) {
        try {
            // An empty URL is ignored without any message.
            if (!TextUtils.isEmpty(uriStr)) {
                val uri = Uri.parse(uriStr)

                val intent = Intent(Intent.ACTION_VIEW, uri)

                // NEW_TASK lets the activity start from any Context passed in, not just an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ToastHelper.showShort("找不到打开链接的应用")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // life cycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onResume() {
        super.onResume()
        mAgentWeb.webLifeCycle.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAgentWeb.webLifeCycle.onDestroy()
    }

    ///////////////////////////////////////////////////////////////////////////
    // QuanoZaWebViewClient
    ///////////////////////////////////////////////////////////////////////////

    inner class QuanoZaWebViewClient : WebViewClient() {
        // Only http(s) URLs are loaded in the WebView; other schemes are intercepted
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return if (url.startsWith("http:") || url.startsWith("https:")) {
                false
            } else true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Reverses the pre-KitKat image deferral from initWebView once the first page has
            // finished.
            if (webView?.settings?.loadsImagesAutomatically == false) {
                webView?.settings?.loadsImagesAutomatically = true
            }
            this@BaseAgentWebFragment.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            this@BaseAgentWebFragment.onPageStarted(view, url)
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Every SSL error cancels the load, so pages with certificate problems do not display.
            handler?.cancel()
        }
    }

    /**
     * Hook for subclasses, called after the client's own finish handling. It does nothing by
     * default.
     */
    protected open fun onPageFinished(view: WebView, url: String?) {}

    protected open fun onPageStarted(view: WebView, url: String?) {}

    ///////////////////////////////////////////////////////////////////////////
    // QuanoZaWebChromeClient
    ///////////////////////////////////////////////////////////////////////////

    inner class QuanoZaWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            this@BaseAgentWebFragment.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Hook for subclasses, called on every progress update from the chrome client.
     */
    protected open fun onProgressChanged(view: WebView?, newProgress: Int) {}
}

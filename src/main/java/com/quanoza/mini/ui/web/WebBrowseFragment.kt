/*
 * Concrete web fragment that reads its URL from the "URL" argument and attaches a
 * QuanozaJavascriptBridge to the base class's WebView. It wires four callback implementations into
 * that bridge. The bridge script is loaded again on every progress change and at page finish. A
 * GoBackEvent from RxBus and onMenuSelected call the page's "goBack" and "refresh" functions.
 * Activity results are routed through ActivityResultHelper together with the bridge and the view
 * model.
 */
package com.quanoza.mini.ui.web

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.quanoza.mini.bus.GoBackEvent
import com.quanoza.mini.jsbridge.QuanozaJavascriptBridge
import com.quanoza.mini.jsbridge.impl.DialogJsBridgeImpl
import com.quanoza.mini.jsbridge.impl.OtherJsBridgeImpl
import com.quanoza.mini.jsbridge.impl.PageJsBridgeImpl
import com.quanoza.mini.jsbridge.impl.UserJsBridgeImpl
import com.quanoza.mini.util.other.ActivityResultHelper
import com.kingja.loadsir.core.LoadSir
import com.melvemex.rxbus.RxBus
import com.melvemex.toast.ToastHelper

import io.reactivex.functions.Consumer

class WebBrowseFragment : BaseAgentWebFragment() {

    /**
     * Lateinit and set in initView, so the bus handler, the page hooks, onDestroy and
     * onActivityResult all rely on initView having run.
     */
    private lateinit var quanozaJavascriptBridge: QuanozaJavascriptBridge
    private var rxBus: RxBus = RxBus.getInstance()

    override val url: String
        get() = arguments?.getString("URL") ?: ""

    override fun initView() {
        // Must run first, because webView is only created in the base initWebView and the bridge
        // is built around it.
        super.initView()
        quanozaJavascriptBridge = QuanozaJavascriptBridge(webView)
        quanozaJavascriptBridge.userJsBridgeCallback =
            UserJsBridgeImpl(
                requireActivity(), mViewModel
            )
        quanozaJavascriptBridge.pageJsBridgeCallback =
            PageJsBridgeImpl(
                requireActivity(), mLoadService
            )
        quanozaJavascriptBridge.otherJsBridgeCallback =
            OtherJsBridgeImpl(requireActivity())
        quanozaJavascriptBridge.dialogJsBridgeCallback =
            DialogJsBridgeImpl(requireActivity())
    }

    override fun initRxBus() {
        super.initRxBus()
        // Forwards the back event to the page's JS
        val subscribe = rxBus.subscribe(GoBackEvent::class.java,
            object : Consumer<GoBackEvent> {
                override fun accept(t: GoBackEvent) {
                    // Only events tagged "goBack" reach the page. Other GoBackEvent tags are
                    // ignored.
                    if (t.tag == "goBack") {
                        quanozaJavascriptBridge.callFunction("goBack", null, null)
                    }
                }

            })
        // Adding the subscription to the composite means it is disposed whenever that composite
        // is.
        mCompositeDisposable.add(subscribe)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        quanozaJavascriptBridge.loadQuanozaJavascriptBridge()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Loads the bridge on every progress update, not only at finish, so the page can reach it
        // before loading completes.
        quanozaJavascriptBridge.loadQuanozaJavascriptBridge()
    }

    override fun initLoadSir(rootView: View) {
        super.initLoadSir(rootView)
        // Replaces the load service set by the base class with one that covers flContent.
        mLoadService = LoadSir.getDefault().register(mBinding.flContent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy, which comes after the base class has already destroyed the WebView's
        // lifecycle in onDestroyView.
        quanozaJavascriptBridge.onDestroy()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他
    ///////////////////////////////////////////////////////////////////////////

    companion object {
        fun newInstance(url: String): Fragment {
            // An empty URL shows a toast and returns a plain, empty Fragment, not a
            // WebBrowseFragment.
            return if (TextUtils.isEmpty(url)) {
                ToastHelper.showShort("跳转失败")
                Fragment()
            } else {
                val fullUrl = if (url.startsWith("www")) "http://$url" else url
                WebBrowseFragment().apply {
                    arguments = Bundle().apply {
                        putString("URL", fullUrl)
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 当前页面当前已选中的tab
    ///////////////////////////////////////////////////////////////////////////

    fun onMenuSelected() {
        // Skipped until the lazy first load has happened, so a refresh is never sent before the
        // page has been requested.
        if (isDataInitiated) {
            quanozaJavascriptBridge.callFunction("refresh", null, null)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // onActivityResult
    ///////////////////////////////////////////////////////////////////////////

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result along with the bridge, without filtering by request code, so the
        // helper can report results back to the page.
        ActivityResultHelper.onWebResult(
            requireActivity(), quanozaJavascriptBridge,
            mViewModel, requestCode, resultCode, data
        )
    }
}

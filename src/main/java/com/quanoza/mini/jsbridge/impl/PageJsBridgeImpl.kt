/*
 * Exposes page actions to the web page. Every call except getStatusBarHeight posts its work to the
 * activity's UI thread and returns an empty string at once, so the page never learns the outcome.
 * Tip and page requests arrive as JSON parsed by Gson, and closing or going back reach other
 * screens as RxBus events.
 */
package com.quanoza.mini.jsbridge.impl

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.quanoza.mini.R
import com.quanoza.mini.bus.ActivityFinishEvent
import com.quanoza.mini.bus.GoBackEvent
import com.quanoza.mini.jsbridge.bean.Page
import com.quanoza.mini.jsbridge.bean.Tip
import com.quanoza.mini.util.navigation.Navigator
import com.quanoza.mini.widget.alert.Alerter
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import com.melvemex.loadsir.LoadingCallback
import com.melvemex.rxbus.RxBus
import com.melvemex.toast.ToastHelper

class PageJsBridgeImpl(
        private val activity: Activity,
        private val loadService: LoadService<*>?
) : PageJsBridgeCallback {

  private val gson = Gson()
  private val rxBus = RxBus.getInstance()

  override fun clear() {
  }

  override fun closeAllWebs(): String {
    activity.runOnUiThread { rxBus.post(ActivityFinishEvent.buildClearWebEvent()) }
    return ""
  }

  override fun showTip(data: String): String {
    activity.runOnUiThread {
      try {
        val tip = gson.fromJson(data, Tip::class.java)
        // A missing or empty type falls back to success. A type other than success, error or
        // warning shows nothing.
        if (TextUtils.isEmpty(tip.type)) {
          tip.type = "success"
        }

        if ("success" == tip.type) {
          Alerter.alertSystemSuccess(activity, tip.text)
        } else if ("error" == tip.type) {
          Alerter.alertError(activity, activity.getString(R.string.error), tip.text)
        } else if ("warning" == tip.type) {
          Alerter.alertWarning(activity, tip.text)
        }
      } catch (e: Exception) {
        ToastHelper.showShort(R.string.error)
      }

    }
    return ""
  }

  override fun gotoPage(data: String): String {
    activity.runOnUiThread {
      try {
        val page = gson.fromJson(data, Page::class.java)
        Navigator.gotoPage(activity, page)
      } catch (e: Exception) {
        ToastHelper.showShort(R.string.error)
      }
    }
    return ""
  }

  override fun goBack(data: String): String {
    activity.runOnUiThread {
      // The event carries the raw data and is posted only when the data is non-empty. The activity
      // finishes either way.
      if (!TextUtils.isEmpty(data)) {
        rxBus.post(GoBackEvent(data))
      }
      activity.finish()
    }

    return ""
  }

  override fun showLoading(): String {
    activity.runOnUiThread { loadService?.showCallback(LoadingCallback::class.java) }
    return ""
  }

  override fun hideLoading(): String {
    activity.runOnUiThread { loadService?.showCallback(SuccessCallback::class.java) }
    return ""
  }

  /**
   * Runs on the calling thread and returns a real value: the status bar height converted from px
   * to dp. For example, 72 px at density 3.0 gives "24".
   */
  override fun getStatusBarHeight(): String {
    val barHeight = ImmersionBar.getStatusBarHeight(activity)
    val barHeightDp = ConvertUtils.px2dp(barHeight)

    return barHeightDp.toString()
  }

}

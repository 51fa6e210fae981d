/*
 * Serves user data to the web page straight from LoginSaver. Logout and the shop-owner refresh
 * start on the UI thread through the view model and return an empty string at once. Pending
 * delayed work is held in a CompositeDisposable, which clear() cancels.
 */
package com.quanoza.mini.jsbridge.impl

import android.app.Activity
import com.google.gson.Gson
import com.quanoza.mini.bus.ShopOwnerUIEvent
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.ui.web.viewmodel.BaseWebViewModel
import com.quanoza.mini.util.navigation.Navigator
import com.melvemex.http.SchedulerTransformer
import com.melvemex.rxbus.RxBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class UserJsBridgeImpl(
    internal var activity: Activity,
    internal var mViewModel: BaseWebViewModel
) : UserJsBridgeCallback {

  private val gson = Gson()
  internal val rxBus = RxBus.getInstance()
  internal val mCompositeDisposable = CompositeDisposable()

  override fun clear() {
    mCompositeDisposable.clear()
  }

  override fun getToken(): String {
    return LoginSaver.getWebViewToken()
  }

  override fun getNativeUserId(): String {
    // Empty string when no user is stored.
    return LoginSaver.getUser()?.id ?: ""
  }

  override fun userLogout(): String {
    activity.runOnUiThread {
      // Login data is cleared and the first page opened only inside the callback handed to logout.
      // Its Boolean is ignored.
      mViewModel.logout(Consumer { _: Boolean ->
        LoginSaver.clearLoginData()
        Navigator.goToFirstPage(activity)
      })
    }
    return ""
  }

  override fun getUserInfo(): String {
    // With no stored user, Gson writes the text "null".
    return gson.toJson(LoginSaver.getUser())
  }

  override fun becomeShopOwner(): String {
    activity.runOnUiThread {
      // Wait a moment, then refresh the user info and notify the UI
      val disposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
          .doOnSubscribe(Consumer {
            mViewModel.showProgressDialog()
          })
          .compose(SchedulerTransformer())
          .subscribe(Consumer {
            mViewModel.getUserInfo(Action { rxBus.post(ShopOwnerUIEvent()) })
          })
      mCompositeDisposable.add(disposable)
    }
    return ""
  }

}

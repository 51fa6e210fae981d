/*
 * Fetches the user from UserRepository, saves it with LoginSaver, and then opens the invite-code
 * page or the main page based on the saved user. judgeFlow can also be called on its own and does
 * nothing when no user is saved. All subscriptions go into one CompositeDisposable, which clear
 * disposes.
 */
package com.quanoza.mini.util.other

import android.content.Context
import com.quanoza.mini.bean.User
import com.quanoza.mini.http.repository.UserRepository
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.ui.login.InviteCodeActivity
import com.quanoza.mini.ui.main.MainActivity
import com.melvemex.base.BaseApplication
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.mvvm.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

// 获取并保存用户信息，再决定去邀请码页还是首页
class LoginHelper() {

    private var viewModel: BaseViewModel? = null
    private val mCompositeDisposable = CompositeDisposable()

    constructor(viewModel: BaseViewModel) : this() {
        this.viewModel = viewModel
    }

    fun getUserInfo() {
        getUserInfo(null)
    }

    fun getUserInfo(third: String?) {
        val vm = viewModel
        // Without a view model the observer uses its no-argument base constructor; either way,
        // third is passed through to LoginSaver.
        val observer = if (vm != null) UserObserver(vm, third) else UserObserver(third)
        mCompositeDisposable.add(UserRepository().getUserInfo().subscribeWith(observer))
    }

    fun judgeFlow() {
        val user = LoginSaver.getUser() ?: return
        val app = BaseApplication.getInstance()
        val context: Context = app.activityManager.currentActivity() ?: app
        // 既没填邀请码也没跳过
        if (!user.hasUpperUser && !user.hasSkipFanUser) {
            InviteCodeActivity.startThis(context)
        } else {
            MainActivity.startThis(context)
        }
    }

    fun clear() {
        // Once disposed, a CompositeDisposable disposes anything added to it at once, so
        // getUserInfo on a cleared helper is cancelled immediately.
        mCompositeDisposable.dispose()
    }

    private inner class UserObserver : DefaultDisposableObserver<User> {
        private val third: String?

        constructor(third: String?) : super() {
            this.third = third
        }

        constructor(viewModel: BaseViewModel, third: String?) : super(viewModel, 1) {
            this.third = third
        }

        override fun _onNext(t: User?) {
            // Saving comes first because judgeFlow reads the user back from LoginSaver.
            LoginSaver.saveLoginData(t, third)
            judgeFlow()
        }

        override fun _onError(e: Throwable?) {
        }

        override fun _onCompleted() {
        }
    }
}

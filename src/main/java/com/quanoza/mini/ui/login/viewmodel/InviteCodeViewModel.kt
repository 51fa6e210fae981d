/*
 * Backs the invite-code screen. loadCoupon shows the coupon text from the shared config,
 * setInviteCode submits the entered code, and skipFanUser records that the step was skipped. Every
 * request is added to mCompositeDisposable. Both submitting calls save a LoginSaver flag before
 * running the caller's Action, and their error handlers are empty, so a failed request never runs
 * the Action.
 */
package com.quanoza.mini.ui.login.viewmodel

import android.databinding.ObservableField
import com.quanoza.mini.bean.Config
import com.quanoza.mini.http.repository.OtherRepository
import com.quanoza.mini.http.repository.UserRepository
import com.quanoza.mini.sp.LoginSaver
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.mvvm.BaseViewModel
import com.melvemex.toast.ToastHelper
import io.reactivex.functions.Action

// 邀请码
class InviteCodeViewModel : BaseViewModel() {

    private val userRepository: UserRepository = UserRepository()

    private val otherRepository: OtherRepository = OtherRepository()

    val coupon: ObservableField<CharSequence> = ObservableField()

    val code: ObservableField<String> = ObservableField()


    fun loadCoupon() {
        mCompositeDisposable.add(otherRepository
                .getConfig()
                .subscribeWith(object : DefaultDisposableObserver<Config>() {
                    override fun _onNext(t: Config?) {
                        // A null config or coupon sets coupon to null.
                        coupon.set(t?.coupon?.couponInfo)
                    }

                    // Errors are ignored, so coupon keeps whatever value it held before.
                    override fun _onError(e: Throwable?) {
                    }

                    override fun _onCompleted() {
                    }
                }))
    }

    /**
     * A null code is sent as "". action runs only on a true result; false only shows a failure
     * toast.
     */
    fun setInviteCode(action: Action) {
        mCompositeDisposable.add(userRepository
                .setInviteCode(code.get() ?: "")
                .subscribeWith(object : DefaultDisposableObserver<Boolean>(this, 1) {
                    override fun _onNext(t: Boolean) {
                        if (t) {
                            // The flag is saved before action.run(), so whatever the action opens
                            // already sees the user as having an upper user.
                            LoginSaver.saveIsHasUpperUser(true)
                            ToastHelper.showShort("填写成功")
                            action.run()
                        } else {
                            ToastHelper.showShort("填写失败")
                        }
                    }

                    override fun _onError(e: Throwable?) {
                    }

                    override fun _onCompleted() {
                    }
                }))
    }

    fun skipFanUser(action: Action) {
        mCompositeDisposable.add(userRepository
                .skipFanUser()
                .subscribeWith(object : DefaultDisposableObserver<Any>(this, 1) {
                    override fun _onNext(t: Any?) {
                        // Only the flag is saved per item. The caller's action waits for
                        // completion.
                        LoginSaver.saveIsSkipFanUser(true)
                    }

                    override fun _onError(e: Throwable?) {
                    }

                    override fun _onCompleted() {
                        // The action runs from _onCompleted rather than _onNext, so it does not
                        // depend on a value being delivered, and an error skips it.
                        action.run()
                    }
                }))
    }
}

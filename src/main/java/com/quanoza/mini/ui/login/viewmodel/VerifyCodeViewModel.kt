/*
 * Backs the verification-code screen: it holds the typed code and a countdown label as observable
 * fields, sends phone-login or WeChat-registration requests, and re-requests codes through
 * UserRepository. A successful login saves the returned token, then asks LoginHelper for the user
 * profile. Failures reach the caller's consumer as false. countDown and cancelCountDown share
 * countDownDisposable, so starting a new countdown first stops the old one, while every
 * subscription is also collected in mCompositeDisposable.
 */
package com.quanoza.mini.ui.login.viewmodel

import android.databinding.ObservableField
import android.text.TextUtils
import com.quanoza.mini.bean.ThirdLoginBody
import com.quanoza.mini.http.repository.UserRepository
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.util.ObservableHelper
import com.quanoza.mini.util.other.LoginHelper
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.mvvm.BaseViewModel
import com.melvemex.toast.ToastHelper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class VerifyCodeViewModel : BaseViewModel() {
    private val userRepository = UserRepository()
    private val loginHelper = LoginHelper(this)
    /**
     * Holds only the latest countdown, so cancelCountDown can stop it without touching the login
     * requests in mCompositeDisposable.
     */
    private var countDownDisposable: Disposable? = null

    val code = ObservableField<String>()
    val countTime = ObservableField<String>()

    fun loginWithPhone(phone: String?, consumer: Consumer<Boolean>) {
        // TextUtils.isEmpty is true for null as well as an empty string, so the !! below cannot
        // fail; with no code a toast is shown and no request is sent.
        if (TextUtils.isEmpty(code.get())) {
            ToastHelper.showShort("请输入验证码")
            return
        }
        val disposable = userRepository.login(phone, code.get()!!)
            .subscribeWith(object : DefaultDisposableObserver<String?>(this, 1) {
                override fun _onNext(t: String?) {
                    //存储token
                    LoginSaver.saveToken(t)
                    //获取并存储用户信息
                    loginHelper.getUserInfo()
                }

                // The consumer hears false on failure; a successful login carries on through
                // loginHelper instead.
                override fun _onError(e: Throwable) {
                    consumer.accept(false)
                }

                override fun _onCompleted() {

                }
            })
        mCompositeDisposable.add(disposable)
    }

    fun loginWithWechat(phone: String?, body: ThirdLoginBody?, consumer: Consumer<Boolean>) {
        if (TextUtils.isEmpty(code.get())) {
            ToastHelper.showShort("请输入验证码")
            return
        }
        val disposable = userRepository.wechatRegister(phone, code.get(), body)
            .subscribeWith(object : DefaultDisposableObserver<String?>(this, 1) {
                // Same flow as the phone login, except getUserInfo receives the "Wechat" tag.
                override fun _onNext(t: String?) {
                    //存储token
                    LoginSaver.saveToken(t)
                    //获取并存储用户信息
                    loginHelper.getUserInfo("Wechat")
                }

                override fun _onError(e: Throwable) {
                    consumer.accept(false)
                }

                override fun _onCompleted() {

                }
            })
        mCompositeDisposable.add(disposable)
    }

    fun countDown(action: Action) {
        // Stops any running countdown first, so two timers never write countTime at once.
        cancelCountDown()
        val time = 60
        val disposable = ObservableHelper.countDown(time)
            .subscribe(Consumer<Int> {
                // Each emitted number becomes the label, e.g. 42 shows as "42s".
                countTime.set("${it}s")
            }, Consumer<Throwable> {
                // action runs when the sequence ends, by error or by completion; disposing through
                // cancelCountDown calls neither handler, so a cancelled countdown never runs
                // action.
                action.run()
            }, Action {
                action.run()
            })
        mCompositeDisposable.add(disposable)
        countDownDisposable = disposable
    }

    fun cancelCountDown() {
        if (countDownDisposable != null) {
            countDownDisposable!!.dispose()
        }
    }

    /**
     * Sends no code check: the consumer gets true for each emission and false on error.
     */
    fun resend(phone: String?, consumer: Consumer<Boolean>) {
        val disposable = userRepository.getVerificationCode(phone)
            .subscribeWith(object : DefaultDisposableObserver<Any?>(this, 1) {
                override fun _onNext(t: Any?) {
                    consumer.accept(true)
                }

                override fun _onError(e: Throwable) {
                    consumer.accept(false)
                }

                override fun _onCompleted() {

                }
            })
        mCompositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // LoginHelper is cleared before the base class tears itself down.
        loginHelper.clear()
        super.onCleared()
    }
}

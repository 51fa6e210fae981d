/*
 * Performs the WeChat login by posting the ThirdLoginBody. A non-empty token is saved and handed
 * to LoginHelper to fetch user info under the "Wechat" tag. The consumer hears only false, for a
 * null or empty token. On success the consumer is not called here and the flow continues inside
 * loginHelper. onCleared clears the helper before the base cleanup.
 */
package com.quanoza.mini.ui.login.viewmodel

import android.text.TextUtils
import com.quanoza.mini.bean.ThirdLoginBody
import com.quanoza.mini.http.repository.UserRepository
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.util.other.LoginHelper
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.mvvm.BaseViewModel
import io.reactivex.functions.Consumer

// 登录viewModel
class LoginViewModel : BaseViewModel() {

    private val userRepository: UserRepository = UserRepository()

    /**
     * The helper is built with this ViewModel and owned by it, so it is released in onCleared.
     */
    private val loginHelper: LoginHelper = LoginHelper(this)

    fun wechatLogin(body: ThirdLoginBody?, consumer: Consumer<Boolean>) {
        mCompositeDisposable.add(userRepository
                .wechatLogin(body)
                .subscribeWith(object : DefaultDisposableObserver<String>(this, 1) {
                    override fun _onNext(token: String?) {
                        if (TextUtils.isEmpty(token)) {
                            consumer.accept(false)
                        } else {
                            LoginSaver.saveToken(token)
                            loginHelper.getUserInfo("Wechat")
                        }
                    }

                    // Errors do not reach the consumer, so the caller gets no callback for a
                    // failed request.
                    override fun _onError(e: Throwable?) {
                    }

                    override fun _onCompleted() {
                    }
                }))
    }

    override fun onCleared() {
        loginHelper.clear()
        super.onCleared()
    }
}

/*
 * Validates the phone number held in phoneNumber and requests a verification code for it. sendCode
 * strips the display separator with replaceTag and checks the result with
 * RegexUtils.isMobileSimple. Only then does it call UserRepository, and the consumer is told true
 * when the request emits.
 */
package com.quanoza.mini.ui.login.viewmodel

import android.databinding.ObservableField
import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.quanoza.mini.http.repository.UserRepository
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.mvvm.BaseViewModel
import com.melvemex.toast.ToastHelper
import io.reactivex.functions.Consumer

class VerifyPhoneViewModel : BaseViewModel() {
    private val userRepository = UserRepository()
    private val separator = " "

    val phoneNumber = ObservableField<String>()

    fun sendCode(consumer: Consumer<Boolean>) {
        // Spaces are removed first, e.g. "139 1234 5678" becomes "13912345678"; a null or empty
        // field becomes an empty string and fails the check.
        val phone: String = replaceTag(separator, phoneNumber.get())
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastHelper.showShort("请填写正确的手机号")
            return
        }
        val disposable = userRepository.getVerificationCode(phone)
            .subscribeWith(object : DefaultDisposableObserver<Any?>(this, 1) {
                override fun _onNext(t: Any?) {
                    consumer.accept(true)
                }

                override fun _onError(e: Throwable) {

                }

                override fun _onCompleted() {

                }
            })
        mCompositeDisposable.add(disposable)
    }

    /**
     * Removes every occurrence of tag; the contains check only skips the replace when there is
     * nothing to remove.
     */
    private fun replaceTag(tag: String, string: String?): String {
        return if (string == null || TextUtils.isEmpty(string)) {
            ""
        } else if (string.contains(tag)) {
            string.replace(tag, "")
        } else {
            string
        }
    }
}

/*
 * Requests a verification code for a phone number, inlining the escaped number into a GraphQL
 * string literal. Unlike VerifyCodeModel, phone is non-null here, so the text null can never reach
 * the query.
 */
package com.quanoza.mini.ui.login.model

import com.quanoza.mini.api.HttpManager
import com.quanoza.mini.api.module.root.RequestQueryRoot
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.http.RxHelper

import io.reactivex.disposables.Disposable

class VerifyPhoneModel {

    /**
     * Escapes a value for use inside a quoted GraphQL string literal.
     * */
    private fun escapeGraphQL(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"")

    fun getVerificationCode(phone: String, observer: DefaultDisposableObserver<Any>): Disposable {
        // Escaping keeps a quote in phone inside the literal: a"b is sent as a\"b.
        val query = "\n" +
                "            {\n" +
                "                getVerificationCode(phone:\"" + escapeGraphQL(phone) + "\")\n" +
                "            }\n" +
                "            "
        // The Any result means the observer only learns whether the request succeeded.
        return HttpManager.getUserRepository()
            .getVerificationCode(RequestQueryRoot(query))
            .compose(RxHelper.handleResult())
            .subscribeWith(observer)
    }
}

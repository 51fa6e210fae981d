/*
 * Drives the verification-code flows: requesting a code for a phone, then either logging in with
 * phone and code or registering a WeChat profile with a phone and code. Both login paths chain two
 * requests. The first returns a token, which is stored through LoginSaver, and only after that is
 * the user-info query sent, so the observer receives a User rather than the token. Phone and code
 * are inlined into the query text after escaping, while the WeChat path sends them as GraphQL
 * variables.
 */
package com.quanoza.mini.ui.login.model

import com.quanoza.mini.api.HttpManager
import com.quanoza.mini.api.module.ThirdRegisterRequestBody
import com.quanoza.mini.api.module.root.RequestBodyRoot
import com.quanoza.mini.api.module.root.RequestQueryRoot
import com.quanoza.mini.bean.ThirdLoginBody
import com.quanoza.mini.bean.User
import com.quanoza.mini.sp.LoginSaver
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.http.RxHelper

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Backslashes are doubled before quotes are escaped. For example, a"b becomes a\"b; reversing the
 * order would double the added backslash into a\\"b and end the literal early.
 */
class VerifyCodeModel {

    /**
     * Escapes a value for use inside a quoted GraphQL string literal.
     * */
    private fun escapeGraphQL(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("\"", "\\\"")

    /**
     * A null phone makes escapeGraphQL return null, and string concatenation prints it, so the
     * query becomes getVerificationCode(phone:"null").
     */
    fun getVerificationCode(phone: String?, observer: DefaultDisposableObserver<Any>): Disposable {
        val query = "\n" +
                "            {\n" +
                "                getVerificationCode(phone:\"" + escapeGraphQL(phone) + "\")\n" +
                "            }\n" +
                "            "
        return HttpManager.getUserRepository()
            .getVerificationCode(RequestQueryRoot(query))
            .compose(RxHelper.handleResult())
            .subscribeWith(observer)
    }

    /**
     * code is non-null, but phone may be null and then reaches the query as the text null.
     */
    fun loginWithPhoneAndGetUserInfo(phone: String?, code: String, observer: DefaultDisposableObserver<User>): Disposable {
        val query = "\n" +
                "             {\n" +
                "                login(phone:\"" + escapeGraphQL(phone) + "\", code:\"" + escapeGraphQL(code) + "\")\n" +
                "             }\n" +
                "             "

        val queryUserInfo =
            "\n" +
                    "             {\n" +
                    "                userInfo{\n" +
                    "                    id\n" +
                    "                    uuid\n" +
                    "                    phone\n" +
                    "                    avatar\n" +
                    "                    nickname\n" +
                    "                    inviteCode\n" +
                    "                    saturnUser\n" +
                    "                    isShopOwner\n" +
                    "                }\n" +
                    "             }\n" +
                    "             "


        // An error from the login call skips flatMap, so no token is saved and the error reaches
        // the observer. observeOn runs the flatMap block on an io thread, and unsubscribeOn moves
        // disposal onto the main thread.
        return HttpManager.getUserRepository()
            .login(RequestQueryRoot(query))
            .compose(RxHelper.handleResult())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMap {
                // it is the unwrapped LoginInfo; the token is stored before the user-info request
                // is built.
                LoginSaver.saveToken(it.token)
                // This inner Observable of BaseModel<User> is unwrapped by the second handleResult
                // below.
                HttpManager.getUserRepository().getUserInfo(RequestQueryRoot(queryUserInfo))
            }
            .compose(RxHelper.handleResult())
            .subscribeWith(observer)
    }

    /**
     * phone, code and body are nullable and go into GraphQL variables unchanged, so no escaping is
     * needed on this path.
     */
    fun loginWithWechatAndGetUserInfo(phone: String?, code: String?, body: ThirdLoginBody?, observer: DefaultDisposableObserver<User>): Disposable {
        // Although it is written with the query keyword, the operation called is wechatRegister,
        // whose result carries the token read in flatMap.
        val query =
            "query(\$data: WechatLoginInput!, \$phone: String!, \$code: String!){\n" +
                    "  wechatRegister(data:\$data, phone:\$phone, code:\$code)\n" +
                    "}"

        val requestBody = RequestBodyRoot.build(
            query,
            ThirdRegisterRequestBody(
                data = body,
                phone = phone,
                code = code
            )
        )

        // Identical to the user-info query in loginWithPhoneAndGetUserInfo.
        val queryUserInfo =
            "\n" +
                    "             {\n" +
                    "                userInfo{\n" +
                    "                    id\n" +
                    "                    uuid\n" +
                    "                    phone\n" +
                    "                    avatar\n" +
                    "                    nickname\n" +
                    "                    inviteCode\n" +
                    "                    saturnUser\n" +
                    "                    isShopOwner\n" +
                    "                }\n" +
                    "             }\n" +
                    "             "

        // Same two-step chain as loginWithPhoneAndGetUserInfo, but it starts from wechatRegister
        // instead of login.
        return HttpManager.getUserRepository()
            .wechatRegister(requestBody)
            .compose(RxHelper.handleResult())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMap {
                // Here it is the unwrapped WechatRegister, whose token is stored before the user
                // query is sent.
                LoginSaver.saveToken(it.token)
                HttpManager.getUserRepository().getUserInfo(RequestQueryRoot(queryUserInfo))
            }
            .compose(RxHelper.handleResult())
            .subscribeWith(observer)
    }
}

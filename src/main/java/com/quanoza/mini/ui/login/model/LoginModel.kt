/*
 * Issues the login-screen GraphQL requests: WeChat login with a third-party profile, and fetching
 * the current user. Each method builds its query, wraps it in the request type its endpoint
 * expects, and passes the reply through RxHelper.handleResult(). It then subscribes the caller's
 * observer and hands back the Disposable so the caller can cancel.
 */
package com.quanoza.mini.ui.login.model

import com.quanoza.mini.api.HttpManager
import com.quanoza.mini.api.module.ThirdLoginRequestBody
import com.quanoza.mini.api.module.root.RequestBodyRoot
import com.quanoza.mini.api.module.root.RequestQueryRoot
import com.quanoza.mini.bean.ThirdLoginBody
import com.quanoza.mini.bean.User
import com.quanoza.mini.bean.WechatLoginInfo
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.http.RxHelper

import io.reactivex.disposables.Disposable

class LoginModel {

    //region wechat login
    /**
     * login with wechat data
     * */
    fun wechatLogin(body: ThirdLoginBody?, observer: DefaultDisposableObserver<WechatLoginInfo>): Disposable {

        // The profile travels as the $data variable instead of being spliced into the query text;
        // the dollar signs are escaped so Kotlin does not read them as string templates.
        val query = "query(\$data: WechatLoginInput!){\n" +
                "  wechatLogin(data:\$data)\n" +
                "}"

        // body may be null and is passed into ThirdLoginRequestBody unchanged.
        val requestBody = RequestBodyRoot.build(
            query,
            ThirdLoginRequestBody(
                body
            )
        )

        // handleResult turns BaseModel<WechatLoginInfo> into the WechatLoginInfo the observer
        // expects; subscribeWith returns the observer itself as the Disposable.
        return HttpManager.getUserRepository().wechatLogin(requestBody)
            .compose(RxHelper.handleResult())
            .subscribeWith(observer)
    }
    //endregion


    /**
     * Get user entity with already token
     * */
    fun getUserInfo(observer: DefaultDisposableObserver<User>): Disposable {
        // Inline selection set with no variables; the same field list is repeated twice in
        // VerifyCodeModel, so a change to it belongs in all three places.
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

        return HttpManager.getUserRepository()
            .getUserInfo(RequestQueryRoot(queryUserInfo))
            .compose(RxHelper.handleResult())
            .subscribeWith(observer)
    }
}

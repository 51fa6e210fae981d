/*
 * Turns user account actions into Observables over UserApi: each builds a request through
 * UserOperates, sends it, and composes an RxHelper transformer onto the result. WeChat login and
 * registration wrap their variables in a RequestBodyRoot, while the rest pass what UserOperates
 * returns directly. Only getUserInfo, setInviteCode and skipFanUser also send the token held by
 * LoginSaver. The key given to handleMapResult does not always follow the method name, as with
 * "userInfo" and "fanUser".
 */
package com.quanoza.mini.http.repository

import com.quanoza.mini.bean.ThirdLoginBody
import com.quanoza.mini.bean.User
import com.quanoza.mini.http.RetrofitAsyncTask
import com.quanoza.mini.http.api.UserApi
import com.quanoza.mini.http.graphql.UserOperates
import com.quanoza.mini.http.module.ThirdLoginRequestBody
import com.quanoza.mini.http.module.ThirdRegisterRequestBody
import com.quanoza.mini.http.module.root.RequestBodyRoot
import com.quanoza.mini.http.module.root.RequestQueryRoot
import com.quanoza.mini.sp.LoginSaver
import com.melvemex.http.RxHelper
import io.reactivex.Observable

class UserRepository {

    private var api: UserApi = RetrofitAsyncTask.getInstance().retrofit.create(UserApi::class.java)

    fun wechatLogin(body: ThirdLoginBody?): Observable<String> {
        // The query text comes from UserOperates and the third-party login data travels as the
        // typed variables; a null body is handed on to ThirdLoginRequestBody unchanged.
        val queryRoot =
            RequestBodyRoot.build(UserOperates.queryWechatLogin(), ThirdLoginRequestBody(body))
        return api.wechatLogin(queryRoot)
            .compose(RxHelper.handleMapResult("wechatLogin"))
    }

    fun getUserInfo(): Observable<User> {
        val requestQueryRoot: RequestQueryRoot = UserOperates.queryUserInfo()
        return api.getUserInfo(LoginSaver.getToken(), requestQueryRoot)
            .compose(RxHelper.handleMapResult("userInfo"))
    }

    /**
     * Uses handleResult with no key, as logout does, so the result is only Observable<Any>.
     */
    fun getVerificationCode(phone: String?): Observable<Any> {
        val requestQueryRoot = UserOperates.getVerificationCode(phone)
        return api.getVerificationCode(requestQueryRoot)
            .compose(RxHelper.handleResult())
    }

    fun login(phone: String?, code: String): Observable<String> {
        val requestQueryRoot = UserOperates.login(phone, code)
        return api.login(requestQueryRoot)
            .compose(RxHelper.handleMapResult("login"))
    }

    fun wechatRegister(phone: String?, code: String?, body: ThirdLoginBody?): Observable<String> {
        val query = UserOperates.wechatRegister()
        // Phone, code and third-party data go together into one ThirdRegisterRequestBody as the
        // variables.
        val queryRoot =
            RequestBodyRoot.build(query, ThirdRegisterRequestBody(body, phone, code))
        return api.wechatRegister(queryRoot)
            .compose(RxHelper.handleMapResult("wechatRegister"))
    }

    fun logout(): Observable<Any> {
        val requestQueryRoot = UserOperates.logout()
        return api.logout(requestQueryRoot)
            .compose(RxHelper.handleResult())
    }

    fun setInviteCode(code: String): Observable<Boolean> {
        val requestQueryRoot = UserOperates.setInviteCode(code)
        // The result is read under "fanUser", not "setInviteCode", and typed as Boolean.
        return api.setInviteCode(LoginSaver.getToken(), requestQueryRoot)
            .compose(RxHelper.handleMapResult("fanUser"))
    }

    fun skipFanUser(): Observable<Any> {
        val requestQueryRoot = UserOperates.skipFanUser()
        return api.skipFanUser(LoginSaver.getToken(), requestQueryRoot)
            .compose(RxHelper.handleMapResult("skipFanUser"))
    }
}

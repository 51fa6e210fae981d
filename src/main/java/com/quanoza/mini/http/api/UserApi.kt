/*
 * Retrofit declarations for WeChat registration and login, phone verification and login, logout,
 * user info, and invite-code binding. Every call posts to the same graphql path, so the server
 * picks the operation from the query text in the body. The two WeChat calls take a RequestBodyRoot
 * with typed variables, and the rest take a plain RequestQueryRoot.
 */
package com.quanoza.mini.http.api

import com.quanoza.mini.bean.User
import com.quanoza.mini.http.module.ThirdLoginRequestBody
import com.quanoza.mini.http.module.ThirdRegisterRequestBody
import com.quanoza.mini.http.module.root.RequestBodyRoot
import com.quanoza.mini.http.module.root.RequestQueryRoot
import com.melvemex.http.BaseMapModel
import com.melvemex.http.BaseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getUserInfo, setInviteCode and skipFanUser also pass the token as a URL query parameter. The
 * matching bodies come from UserOperates: queryUserInfo, setInviteCode and skipFanUser.
 */
interface UserApi {
    /**
     * 微信注册
     */
    @POST("graphql")
    fun wechatRegister(@Body body: RequestBodyRoot<ThirdRegisterRequestBody>): Observable<BaseMapModel<String>>


    /**
     * 微信登录
     */
    @POST("graphql")
    fun wechatLogin(@Body body: RequestBodyRoot<ThirdLoginRequestBody>): Observable<BaseMapModel<String>>

    /**
     * 获取客户信息
     */
    @POST("graphql")
    fun getUserInfo(@Query("token") token: String, @Body body: RequestQueryRoot): Observable<BaseMapModel<User>>


    /**
     * 获取验证码
     */
    @POST("graphql")
    fun getVerificationCode(@Body body: RequestQueryRoot): Observable<BaseModel<Any>>


    /**
     * 登陆/注册
     */
    @POST("graphql")
    fun login(@Body body: RequestQueryRoot): Observable<BaseMapModel<String>>


    /**
     * 退出
     */
    @POST("graphql")
    fun logout(@Body body: RequestQueryRoot): Observable<BaseModel<Any>>


    /**
     * 设置邀请码
     */

    @POST("graphql")
    fun setInviteCode(@Query("token") token: String, @Body body: RequestQueryRoot): Observable<BaseMapModel<Boolean>>

    /**
     * 跳过设置粉丝
     */

    @POST("graphql")
    fun skipFanUser(@Query("token") token: String, @Body body: RequestQueryRoot): Observable<BaseMapModel<Any>>


}

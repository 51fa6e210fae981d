/*
 * Declares the Retrofit endpoints for user accounts. Most calls post a GraphQL body to api/graphql
 * and differ only in the request wrapper they take and the result type they decode, while image
 * upload goes as multipart to api/upload. Every method returns an RxJava Observable of BaseModel,
 * so callers chain their own result handling and subscribe themselves.
 */
package com.quanoza.mini.api

import com.quanoza.mini.api.module.ThirdLoginRequestBody
import com.quanoza.mini.api.module.ThirdRegisterRequestBody
import com.quanoza.mini.api.module.root.RequestBodyRoot
import com.quanoza.mini.api.module.root.RequestQueryRoot
import com.quanoza.mini.bean.LoginInfo
import com.quanoza.mini.bean.Pay
import com.quanoza.mini.bean.UploadInfo
import com.quanoza.mini.bean.User
import com.quanoza.mini.bean.WechatLoginInfo
import com.quanoza.mini.bean.WechatRegister
import com.melvemex.http.BaseModel

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Because all GraphQL calls share one path, the caller-built query text alone picks the server
 * operation, and the method chosen here only decides how the reply is typed.
 */
interface UserRepository {

    /**
     * wechat login
     * */
    @POST("api/graphql")
    fun wechatLogin(@Body body: RequestBodyRoot<ThirdLoginRequestBody>): Observable<BaseModel<WechatLoginInfo>>

    /**
     * wechat reg with phoneNumber and verification code
     * */
    @POST("api/graphql")
    fun wechatRegister(@Body body: RequestBodyRoot<ThirdRegisterRequestBody>): Observable<BaseModel<WechatRegister>>

    /**
     * upload image
     * */
    @Multipart
    @POST("api/upload")
    fun uploadImage(
        @Part(value = "image\"; filename=\"mini.png\" ") file: RequestBody
    ): Observable<BaseModel<UploadInfo>>

    /**
     * get verification code
     * */
    @POST("api/graphql")
    fun getVerificationCode(@Body body: RequestQueryRoot): Observable<BaseModel<Any>>

    /**
     * login with phone and verCode return token
     * */
    @POST("api/graphql")
    fun login(@Body body: RequestQueryRoot): Observable<BaseModel<LoginInfo>>

    /**
     * get user entity
     */
    @POST("api/graphql")
    fun getUserInfo(@Body body: RequestQueryRoot): Observable<BaseModel<User>>

    /**
     * Ends the session; the reply is decoded as Any, so callers get no typed payload back.
     */
    @POST("api/graphql")
    fun logout(@Body body: RequestQueryRoot): Observable<BaseModel<Any>>

    /**
     * Sends a payment query and decodes the reply as Pay; as with the other GraphQL calls, the
     * operation itself lives entirely in the caller-built query.
     */
    @POST("api/graphql")
    fun pay(@Body body: RequestQueryRoot): Observable<BaseModel<Pay>>


}

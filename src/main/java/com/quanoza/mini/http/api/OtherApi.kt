/*
 * Retrofit endpoints for uploading an image and for fetching the app Config through GraphQL.
 */
package com.quanoza.mini.http.api

import com.quanoza.mini.bean.Config
import com.quanoza.mini.http.module.root.RequestQueryRoot
import com.melvemex.http.BaseMapModel
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * getConfig expects the body that OtherOperates.getConfig builds. The upload's part name carries
 * an extra filename, so the multipart header sends the field "image" with the filename mini.png.
 */
interface OtherApi {

    /**
     * 图片上传
     */
    @Multipart
    @POST("upload")
    fun uploadImage(@Part("image\"; filename=\"mini.png\" ") body: RequestBody): Observable<BaseMapModel<String>>

    /**
     * 获取配置
     */

    @POST("graphql")
    fun getConfig(@Body body: RequestQueryRoot): Observable<BaseMapModel<Config>>

}

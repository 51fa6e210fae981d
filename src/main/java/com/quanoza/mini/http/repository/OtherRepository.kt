/*
 * Wraps OtherApi calls as Observables: an image upload and a config query, each piped through
 * RxHelper.handleMapResult with its own response key.
 */
package com.quanoza.mini.http.repository

import com.quanoza.mini.bean.Config
import com.quanoza.mini.http.RetrofitAsyncTask
import com.quanoza.mini.http.api.OtherApi
import com.quanoza.mini.http.graphql.OtherOperates
import com.quanoza.mini.http.module.root.RequestQueryRoot
import com.melvemex.http.RxHelper
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class OtherRepository {

    private var api: OtherApi = RetrofitAsyncTask.getInstance().retrofit.create(OtherApi::class.java)

    /**
     * 上传图片
     */
    fun uploadImg(file: File): Observable<String> {
        // The whole file becomes the request body, always typed image/png whatever the file's
        // actual format.
        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
        return api.uploadImage(requestFile)
            .compose(RxHelper.handleMapResult("url"))
    }

    fun getConfig(): Observable<Config> {
        // The query object comes prebuilt from OtherOperates, and unlike several UserRepository
        // calls no token is sent.
        val requestQueryRoot: RequestQueryRoot = OtherOperates.getConfig()
        return api.getConfig(requestQueryRoot)
            .compose(RxHelper.handleMapResult("getConfig"))
    }
}

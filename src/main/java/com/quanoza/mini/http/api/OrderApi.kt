/*
 * Retrofit payment endpoint: it posts a GraphQL query body to graphql and emits the Pay result
 * wrapped in BaseModel.
 */
package com.quanoza.mini.http.api

import com.quanoza.mini.bean.Pay
import com.quanoza.mini.http.module.root.RequestQueryRoot
import com.melvemex.http.BaseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface OrderApi {

    /**
     * 支付
     */
    @POST("graphql")
    fun pay(@Body body: RequestQueryRoot): Observable<BaseModel<Pay>>

}

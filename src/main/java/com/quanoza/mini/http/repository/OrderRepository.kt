/*
 * Holds an OrderApi service built from the shared Retrofit instance; it defines no methods.
 */
package com.quanoza.mini.http.repository

import com.quanoza.mini.http.RetrofitAsyncTask
import com.quanoza.mini.http.api.OrderApi

class OrderRepository {

    private var api: OrderApi = RetrofitAsyncTask.getInstance().retrofit.create(OrderApi::class.java)


}

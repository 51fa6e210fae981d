/*
 * Builds a Retrofit proxy for UserRepository from the shared RetrofitAsyncTask Retrofit instance.
 */
package com.quanoza.mini.api

import com.quanoza.mini.http.RetrofitAsyncTask

object HttpManager {
    fun getUserRepository(): UserRepository {
        return RetrofitAsyncTask.getInstance().retrofit.create(UserRepository::class.java)
    }
}

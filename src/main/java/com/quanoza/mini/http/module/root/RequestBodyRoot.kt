/*
 * Pairs a query string with typed variables; instances come only from the companion's build
 * factory.
 */
package com.quanoza.mini.http.module.root

class RequestBodyRoot<T> private constructor(
    var query: String,
    var variables: T,
) {

    companion object INSTANCE {
        fun <T> build(
            query: String,
            variables: T,
        ): RequestBodyRoot<T> {
            return RequestBodyRoot(query, variables)
        }
    }

}

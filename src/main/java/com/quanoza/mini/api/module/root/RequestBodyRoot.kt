/*
 * Pairs a GraphQL query string with a typed variables object as one request body; the constructor
 * is private, so instances come only from build.
 */
package com.quanoza.mini.api.module.root

class RequestBodyRoot<T> private constructor(
    /**
     * gql string
     * */
    var query: String,

    /**
     * 变量参数
     * */
    var variables: T
) {
    companion object INSTANCE {
        fun <T> build(query: String, variables: T) =
            RequestBodyRoot(query, variables)
    }
}

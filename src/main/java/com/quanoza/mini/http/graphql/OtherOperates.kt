/*
 * Builds the GraphQL body for fetching the app configuration.
 */
package com.quanoza.mini.http.graphql

import com.quanoza.mini.http.module.root.RequestQueryRoot

object OtherOperates {

    /**
     * 获取配置
     */
    fun getConfig(): RequestQueryRoot {
        // The selected field names mirror the properties of Config and its nested Coupon.
        val query = "{\n" +
                "  getConfig{\n" +
                "    img\n" +
                "    weChat\n" +
                "    coupon {\n" +
                "      amount\n" +
                "      type\n" +
                "    }\n" +
                "  }\n" +
                "}"
        return RequestQueryRoot(query)
    }


}

/*
 * Request body pairing third-party profile data with a phone number and code.
 */
package com.quanoza.mini.api.module

import com.quanoza.mini.bean.ThirdLoginBody

class ThirdRegisterRequestBody(
    var data: ThirdLoginBody?,
    var phone: String?,
    var code: String?
)

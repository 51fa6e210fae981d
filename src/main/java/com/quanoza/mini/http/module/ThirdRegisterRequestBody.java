/*
 * Request object pairing third-party login data with a phone number and verification code; the
 * constructor sets all three fields, and nothing here reads them back.
 */
package com.quanoza.mini.http.module;

import com.quanoza.mini.bean.ThirdLoginBody;

/**
 * 第三方注册的请求参数对象：第三方资料、手机号和验证码
 */
public class ThirdRegisterRequestBody {

    private ThirdLoginBody data;
    private String phone;
    private String code;

    public ThirdRegisterRequestBody(ThirdLoginBody data, String phone, String code) {
        this.data = data;
        this.phone = phone;
        this.code = code;
    }
}

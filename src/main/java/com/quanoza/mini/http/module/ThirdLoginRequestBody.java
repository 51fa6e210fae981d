/*
 * Wraps a third-party login payload in a single data field, so the request body carries the
 * payload nested under data.
 */
package com.quanoza.mini.http.module;

import com.quanoza.mini.bean.ThirdLoginBody;

/**
 * 第三方登录的请求参数对象，由Data包起来
 */
public class ThirdLoginRequestBody {

    private ThirdLoginBody data;

    public ThirdLoginRequestBody(ThirdLoginBody data) {
        this.data = data;
    }

    public ThirdLoginBody getData() {
        return data;
    }

    public void setData(ThirdLoginBody data) {
        this.data = data;
    }
}

package com.quanoza.mini.jsbridge.bean;

/**
 * 功能描述：H5端Js对应的提示内容
 */

public class Tip {
    /**
     * type_说明；
     * error-Toast:调用接口异常;
     * success-Toast :调用接口成功等异常提示;
     * tip-Toast:提示类;
     * long-tip-Toast:长提示类;
     * loading-:balabala
     * none-不处理（请求接口失败）
     * use-default-error:除网络异常状态都返回统一内容
     */
    public String type = "";
    /*返回的内容*/
    public String text = "";
}

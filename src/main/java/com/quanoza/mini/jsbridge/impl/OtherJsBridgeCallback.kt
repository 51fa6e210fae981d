package com.quanoza.mini.jsbridge.impl

/**
 * @desc 待归类的方法 TODO
 */
interface OtherJsBridgeCallback {

    /**
     * 获取客服信息
     */
    fun getSupport(): String

    /**
     * 下载图片.(支持批量，不可中断)
     *
     * @param data 图片链接(数组)
     */
    fun downloadPhotos(data: String): String

    /**
     * 下载图片.(支持批量, 可中断)
     *
     * @param data 图片链接(数组)
     */
    fun downloadPhotosStrict(data: String): String

    /**
     * 上传图片（数组）.采用剪切分享获取URL
     */
    fun uploadPhotos(): String

    /**
     * This is the only upload method here that takes a data argument. This interface does not fix
     * the argument's format.
     */
    fun uploadPhotosStrict(data: String): String

    /**
     * 上传图片（数组）.可以从第三方剪切板/剪切分享中获取URL
     */
    fun uploadPhotosWithoutClip(): String

    /**
     * 复制文本
     */
    fun copyText(data: String): String

    /**
     * 支付宝或者微信支付
     */
    fun pay(data: String): String

    // 主要是在最外层销毁页面时，清除该Activity的类变量引用。
    fun clear()

}

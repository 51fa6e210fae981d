/*
 * Holds the result of the getConfig GraphQL query: an image, a WeChat value and an optional
 * Coupon. The Coupon turns its amount and type into a styled reward line for display.
 */
package com.quanoza.mini.bean

import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import com.quanoza.mini.R
import com.melvemex.base.BaseApplication
import com.melvemex.util.SpanBuilder

class Config {
    var img: String? = null
    var weChat: String? = null
    var coupon: Coupon? = null

    class Coupon {
        var amount: Int? = null
        var type: String? = null

        /**
         * Matches the type case-sensitively against "discount"; any other value, including null,
         * gives false.
         */
        val isDiscount: Boolean
            get() = "discount" == type

        val isRebate: Boolean
            get() = "rebate" == type

        /**
         * Rebuilt on every read: the red-wallet icon, then the text, with the color set right
         * after the amount. The unit is 折 only for discount and 元 for rebate or any other type.
         * For example, amount 5 with type "discount" reads " 完成可获得 5 折优惠券奖励", and a null amount is
         * printed as "null".
         */
        val couponInfo: SpannableStringBuilder
            get() {

                val unit: String = when {
                    isDiscount -> "折"
                    isRebate -> "元"
                    else -> "元"
                }
                return SpanBuilder(BaseApplication.getInstance())
                        .appendImage(R.drawable.icon_red_wallet)
                        .append(" 完成可获得")
                        .append(" $amount ").setForegroundColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.hq_red))
                        .append(unit)
                        .append("优惠券奖励")
                        .create()
            }
    }

}

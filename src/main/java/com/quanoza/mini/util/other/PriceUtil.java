/*
 * Formats a price for display with no grouping separators and at most a given number of fraction
 * digits, two by default.
 */
package com.quanoza.mini.util.other;

import java.text.NumberFormat;

public class PriceUtil {

    /**
     * 浮点型价格转换为有效的字符串
     * @param price  输入价格
     * @return   格式化后的价格字符串
     */
    public static String stringDoubleFormatValue(double  price) {
        return stringDoubleFormatValue(price, 2);
    }

    public static String stringDoubleFormatValue(double  price, int fractionDigits) {
        // Uses the default locale's decimal mark. Trailing zeros are dropped, e.g. 12.5 gives
        // "12.5" and 3.456 gives "3.46".
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(fractionDigits);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(price);
    }
}

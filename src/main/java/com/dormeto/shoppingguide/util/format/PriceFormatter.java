/*
 * Rounds half up to two decimals and then drops trailing zeros: 19.90 becomes 19.9, 3.0 becomes 3,
 * and 2.345 becomes 2.35.
 */
package com.dormeto.shoppingguide.util.format;

import java.math.BigDecimal;

/**
 * 价格格式化：最多两位小数，去掉末尾的 0
 */
public class PriceFormatter {

    public static String format(double price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}

/*
 * Formats numbers as fixed-decimal strings through BigDecimal, using half-up rounding.
 */
package com.garlero.riseliving.ui.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money and amount rounding. Halves round up, and the text always uses '.' as decimal separator.
 */
object MathUtil {

    /**
     * The value with exactly the given number of decimals, e.g. 12.5 with 2 gives "12.50". A null
     * value counts as 0.
     */
    fun roundAndShowDouble(value: Number?, places: Int): String {
        // The BigDecimal is built from the number's text rather than its binary double, so the
        // printed digits are rounded. For example, 2.675 gives "2.68", where the exact double
        // would round to "2.67", and null gives "0.00" with two places.
        return BigDecimal((value ?: 0).toString()).setScale(places, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * The value rounded to two decimals, e.g. 14.338 gives "14.34".
     */
    fun roundToDigit(value: Number?): String {
        return roundAndShowDouble(value, 2)
    }
}

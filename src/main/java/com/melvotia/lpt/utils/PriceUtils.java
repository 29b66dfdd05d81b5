package com.melvotia.lpt.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Money arithmetic on decimal strings with BigDecimal; a null or empty amount counts as 0.
 */
public class PriceUtils {

    private static BigDecimal value(String amount) {
        // The amount is trimmed before parsing, so " 12.50 " reads as 12.50. A blank or
        // non-numeric string throws NumberFormatException; only null and "" count as 0.
        return TextUtils.isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount.trim());
    }

    /**
     * a × b rounded half-up to scale places, e.g. ("10", "0.85", 2) gives "8.50".
     */
    public static String multiply(String a, String b, int scale) {
        return value(a).multiply(value(b)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * a + b rounded half-up to scale places.
     */
    public static String add(String a, String b, int scale) {
        return value(a).add(value(b)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * a − b, e.g. ("100.00", "30.00") gives "70.00".
     */
    public static String subtract(String a, String b) {
        // No rounding here: the result keeps the larger scale of the two, e.g. ("100", "30.5")
        // gives "69.5".
        return value(a).subtract(value(b)).toPlainString();
    }

    /**
     * a ≥ b.
     */
    public static boolean isGreaterOrEqual(String a, String b) {
        // compareTo ignores scale, so "1.0" and "1.00" count as equal.
        return value(a).compareTo(value(b)) >= 0;
    }

}

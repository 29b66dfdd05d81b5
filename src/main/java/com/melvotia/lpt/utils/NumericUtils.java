package com.melvotia.lpt.utils;

import android.text.TextUtils;

/**
 * Number checks.
 */
public class NumericUtils {

    /**
     * True if the text is made of digits only.
     */
    public static boolean isNumeric(String text) {
        // Only ASCII 0-9 match, with no sign or decimal point. Leading zeros and any length pass,
        // so the value may overflow when parsed.
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }
}

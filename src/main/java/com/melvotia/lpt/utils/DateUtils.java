package com.melvotia.lpt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of orders.
 */
public class DateUtils {

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(long millis) {
        // A fresh formatter is created on each call because SimpleDateFormat is not thread-safe.
        // Times use the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}

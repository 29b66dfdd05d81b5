// Stand-in for the UnionPay payment SDK (not served by any registry): debug logging.
package com.unionpay.utils;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}

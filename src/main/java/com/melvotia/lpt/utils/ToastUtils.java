package com.melvotia.lpt.utils;

import android.content.Context;
import android.widget.Toast;

import com.melvotia.lpt.MyApplication;

/**
 * Short toasts; a null Context falls back to the application context.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Context c = context != null ? context : MyApplication.appContext;
        // With neither context available, such as before appContext is set, the message is dropped
        // silently.
        if (c == null) return;
        Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a numeric code as text.
     */
    public static void showCode(Context context, int code) {
        show(context, String.valueOf(code));
    }
}

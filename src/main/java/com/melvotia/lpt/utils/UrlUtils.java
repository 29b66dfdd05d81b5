package com.melvotia.lpt.utils;

import android.text.TextUtils;

/**
 * Makes the server's relative image paths full URLs on http://shop.example/; absolute URLs pass
 * through unchanged and null becomes "".
 */
public class UrlUtils {

    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return RetrofitClient.BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

}

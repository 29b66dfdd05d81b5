package com.melvotia.lpt.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvotia.lpt.MyApplication;
import com.melvotia.lpt.data.model.User;
import com.melvotia.lpt.data.model.UserInfoBean;
import com.melvotia.lpt.ui.activity.login.LoginActivity;

/**
 * The logged-in user (username, userid, onlineSign, loginDatetime) and the cached profile
 * (UserInfoBean as JSON) in SharedPreferences. Methods without a Context use
 * MyApplication.appContext.
 */
public class UserUtils {

    private static final String PREFS = "user";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERID = "userid";
    private static final String KEY_ONLINE_SIGN = "onlineSign";
    private static final String KEY_LOGIN_DATETIME = "loginDatetime";
    private static final String KEY_USER_INFO = "userInfo";

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : MyApplication.appContext;
        // Needs a Context or a set appContext; with neither, this throws NullPointerException.
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the login returned by the server.
     */
    public static void saveUser(Context context, User user) {
        prefs(context).edit()
                .putString(KEY_USERNAME, user.username)
                .putString(KEY_USERID, user.userid)
                .putString(KEY_ONLINE_SIGN, user.onlineSign)
                .putLong(KEY_LOGIN_DATETIME, user.loginDatetime)
                .apply();
    }

    public static void saveUserInfo(UserInfoBean userInfo) {
        // The username is overwritten with the profile's, so the login and profile keys agree.
        prefs(null).edit().putString(KEY_USER_INFO, new Gson().toJson(userInfo))
                .putString(KEY_USERNAME, userInfo.username).apply();
    }

    /**
     * The cached profile, or null if none was stored.
     */
    public static UserInfoBean getUserInfo() {
        String json = prefs(null).getString(KEY_USER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON throws Gson's JsonSyntaxException rather than returning null.
        return new Gson().fromJson(json, UserInfoBean.class);
    }

    /**
     * The stored login, or null when no user is logged in.
     */
    public static User getLoginUser(Context context) {
        SharedPreferences prefs = prefs(context);
        String userid = prefs.getString(KEY_USERID, null);
        String onlineSign = prefs.getString(KEY_ONLINE_SIGN, null);
        // Either userid or onlineSign alone counts as logged in; null comes back only when both
        // are missing or empty.
        if (TextUtils.isEmpty(userid) && TextUtils.isEmpty(onlineSign)) {
            return null;
        }
        // When absent, the username is null and loginDatetime is 0.
        return new User(prefs.getString(KEY_USERNAME, null), userid, onlineSign,
                prefs.getLong(KEY_LOGIN_DATETIME, 0));
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USERID, null);
    }

    public static String getOnlineSign(Context context) {
        return prefs(context).getString(KEY_ONLINE_SIGN, null);
    }

    public static boolean isLogin() {
        return getLoginUser(null) != null;
    }

    /**
     * Forgets the login and the cached profile.
     */
    public static void clearUser(Context context) {
        // Clears the whole "user" file, including the profile. Cookies live in the separate
        // "cookies" file and stay.
        prefs(context).edit().clear().apply();
    }

    /**
     * Ends the session: forgets the user and opens the login screen.
     */
    public static void logout(Context context) {
        clearUser(context);
        // Uses appContext rather than context, so a null context still works once clearUser has
        // managed with appContext.
        Navigator.getInstance().startActivity(new Intent(MyApplication.appContext, LoginActivity.class));
    }
}

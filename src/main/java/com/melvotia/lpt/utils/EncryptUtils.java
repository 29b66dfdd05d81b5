package com.melvotia.lpt.utils;

/**
 * Passwords are sent to the server only in this form.
 * <p>
 * The rule is a contract with the server: the password is sent as the MD5 digest of its UTF-8
 * bytes, 32 lowercase hex digits (see Md5Util), e.g. "123456" becomes
 * "e10adc3949ba59abbe56e057f20f883e".
 */
public class EncryptUtils {

    /**
     * This must keep matching the server's rule. A null password throws NullPointerException
     * inside md5.
     */
    public static String encrypt(String password) {
        return Md5Util.md5(password);
    }
}

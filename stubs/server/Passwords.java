// Stand-in for the shop backend: passwords in the form the app's EncryptUtils.encrypt sends them.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Passwords {

    /** MD5 of the UTF-8 bytes, 32 lowercase hex digits, as EncryptUtils.encrypt gives. */
    static String encrypt(String plain) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

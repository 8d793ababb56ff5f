package app.hash;

import android.text.TextUtils;
import android.util.Patterns;

import java.security.MessageDigest;

/**
 * Text checks and digests.
 */
public class HashUtil {

    /**
     * MD5 of the text as 32 lower-case hex digits; "" for null.
     */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

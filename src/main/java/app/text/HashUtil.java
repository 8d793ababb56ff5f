package app.text;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a text, as 32 lower-case hex digits.
 */
public class HashUtil {

    public static String hash(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(text.hashCode());
        }
    }
}

package app.codec;

import android.util.Base64;

/**
 * Base64 of UTF-8 text, without line breaks.
 */
public class Base64Util {

    public static byte[] encode(String text) {
        return Base64.encode(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }
}

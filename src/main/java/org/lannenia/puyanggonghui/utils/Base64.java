package org.lannenia.puyanggonghui.utils;

/**
 * Base64 text (standard alphabet, padded, on one line) of bytes, and back.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the whole output on one line with no line breaks.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT decoding also accepts wrapped input. Text that is not Base64 throws
        // IllegalArgumentException.
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}

/*
 * Checks text for content, treating null as empty, without ever throwing.
 */
package com.example.hxx.huifintech.util;

public class TextUtil {

    /**
     * True when the text is neither null nor empty.
     */
    public static boolean noEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}

/*
 * Null-or-zero-length check; whitespace counts as text, so callers trim first.
 */
package com.torbevio.aimei.common.util;

/**
 * String checks shared by the screens and the network code.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

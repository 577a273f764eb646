package com.fenronor.jedai.extension;

/**
 * String utility class for StringBuilder manipulation.
 */
public final class StringUtil {

    /**
     * A null s2 is appended as "null", while a null s1 throws NullPointerException.
     */
    public static String concat(String s1, String s2) {
        return new StringBuilder(s1).append(s2).toString();
    }
}

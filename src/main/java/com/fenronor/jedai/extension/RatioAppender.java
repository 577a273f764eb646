/*
 * Appends f2 divided by f3 and returns the builder's full text; 1 and 4 give "0.25".
 */
package com.fenronor.jedai.extension;

public final class RatioAppender {
    public static String appendRatio(float f2, float f3, StringBuilder stringBuilder) {
        stringBuilder.append(f2 / f3);
        return stringBuilder.toString();
    }
}

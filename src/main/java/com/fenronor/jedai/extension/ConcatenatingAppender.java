/*
 * Appends string, the number and string2 to the given builder and returns it; ("id=", 5, ";")
 * appends "id=5;".
 */
package com.fenronor.jedai.extension;

public final class ConcatenatingAppender {
    public static StringBuilder appendConcatenated(String string, long l2, String string2, StringBuilder stringBuilder) {
        StringBuilder stringBuilder2 = new StringBuilder(string);
        stringBuilder2.append(l2);
        stringBuilder2.append(string2);
        stringBuilder.append(stringBuilder2.toString());
        return stringBuilder;
    }
}

/*
 * Holds either a number or a string, and codingKey tags which one it holds.
 */
package com.fenronor.jedai.common.config

data class VariantValue(
    val numericValue: Double? = null,
    val stringValue: String? = null
) {
    /**
     * Returns "n" whenever numericValue is set, even if stringValue is also set, and returns "s"
     * otherwise, including when both are null.
     */
    fun codingKey(): String {
        return if (numericValue != null) "n" else "s"
    }
}

/*
 * Holds a named stat with an optional string, integer or decimal value. The variant property
 * exposes that value as a VariantValue.
 */
package com.fenronor.jedai.common.config

data class JedAiStatModel(val type: String, val stringValue: String? = null, val integerValue: Int? = null, val decimalValue: Double? = null) {

    /**
     * Checks the values in order (string, then integer, then decimal) and uses the first one that
     * is not null. For example, integerValue 3 gives numericValue 3.0, and if all three are null
     * it throws.
     */
    val variant: VariantValue
        @Throws(IllegalStateException::class)
        get() = when {
            stringValue != null ->
                VariantValue(stringValue = stringValue)
            integerValue != null ->
                VariantValue(numericValue = integerValue.toDouble())
            decimalValue != null ->
                VariantValue(numericValue = decimalValue)
            else -> throw IllegalStateException("Invalid model")
        }

}

package com.fenronor.jedai.lambda.internal

/**
 * Value
 *
 * Encapulsated valye that can be used as a type
 *
 */


open class Value {
    /**
     * Inner values are nullable; ValueTypeAdapter maps null to JS null.
     */
    data class IntegerValue(
        val value: Int?
    ) : Value()


    data class StringValue(
        val value: String?
    ) : Value()

    data class DoubleValue(
        val value: Double?
    ) : Value()
}

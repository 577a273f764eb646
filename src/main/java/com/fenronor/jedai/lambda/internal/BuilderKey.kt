/*
 * Pairs a LambdaAPIBuilder with its Class so the two work together as one map or set key, with
 * equality requiring both the type and the builder to match.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.api.LambdaAPIBuilder

internal data class BuilderKey<T>(
    val builder: LambdaAPIBuilder<T>,
    val type: Class<T>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuilderKey<*>) return false

        if (type != other.type) return false
        if (builder != other.builder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // The hash combines type first and then builder, using the usual 31 multiplier, so two
        // keys that are equal always hash alike.
        result = 31 * result + builder.hashCode()
        return result
    }

    override fun toString(): String {
        return "Builder(type=$type, builder=$builder)"
    }
}

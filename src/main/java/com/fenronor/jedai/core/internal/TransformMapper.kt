/*
 * Wraps a function as a Mapper and exposes that function as its delegate, so equality and hashing
 * follow the wrapped function rather than the wrapper.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import kotlin.jvm.internal.FunctionAdapter

/**
 * Mapper implementation that delegates to a function.
 */
internal class TransformMapper(
    private val transform: (Any?) -> Any?
) : Mapper<Any?, Any?>, FunctionAdapter {

    override fun mapFrom(value: Any?): Any? = transform(value)

    override fun getFunctionDelegate(): Function<*> = transform

    override fun equals(other: Any?): Boolean = when {
        // Only a FunctionAdapter mapper with an equal delegate counts as equal.
        other !is Mapper<*, *> -> false
        other is FunctionAdapter -> getFunctionDelegate() == other.getFunctionDelegate()
        else -> false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

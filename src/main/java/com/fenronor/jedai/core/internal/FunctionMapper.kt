/*
 * Wraps a Kotlin function as a Mapper and, as a FunctionAdapter, exposes that function so equality
 * and hashing follow it: two such adapters over the same function object compare equal and share a
 * hash code.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionMapper(private val function: (Any?) -> Any?) : Mapper<Any?, Any?>, FunctionAdapter {
    override fun mapFrom(from: Any?): Any? {
        return function(from)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        if (other is Mapper<*, *> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

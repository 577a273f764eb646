/*
 * Injected singleton holding FunctionMapper, which wraps a nullable-value function as a Mapper
 * whose equality and hash follow the wrapped function.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.FunctionAdapter

@Singleton
internal class MapperFactory @Inject constructor() {

    /**
     * Adapts a function to [Mapper]; two adapters are equal when they wrap equal functions.
     */
    internal class FunctionMapper(private val function: (Any?) -> Any?) : Mapper<Any?, Any?>, FunctionAdapter {

        override fun equals(other: Any?): Boolean {
            // Matches only another Mapper that also implements FunctionAdapter with an equal
            // delegate; a plain Mapper never equals.
            return when (other) {
                is Mapper<*, *> -> other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
                else -> false
            }
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        /**
         * Uses the delegate's hash to stay consistent with equals.
         */
        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun mapFrom(input: Any?): Any? {
            return function(input)
        }

    }

}

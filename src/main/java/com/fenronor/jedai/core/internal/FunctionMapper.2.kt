/*
 * Adapts a Kotlin function of one nullable argument to the Mapper interface, and mapFrom just
 * applies that function. equals and hashCode both go through getFunctionDelegate, so two adapters
 * compare and hash by the wrapped function rather than by identity.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionMapper(private val function: (Any?) -> Any?) : Mapper, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Equality needs the other object to be both a Mapper and a FunctionAdapter. Anything
        // else, including null, gives false.
        if (other is Mapper) {
            val step = branchState + 53
            var wrapped = step % 128
            branchCounter = wrapped
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            if (other is FunctionAdapter) {
                wrapped += 115
                branchState = wrapped % 128
                if (wrapped % 2 != 0) {
                    getFunctionDelegate() == other.getFunctionDelegate()
                    throw NullPointerException()
                }
                val equal = getFunctionDelegate() == other.getFunctionDelegate()
                branchState = (branchCounter + 47) % 128
                return equal
            }
            return false
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        val step = branchState + 41
        branchCounter = step % 128
        val delegate: Function<*> = function
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return delegate
    }

    override fun hashCode(): Int {
        branchState = (branchCounter + 103) % 128
        val hash = getFunctionDelegate().hashCode()
        branchState = (branchCounter + 57) % 128
        return hash
    }

    override fun mapFrom(input: Any?): Any? {
        branchState = (branchCounter + 13) % 128
        val output = function(input)
        branchCounter = (branchState + 79) % 128
        return output
    }

    /**
     * These counters are shared by all instances. Every method keeps branchState even and
     * branchCounter odd. For example, equals starting from (0, 1) computes step 53 and wrapped
     * 168, so neither throwing branch runs.
     */
    companion object {
        // Step counters; the parity checks above guard branches that throw.
        private var branchCounter = 1
        private var branchState = 0
    }
}

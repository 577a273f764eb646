/*
 * Stateless singleton that returns the same fixed message on every call.
 */
package com.fenronor.jedai.lambda.internal

object EmptyStatNameLambda : () -> String {
    override fun invoke(): String {
        return "Stat name is empty"
    }
}

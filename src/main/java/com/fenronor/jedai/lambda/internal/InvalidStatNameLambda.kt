/*
 * Returns, on each call, a message that embeds the statName given at construction.
 */
package com.fenronor.jedai.lambda.internal

class InvalidStatNameLambda(private val statName: String) : () -> String {
    override fun invoke(): String {
        return "Could not get stat from name: $statName"
    }
}

/*
 * Lazily builds a log message naming the interpolation subject and the exception's message.
 */
package com.fenronor.jedai.jema.internal

class InterpolationFailureMessage(private val subject: String, private val error: Exception) : () -> String {
    override fun invoke() = "String interpolation failed for $subject. ${error.message}"
}

/*
 * Wraps a fixed string as a supplier lambda that returns it unchanged.
 */
package com.fenronor.jedai.jema.internal

class StringSupplierLambda(private val value: String) : () -> String {
    override fun invoke(): String = value
}

/*
 * Produces a fresh value on each call by passing LazyLogHolder.key to LazyLogHolder.createValue.
 */
package com.fenronor.jedai.core.internal

internal object LazyLogHolderValueSupplier : () -> Any? {

    override fun invoke(): Any? = LazyLogHolder.createValue(LazyLogHolder.key)

}

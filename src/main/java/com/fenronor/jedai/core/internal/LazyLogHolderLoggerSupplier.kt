/*
 * On each invocation, returns the logger obtained for the LazyLogHolder class.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger

internal object LazyLogHolderLoggerSupplier : () -> Any? {
    override fun invoke(): Any? = JedAILogger.getLogger(LazyLogHolder::class.java)
}

/*
 * Supplies JedAI loggers named "Integration". createILogger invokes the provider, so it calls
 * getLogger again on every call.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.logger.JedAILogger

internal object LoggerProvider : () -> JedAILogger {
    override fun invoke(): JedAILogger = JedAILogger.getLogger("Integration")
}

internal fun createILogger(): JedAILogger = LoggerProvider()

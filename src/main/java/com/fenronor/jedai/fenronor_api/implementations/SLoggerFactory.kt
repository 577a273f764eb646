package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.FenronorApi
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Logger is keyed to FenronorApi, not to this factory object.
 */
private object SLoggerFactory: () -> JedAILogger {
    override fun invoke(): JedAILogger = JedAILogger.getLogger(FenronorApi::class.java)
}

internal fun createSLogger(): JedAILogger = SLoggerFactory()

/*
 * Singleton that holds one logger for the lambda package, created on first access.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.core.logger.JedAILogger

object LambdaLoggerHolder {

    val logger = JedAILogger.getLogger(LambdaLoggerHolder::class.java)
}

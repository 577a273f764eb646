package com.fenronor.jedai.lambda.internal

/**
 * Log message suppliers of JedAILambda, built only when the message is logged.
 */
internal object LambdaLogger {
    /**
     * Logged when a string interpolation gives no result: the engine is not initialized, or the
     * script failed or returned nothing.
     */
    val interpolationNull: () -> String = { "string interpolation evaluated to null" }
}

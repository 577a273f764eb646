package com.fenronor.jedai.lambda.internal

import kotlin.jvm.functions.Function0

/**
 * Log message supplier, used as a lambda for the logger.
 */
internal object JsEngineNullMessage : Function0<String> {
    override fun invoke() = "js engine null"
}

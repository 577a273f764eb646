/*
 * Supplies a fixed log message saying the JS engine is null.
 */
package com.fenronor.jedai.lambda.internal


internal object JsEngineNullMessage : Function0<String> {
    override fun invoke() = "js engine null"
}

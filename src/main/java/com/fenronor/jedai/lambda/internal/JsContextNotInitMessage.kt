/*
 * Supplies a fixed log message saying the JS context is not initialized.
 */
package com.fenronor.jedai.lambda.internal


internal object JsContextNotInitMessage : Function0<String> {
    override fun invoke() = "js context is not Initialized"
}

/*
 * Supplies a fixed log message for script removal.
 */
package com.fenronor.jedai.lambda.internal


internal object RemoveScriptMessage : Function0<String> {
    override fun invoke() = "removeScript script"
}

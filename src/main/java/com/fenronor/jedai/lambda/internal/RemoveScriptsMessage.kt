package com.fenronor.jedai.lambda.internal


/**
 * Log message supplier with fixed text. It does not include the scripts' keys.
 */
internal object RemoveScriptsMessage : Function0<String> {
    override fun invoke() = "removeScripts scripts"
}

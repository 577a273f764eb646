package com.fenronor.jedai.fenronor_api.implementations

/**
 * An empty key logs just "setApiKey: "; any other key logs "***".
 */
private class SetApiKeyLog(private val apiKey: String) : () -> String {
    // The key itself is never written to the log.
    override fun invoke(): String = "setApiKey: " + if (apiKey.isEmpty()) "" else "***"
}

internal fun setApiKeyLog(apiKey: String): () -> String = SetApiKeyLog(apiKey)

/*
 * Contract for reading and storing the client API key; both operations may throw
 * NoApiKeyException.
 */
package com.fenronor.jedai.fenronor_api.utils

import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException

interface ApiKeyManager {
    @Throws(NoApiKeyException::class)
    fun readApiKey() : String

    @Throws(NoApiKeyException::class)
    fun setApiKey(apiKey: String)
}

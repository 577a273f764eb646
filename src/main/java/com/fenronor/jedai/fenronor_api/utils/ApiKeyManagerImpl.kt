/*
 * Resolves the API key from Storage first and falls back to the app meta-data Bundle. Keys are
 * checked with the injected Validator, and a failure throws NoApiKeyException carrying the
 * validator's message.
 */
package com.fenronor.jedai.fenronor_api.utils

import android.os.Bundle
import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException
import com.fenronor.jedai.fenronor_api.storage.CLIENT_API_KEY
import com.fenronor.jedai.fenronor_api.storage.Storage

internal class ApiKeyManagerImpl(
    private val validator: Validator<String?>,
    private val appMetaData: Bundle,
    private val storage: Storage
) : ApiKeyManager {


    override fun readApiKey() : String {
        val apiKeyValue = storage.getString(CLIENT_API_KEY)
        // A null or empty stored value falls through to the meta-data key, while a non-empty
        // stored key is returned without validation.
        if (apiKeyValue.isNullOrEmpty()) return readKeyFromMetaData()
        return apiKeyValue
    }

    override fun setApiKey(apiKey: String) {
        val myValidationResult: ValidationResult = validator.validate(apiKey)
        // Only a key that passes validation is persisted, so an invalid key leaves the stored one
        // unchanged.
        if (myValidationResult.valid) storage.setString(CLIENT_API_KEY, apiKey)
        else throw NoApiKeyException(myValidationResult.message)
    }

    private fun readKeyFromMetaData(): String{
        val apiKeyValue = appMetaData.getString(FENRONOR_API_KEY, null)
        val myValidationResult: ValidationResult = validator.validate(apiKeyValue)
        if (myValidationResult.valid) return apiKeyValue!!
        else throw NoApiKeyException(myValidationResult.message)
    }
}

/*
 * Accepts an API key only when it is non-null and exactly 32 characters long; for example, a
 * 31-character key fails with the length message.
 */
package com.fenronor.jedai.fenronor_api.utils

class ApiKeyValidator : Validator<String?> {

    override fun validate(data: String?): ValidationResult  {
        return if (data != null)
            if (data.length == API_KEY_LENGTH) ValidationResult(true)
            else ValidationResult(false, "Fenronor Api key length must be $API_KEY_LENGTH ")
        else ValidationResult(false, "Api Key must not be null or empty")
    }

    companion object {
        private const val API_KEY_LENGTH: Int = 32
    }
}

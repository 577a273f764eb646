/*
 * Outcome of a validation, with an optional message describing a failure.
 */
package com.fenronor.jedai.fenronor_api.utils

data class ValidationResult(
    val valid: Boolean,
    val message: String? = null
)

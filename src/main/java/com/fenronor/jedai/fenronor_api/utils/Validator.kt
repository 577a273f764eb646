/*
 * Generic check contract; ApiKeyValidator implements it for nullable strings.
 */
package com.fenronor.jedai.fenronor_api.utils

interface Validator<in T> {

    fun validate(data: T) : ValidationResult
}

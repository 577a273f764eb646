package com.fenronor.jedai.fenronor_api.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiKeyValidatorTest {

    private val validator = ApiKeyValidator()

    @Test
    fun acceptsOnlyKeysOfExactly32Characters() {
        assertTrue(validator.validate("a".repeat(32)).valid)
        assertFalse(validator.validate("a".repeat(31)).valid)
        assertFalse(validator.validate("a".repeat(33)).valid)
    }

    @Test
    fun rejectsMissingKeyWithItsOwnMessage() {
        assertEquals(ValidationResult(false, "Api Key must not be null or empty"), validator.validate(null))
    }
}

/*
 * Carries an optional identifier and string-to-string parameter map, both defaulting to null.
 */
package com.fenronor.jedai.jema

data class RuleExtraInfoModel(
        val identifier: String? = null,
        val parameters: HashMap<String, String>? = null
)

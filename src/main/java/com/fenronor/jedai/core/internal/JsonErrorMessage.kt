/*
 * Builds, on invoke, a message pairing the unparsed JSON text with the parser's error message.
 */
package com.fenronor.jedai.core.internal

import org.json.JSONException

internal class JsonErrorMessage(private val json: String, private val error: JSONException) : () -> String {

	override operator fun invoke() = "Error parsing JSON $json: ${error.message}"
}

/*
 * Signals a missing or invalid API key; the message is rebuilt on every read and ends with the
 * supplied details, printing null when none are given.
 */
package com.fenronor.jedai.fenronor_api.exceptions

class NoApiKeyException(private val details : String?) :
    Exception() {

    override val message: String
        get() =
            """Invalid Acme API Key. Get your API key from your customer success manager.
          |Make sure you've added it as an FENRONOR_API_KEY meta-data in your app manifest file or use the setApiKey api.
          |$details""".trimMargin()
}

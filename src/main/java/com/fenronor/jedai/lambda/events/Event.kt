package com.fenronor.jedai.lambda.events

import org.json.JSONException

/**
 * Both arguments are nullable, and fire may throw JSONException.
 */
interface Event {
    @Throws(JSONException::class)
    fun fire(identifier: String?, userObject: String?)
}

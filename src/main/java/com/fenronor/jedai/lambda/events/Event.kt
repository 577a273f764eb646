package com.fenronor.jedai.lambda.events

import org.json.JSONException

/**
 * fire may throw JSONException.
 */
interface Event {
    @Throws(JSONException::class)
    fun fire(identifier: String, userObject: String)
}

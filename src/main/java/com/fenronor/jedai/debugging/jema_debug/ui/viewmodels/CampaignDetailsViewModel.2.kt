package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import org.json.JSONArray
import org.json.JSONObject

// Recursively converts nested objects to maps and arrays to lists; JSONObject.NULL becomes null.
internal fun JSONObject.toMap(): Map<String, Any?> = (keys().asSequence().associateBy({ it }, {
    val value = get(it)
    // Arrays pass through an index-keyed JSONObject so each element gets the same conversion as
    // object values.
    when (value) {
        is JSONArray -> JSONObject((0 until value.length()).map { i -> i.toString() to value.get(i) }
            .toMap()).toMap().values.toList()

        is JSONObject -> value.toMap()
        JSONObject.NULL -> null
        else -> value
    }
}))

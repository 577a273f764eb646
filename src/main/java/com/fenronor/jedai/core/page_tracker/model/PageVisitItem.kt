/*
 * Holds a page name and a duration, and turns itself into and out of JSON text using the default
 * kotlinx.serialization Json instance.
 */
package com.fenronor.jedai.core.page_tracker.model

import com.fenronor.jedai.common.JedAiSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class PageVisitItem(
    val pageName: String,
    val duration: Int
) : JedAiSerializable<PageVisitItem> {
    /**
     * Fills in an empty name and -1 duration; decode reads none of this instance's fields, so an
     * instance made this way can still decode.
     */
    constructor() : this("", -1)

    override fun decode(s: String): PageVisitItem {
        return Json.decodeFromString(serializer(), s)
    }

    override fun encode(): String {
        return Json.encodeToString(serializer(), this)
    }
}

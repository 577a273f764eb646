/*
 * Maps a source label to a store base URL: "Source2" gives the staging URL, while "Source1" and
 * any other string fall back to the primary URL.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import javax.inject.Inject

class SourceMapper @Inject constructor() : Mapper<String, String> {

    override fun mapFrom(source: String): String {
        return when (source) {
            "Source1" -> {
                "https://primary-store.example/"
            }
            "Source2" -> {
                "https://staging-store.example/"
            }
            else -> {
                "https://primary-store.example/"
            }
        }
    }

}

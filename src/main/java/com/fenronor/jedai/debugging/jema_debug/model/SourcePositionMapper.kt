/*
 * Turns a store base URL into a position index by exact string match: the staging URL gives 1, and
 * the primary URL or any other string gives 0.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import javax.inject.Inject

class SourcePositionMapper @Inject constructor() : Mapper<String, Int> {

    override fun mapFrom(source: String): Int {
        return when (source) {
            "https://primary-store.example/" -> {
                0
            }
            "https://staging-store.example/" -> {
                1
            }
            else -> {
                0
            }
        }
    }

}

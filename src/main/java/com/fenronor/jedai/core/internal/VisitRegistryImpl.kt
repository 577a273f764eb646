/*
 * In-memory registry that stores entries by string key in a map.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class VisitRegistryImpl @Inject constructor() : VisitRegistry {

    private val records = mutableMapOf<String, RegistryEntry>()

    override fun put(key: String, record: RegistryEntry) {
        // Putting an existing key replaces the earlier entry.
        records[key] = record
    }

    /**
     * Returns null for a key that was never put.
     */
    override fun get(key: String): RegistryEntry? = records[key]
}

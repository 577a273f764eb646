/*
 * A Dagger factory that builds a new MetadataAccess each time get is called, using the DatabaseApi
 * taken from its provider at that moment.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.db.DatabaseApi
import dagger.internal.Factory
import javax.inject.Provider

class MetadataFactory private constructor(
    private val databaseProvider: Provider<DatabaseApi>
) : Factory<MetadataAccess> {

    override fun get(): MetadataAccess = MetadataAccess(databaseProvider.get())

    companion object {

        @JvmStatic
        fun create(databaseProvider: Provider<DatabaseApi>): MetadataFactory {
            // The constructor is private, so create is the only way to obtain this factory.
            return MetadataFactory(databaseProvider)
        }
    }
}

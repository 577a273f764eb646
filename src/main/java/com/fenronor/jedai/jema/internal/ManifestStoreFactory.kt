/*
 * Supplies a ManifestStore by returning the ManifestFileStore obtained from its provider on each
 * get call, after Dagger's null check. No new object is built here.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ManifestStoreFactory(
    private val module: JemaCampaignModule,
    private val manifestStoreProvider: Provider<ManifestFileStore>
) : Factory<ManifestStore> {

    public override fun get(): ManifestStore {var manifestFileStore:ManifestFileStore = manifestStoreProvider.get();return Preconditions.checkNotNullFromProvides(manifestFileStore)}
}

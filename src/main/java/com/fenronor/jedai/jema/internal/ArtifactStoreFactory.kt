/*
 * Dagger factory that returns the CampaignFileStore from its provider as the ArtifactStore,
 * passing it through checkNotNullFromProvides, which throws on null.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ArtifactStoreFactory(
  val jemaArtifactsModule: JemaModule3,
  private val artifactStoreImplProvider: Provider<CampaignFileStore>
) : Factory<ArtifactStore> {
  override fun get(): ArtifactStore {
    val artifactStoreImpl = artifactStoreImplProvider.get()
    return Preconditions.checkNotNullFromProvides(artifactStoreImpl)
  }
}

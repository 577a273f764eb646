/*
 * Dagger factory that returns a CampaignArtifactsManager as the ArtifactsManager; the
 * ReporterFactory argument serves as the provider of that instance, and a null result throws
 * through checkNotNullFromProvides.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ArtifactsManagerFactory(
  val jemaArtifactsModule: JemaModule3,
  artifactsManagerImplFactory: ReporterFactory
) : Factory<ArtifactsManager> {
  private val artifactsManagerImplProvider: Provider<CampaignArtifactsManager> = artifactsManagerImplFactory

  override fun get(): ArtifactsManager {
    val artifactsManagerImpl = artifactsManagerImplProvider.get()
    return Preconditions.checkNotNullFromProvides(artifactsManagerImpl)
  }
}

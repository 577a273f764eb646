package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * A null from the store provider fails inside get() through checkNotNullFromProvides instead of
 * being handed on.
 */
internal class AssetStoreFactory(
  private val module: JemaModule4,
  private val assetStoreImplProvider: Provider<CampaignAssetStore>
) : Factory<AssetLoader> {
  // The asset store implementation itself serves as the provided AssetLoader.
  override fun `get`(): AssetLoader =
      Preconditions.checkNotNullFromProvides<AssetLoader>(assetStoreImplProvider.get())
}

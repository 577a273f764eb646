package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class CampaignManagerFactory(
  private val module: JemaModule,
  private val campaignManagerProvider: Provider<CampaignManager>
) : Factory<JemaCampaignManagerEngine> {

  override fun get(): JemaCampaignManagerEngine {
    // A null from the provider throws here instead of being injected as the engine.
    return module.run { Preconditions.checkNotNullFromProvides(campaignManagerProvider.get()) }
  }
}

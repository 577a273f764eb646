/*
 * Dagger factory that serves CampaignEngine requests with the CampaignManager from its provider,
 * and throws through Preconditions if that provider yields null.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CampaignManagerFactory(
  private val module: JemaModule,
  private val campaignManagerProvider: Provider<CampaignManager>
) : Factory<CampaignEngine> {

  override fun get(): CampaignEngine {
    return module.run { Preconditions.checkNotNullFromProvides(campaignManagerProvider.get()) }
  }
}

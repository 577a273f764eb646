/*
 * A Dagger factory for CampaignsAccess that builds a new instance on every get. It takes a fresh
 * CampaignSet and ReportHandler from its two providers each time.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import javax.inject.Provider

class MsConfigurationFactory private constructor(
    private val campaignSetProvider: Provider<CampaignSet>,
    private val reportProvider: Provider<ReportHandler>
) : Factory<CampaignsAccess> {

    /**
     * Each call asks both providers again, so the scope of each binding decides whether instances
     * are shared.
     */
    override fun get(): CampaignsAccess = CampaignsAccess(campaignSetProvider.get(), reportProvider.get())

    companion object {

        @JvmStatic
        fun create(
            campaignSetProvider: Provider<CampaignSet>,
            reportProvider: Provider<ReportHandler>
        ): MsConfigurationFactory {
            // Named arguments keep the two providers from being swapped.
            return MsConfigurationFactory(campaignSetProvider = campaignSetProvider, reportProvider = reportProvider)
        }
    }
}

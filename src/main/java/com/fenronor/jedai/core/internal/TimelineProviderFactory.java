/*
 * Dagger factory that obtains a TimelineProvider from ConfigModule, passing it the CampaignConfig
 * from the provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimelineProviderFactory implements Factory<TimelineProvider> {
    private final ConfigModule module;

    private final Provider<CampaignConfig> campaignConfigProvider;

    @Override
    public final TimelineProvider get() {
        // The campaign config is fetched and provideTimeline is run on every call. A null return
        // makes checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.provideTimeline(campaignConfigProvider.get()));
    }

    public static TimelineProviderFactory create(
            ConfigModule module, Provider<CampaignConfig> campaignConfigProvider) {
        return new TimelineProviderFactory(module, campaignConfigProvider);
    }

    private TimelineProviderFactory(
            ConfigModule module, Provider<CampaignConfig> campaignConfigProvider) {
        this.module = module;
        this.campaignConfigProvider = campaignConfigProvider;
    }
}

/*
 * Wraps the campaign storage in a new CampaignLambdaBinding on every get(), fetching the
 * CampaignStorage from its provider at that moment rather than once at construction.
 */
package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;

public final class SessionFactory
    implements Factory<CampaignLambdaBinding> {
    public final javax.inject.Provider<CampaignStorage> campaignStorageProvider;

    public SessionFactory(
        javax.inject.Provider<CampaignStorage> campaignStorageProvider) {
        this.campaignStorageProvider = campaignStorageProvider;
    }

    @Override
    public final CampaignLambdaBinding get() {
        return new CampaignLambdaBinding(campaignStorageProvider.get());
    }
}

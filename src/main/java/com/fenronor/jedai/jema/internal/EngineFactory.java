/*
 * Builds a new JemaNotificationManager on each get() from five injected providers, each asked for
 * its value at that moment. Whether those values are shared or fresh depends only on the providers
 * passed in, not on this class.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;

public final class EngineFactory
    implements Factory<JemaNotificationManager> {
    /**
     * Despite its name, this supplies the QuotaStore, which goes first in the manager's
     * constructor.
     */
    public final javax.inject.Provider<QuotaStore> payloadProvider;
    public final javax.inject.Provider<SystemTime> systemTimeProvider;
    public final javax.inject.Provider<CampaignStorage> campaignStorageProvider;
    public final javax.inject.Provider<IJedAILambda> lambdaProvider;
    public final javax.inject.Provider<NotificationQuotaStore> notificationQuotaStoreProvider;

    public EngineFactory(
        javax.inject.Provider<QuotaStore> payloadProvider,
        javax.inject.Provider<SystemTime> systemTimeProvider,
        javax.inject.Provider<CampaignStorage> campaignStorageProvider,
        javax.inject.Provider<IJedAILambda> lambdaProvider,
        javax.inject.Provider<NotificationQuotaStore> notificationQuotaStoreProvider) {
        this.payloadProvider = payloadProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.campaignStorageProvider = campaignStorageProvider;
        this.lambdaProvider = lambdaProvider;
        this.notificationQuotaStoreProvider = notificationQuotaStoreProvider;
    }

    @Override
    public final JemaNotificationManager get() {
        // Arguments are positional: QuotaStore, SystemTime, CampaignStorage, IJedAILambda, then
        // NotificationQuotaStore, and any reordering must match the constructor.
        return new JemaNotificationManager(
            payloadProvider.get(), systemTimeProvider.get(), campaignStorageProvider.get(), lambdaProvider.get(), notificationQuotaStoreProvider.get());
    }
}

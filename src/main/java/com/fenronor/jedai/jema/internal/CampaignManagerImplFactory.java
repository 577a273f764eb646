/*
 * Dagger factory that builds a CampaignManager from fifteen injected dependencies. The constructor
 * only stores the providers and resolves nothing. Each get call resolves every provider once, in
 * the order of the CampaignManager constructor's parameters, and passes the results to a newly
 * created CampaignManager, so this factory itself never hands out the same instance twice.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class CampaignManagerImplFactory implements Factory<CampaignManager> {
  /**
   * Both dispatcher providers have the same type, so only their position tells them apart;
   * swapping them where this factory is built would still compile and would exchange the
   * dispatchers the manager receives.
   */
  public final Provider<HandlerDispatcher> firstDispatcherProvider;

  public final Provider<HandlerDispatcher> secondDispatcherProvider;

  public final Provider<Context> contextProvider;

  public final Provider<NotificationQuotaStore> notificationQuotaStoreProvider;

  public final Provider<ArtifactsManager> artifactsManagerProvider;

  public final Provider<ManifestStore> manifestStoreProvider;

  public final Provider<CampaignStorage> campaignStorageProvider;

  public final Provider<LambdaManager> lambdaManagerProvider;

  public final Provider<EventSink> eventSinkProvider;

  public final Provider<SystemTime> systemTimeProvider;

  public final Provider<ISharedPreferencesFactory> sharedPreferencesFactoryProvider;

  public final Provider<JedAIApiInternal> apiInternalProvider;

  public final Provider<QuotaStore> quotaStoreProvider;

  public final Provider<SupportedFeatureProvider> supportedFeatureProviderProvider;

  public final Provider<JedAITask> jedAITaskProvider;

  /**
   * The last parameter is the concrete JedAITaskProvider rather than Provider<JedAITask>, so
   * callers must pass that class, which reads the task from a JedAIApiComponent, while the stored
   * field keeps the wider interface type.
   */
  public CampaignManagerImplFactory(
      Provider<HandlerDispatcher> firstDispatcherProvider,
      Provider<HandlerDispatcher> secondDispatcherProvider,
      Provider<Context> contextProvider,
      Provider<NotificationQuotaStore> notificationQuotaStoreProvider,
      Provider<ArtifactsManager> artifactsManagerProvider,
      Provider<ManifestStore> manifestStoreProvider,
      Provider<CampaignStorage> campaignStorageProvider,
      Provider<LambdaManager> lambdaManagerProvider,
      Provider<EventSink> eventSinkProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<ISharedPreferencesFactory> sharedPreferencesFactoryProvider,
      Provider<JedAIApiInternal> apiInternalProvider,
      Provider<QuotaStore> quotaStoreProvider,
      Provider<SupportedFeatureProvider> supportedFeatureProviderProvider,
      JedAITaskProvider jedAITaskProvider) {
    this.firstDispatcherProvider = firstDispatcherProvider;
    this.secondDispatcherProvider = secondDispatcherProvider;
    this.contextProvider = contextProvider;
    this.notificationQuotaStoreProvider = notificationQuotaStoreProvider;
    this.artifactsManagerProvider = artifactsManagerProvider;
    this.manifestStoreProvider = manifestStoreProvider;
    this.campaignStorageProvider = campaignStorageProvider;
    this.lambdaManagerProvider = lambdaManagerProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.sharedPreferencesFactoryProvider = sharedPreferencesFactoryProvider;
    this.apiInternalProvider = apiInternalProvider;
    this.quotaStoreProvider = quotaStoreProvider;
    this.supportedFeatureProviderProvider = supportedFeatureProviderProvider;
    this.jedAITaskProvider = jedAITaskProvider;
  }

  @Override
  public CampaignManager get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // not called and no CampaignManager is created.
    return new CampaignManager(
        firstDispatcherProvider.get(),
        secondDispatcherProvider.get(),
        contextProvider.get(),
        notificationQuotaStoreProvider.get(),
        artifactsManagerProvider.get(),
        manifestStoreProvider.get(),
        campaignStorageProvider.get(),
        lambdaManagerProvider.get(),
        eventSinkProvider.get(),
        systemTimeProvider.get(),
        sharedPreferencesFactoryProvider.get(),
        apiInternalProvider.get(),
        quotaStoreProvider.get(),
        supportedFeatureProviderProvider.get(),
        jedAITaskProvider.get());
  }
}

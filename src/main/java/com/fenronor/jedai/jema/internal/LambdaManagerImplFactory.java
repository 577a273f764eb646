package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;
import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi;
import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per JemaLambdaManager constructor parameter, resolved only inside get().
 */
public final class LambdaManagerImplFactory implements Factory<JemaLambdaManager> {
  public final Provider<JedAIApiInternal> apiInternalProvider;

  public final Provider<IJedAILambda> lambdaProvider;

  public final Provider<SystemTime> systemTimeProvider;

  public final Provider<CampaignLambdaApi> campaignLambdaApiProvider;

  public final Provider<CampaignStorage> campaignStorageProvider;

  public final Provider<CpuStatsProvider> cpuStatsProvider;

  public final Provider<ISharedPreferencesFactory> sharedPreferencesFactoryProvider;

  public final Provider<Context> contextProvider;

  /**
   * cpuStatsProvider must be the concrete CpuStatsProviderProvider, even though the field is typed
   * as any Provider<CpuStatsProvider>.
   */
  public LambdaManagerImplFactory(
      Provider<JedAIApiInternal> apiInternalProvider,
      Provider<IJedAILambda> lambdaProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<CampaignLambdaApi> campaignLambdaApiProvider,
      Provider<CampaignStorage> campaignStorageProvider,
      CpuStatsProviderProvider cpuStatsProvider,
      Provider<ISharedPreferencesFactory> sharedPreferencesFactoryProvider,
      Provider<Context> contextProvider) {
    this.apiInternalProvider = apiInternalProvider;
    this.lambdaProvider = lambdaProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.campaignLambdaApiProvider = campaignLambdaApiProvider;
    this.campaignStorageProvider = campaignStorageProvider;
    this.cpuStatsProvider = cpuStatsProvider;
    this.sharedPreferencesFactoryProvider = sharedPreferencesFactoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call resolves all eight providers in constructor order and returns a new manager.
   */
  @Override
  public JemaLambdaManager get() {
    return new JemaLambdaManager(
        apiInternalProvider.get(),
        lambdaProvider.get(),
        systemTimeProvider.get(),
        campaignLambdaApiProvider.get(),
        campaignStorageProvider.get(),
        cpuStatsProvider.get(),
        sharedPreferencesFactoryProvider.get(),
        contextProvider.get());
  }
}

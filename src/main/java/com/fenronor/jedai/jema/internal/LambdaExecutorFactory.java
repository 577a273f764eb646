package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LambdaExecutorFactory implements Factory<JemaDependencies> {
  public final Provider<CampaignStorage> campaignStorageProvider;

  public final Provider<IJedAILambda> lambdaProvider;

  public final Provider<AssetLoader> fileHelperProvider;

  public LambdaExecutorFactory(
      Provider<CampaignStorage> campaignStorageProvider,
      Provider<IJedAILambda> lambdaProvider,
      Provider<AssetLoader> fileHelperProvider) {
    this.campaignStorageProvider = campaignStorageProvider;
    this.lambdaProvider = lambdaProvider;
    this.fileHelperProvider = fileHelperProvider;
  }

  /**
   * Builds a new JemaDependencies from campaign storage, lambda and file helper on every call. A
   * provider that throws aborts it.
   */
  @Override
  public JemaDependencies get() {
    return new JemaDependencies(
        campaignStorageProvider.get(),
        lambdaProvider.get(),
        fileHelperProvider.get());
  }
}

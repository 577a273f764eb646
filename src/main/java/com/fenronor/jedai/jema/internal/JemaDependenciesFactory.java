package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JemaDependenciesFactory implements Factory<JemaDependencies> {
  public final Provider<CampaignStorage> campaignStorageProvider;

  public final Provider<IJedAILambda> lambdaProvider;

  public final Provider<FileHelper> fileHelperProvider;

  public JemaDependenciesFactory(
      Provider<CampaignStorage> campaignStorageProvider,
      Provider<IJedAILambda> lambdaProvider,
      Provider<FileHelper> fileHelperProvider) {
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

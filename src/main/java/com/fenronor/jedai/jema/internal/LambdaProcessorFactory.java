package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LambdaProcessorFactory implements Factory<CampaignLambdaEventHandler> {
  public final Provider<JemaDependencies> dependenciesProvider;

  public LambdaProcessorFactory(Provider<JemaDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * Each call builds a new handler and asks dependenciesProvider again for its dependencies.
   */
  @Override
  public CampaignLambdaEventHandler get() {
    return new CampaignLambdaEventHandler(dependenciesProvider.get());
  }
}

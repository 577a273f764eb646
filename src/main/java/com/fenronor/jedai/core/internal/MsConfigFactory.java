/*
 * Dagger factory that builds a new MsConfig from a PageTracker, an OnboardingState, a TagSource
 * and an Android Handler, each taken from its provider when get() is called. create, the only
 * entry point, stores the providers, and none of them is resolved before get().
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsConfigFactory implements Factory {
  private final Provider<PageTracker> pageProvider;

  private final Provider<OnboardingState> onboardingProvider;

  private final Provider<TagSource> mergerProvider;

  private final Provider<Handler> handlerProvider;

  private MsConfigFactory(Provider<PageTracker> pageProvider,
      Provider<OnboardingState> onboardingProvider, Provider<TagSource> mergerProvider,
      Provider<Handler> handlerProvider) {
    this.pageProvider = pageProvider;
    this.onboardingProvider = onboardingProvider;
    this.mergerProvider = mergerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // The providers are resolved left to right, page tracker first and Handler last. An exception
    // from any provider means no MsConfig is built.
    return new MsConfig(pageProvider.get(), onboardingProvider.get(), mergerProvider.get(), handlerProvider.get());
  }

  public static MsConfigFactory create(Provider<PageTracker> pageProvider,
      Provider<OnboardingState> onboardingProvider, Provider<TagSource> mergerProvider,
      Provider<Handler> handlerProvider) {
    return new MsConfigFactory(pageProvider, onboardingProvider, mergerProvider, handlerProvider);
  }
}

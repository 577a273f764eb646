/*
 * Dagger factory that constructs a PageExitTracker directly from an OnboardingStore and an
 * OnboardingCompleter, resolving both providers anew on every get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExitPageFactory implements Factory<PageExitTracker> {
  private final Provider<OnboardingStore> onboardingProvider;

  private final Provider<OnboardingCompleter> completeProvider;

  private ExitPageFactory(Provider<OnboardingStore> onboardingProvider,
      Provider<OnboardingCompleter> completeProvider) {
    this.onboardingProvider = onboardingProvider;
    this.completeProvider = completeProvider;
  }

  @Override
  public PageExitTracker get() {
    // Both providers are resolved on each call, and their results are passed in this order without
    // a null check.
    return new PageExitTracker(onboardingProvider.get(), completeProvider.get());
  }

  public static ExitPageFactory create(Provider<OnboardingStore> onboardingProvider,
      Provider<OnboardingCompleter> completeProvider) {
    return new ExitPageFactory(onboardingProvider, completeProvider);
  }
}

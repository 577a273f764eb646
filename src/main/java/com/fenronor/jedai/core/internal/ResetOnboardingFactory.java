/*
 * Supplies an onboarding resetter to the dependency graph by passing the app-enablement state from
 * its provider to OnboardingModule.provideOnboardingResetter.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetOnboardingFactory implements Factory {
  private final OnboardingModule source;

  private final Provider<AppEnablement> isEnabledByAppProvider;

  private ResetOnboardingFactory(OnboardingModule source,
      Provider<AppEnablement> isEnabledByAppProvider) {
    this.source = source;
    this.isEnabledByAppProvider = isEnabledByAppProvider;
  }

  public static ResetOnboardingFactory create(OnboardingModule source,
      Provider<AppEnablement> isEnabledByAppProvider) {
    return new ResetOnboardingFactory(source, isEnabledByAppProvider);
  }

  @Override
  public final Object get() {
    // The enablement value is looked up on each get() and not held here, and a null resetter from
    // the module fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(source.provideOnboardingResetter(isEnabledByAppProvider.get()));
  }
}

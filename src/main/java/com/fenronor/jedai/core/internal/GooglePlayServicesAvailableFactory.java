/*
 * Dagger factory that asks CoreModule for a PlayServicesAvailability, passing it an
 * ErrorDialogBuilder obtained from its provider on each get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GooglePlayServicesAvailableFactory implements Factory<PlayServicesAvailability> {
  private final CoreModule module;

  private final Provider<ErrorDialogBuilder> errorDialogProvider;

  private GooglePlayServicesAvailableFactory(CoreModule module,
      Provider<ErrorDialogBuilder> errorDialogProvider) {
    this.module = module;
    this.errorDialogProvider = errorDialogProvider;
  }

  @Override
  public PlayServicesAvailability get() {
    // The module method is invoked per call. A null result makes checkNotNullFromProvides throw
    // rather than inject a missing availability object.
    return Preconditions.checkNotNullFromProvides(module.providePlayServicesAvailability(errorDialogProvider.get()));
  }

  public static GooglePlayServicesAvailableFactory create(CoreModule module,
      Provider<ErrorDialogBuilder> errorDialogProvider) {
    return new GooglePlayServicesAvailableFactory(module, errorDialogProvider);
  }
}

/*
 * Dagger factory that produces the LocationSettingsChecker through
 * ServicesModule.provideCheckLocationSettings. It feeds that method a LocationSettingsResult, a
 * SystemTime and a ReportIDCreator, each drawn from its provider on every get call. The module
 * method is marked Singleton, but this factory holds no cache of its own.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationSettingsCheckerFactory implements Factory {
  private final ServicesModule module;

  private final Provider<LocationSettingsResult> resultProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<ReportIDCreator> creatorProvider;

  private LocationSettingsCheckerFactory(ServicesModule module,
      Provider<LocationSettingsResult> resultProvider, Provider<SystemTime> timeProvider,
      Provider<ReportIDCreator> creatorProvider) {
    this.module = module;
    this.resultProvider = resultProvider;
    this.timeProvider = timeProvider;
    this.creatorProvider = creatorProvider;
  }

  @Override
  public final Object get() {
    // All three providers are resolved on each call, yet the module builds the checker from the
    // ReportIDCreator alone. A null return is turned into an exception by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideCheckLocationSettings(resultProvider.get(), timeProvider.get(), creatorProvider.get()));
  }

  public static LocationSettingsCheckerFactory create(ServicesModule module,
      Provider<LocationSettingsResult> resultProvider, Provider<SystemTime> timeProvider,
      Provider<ReportIDCreator> creatorProvider) {
    return new LocationSettingsCheckerFactory(module, resultProvider, timeProvider, creatorProvider);
  }
}

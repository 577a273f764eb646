/*
 * Produces the flight recalculation object by handing a RecalcInput from inputProvider to
 * ConfigModule.provideFlightRecalculation.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlightRecalculationFactory implements Factory {
  private final ConfigModule configModule;

  private final Provider<RecalcInput> inputProvider;

  private FlightRecalculationFactory(ConfigModule configModule,
      Provider<RecalcInput> inputProvider) {
    this.configModule = configModule;
    this.inputProvider = inputProvider;
  }

  @Override
  public final Object get() {
    // The input is resolved first and the module is invoked on every get, with no caching here; a
    // null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(configModule.provideFlightRecalculation(inputProvider.get()));
  }

  public static FlightRecalculationFactory create(ConfigModule configModule,
      Provider<RecalcInput> inputProvider) {
    return new FlightRecalculationFactory(configModule, inputProvider);
  }
}

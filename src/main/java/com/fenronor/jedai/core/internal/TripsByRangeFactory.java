/*
 * Dagger factory that constructs a new TripAggregator on each get() from a Context, a
 * SharedPreferencesFactoryImpl and a TimerControl. Each is taken from its provider at call time.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripsByRangeFactory implements Factory<TripAggregator> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesFactoryImpl> factoryProvider;

  private final Provider<TimerControl> timerProvider;

  private TripsByRangeFactory(Provider<Context> contextProvider,
      Provider<SharedPreferencesFactoryImpl> factoryProvider,
      Provider<TimerControl> timerProvider) {
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
    this.timerProvider = timerProvider;
  }

  @Override
  public TripAggregator get() {
    // The concrete SharedPreferencesFactoryImpl is injected here, not the
    // ISharedPreferencesFactory interface. This binding therefore needs the implementation class
    // itself to be providable.
    return new TripAggregator(contextProvider.get(), factoryProvider.get(), timerProvider.get());
  }

  public static TripsByRangeFactory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesFactoryImpl> factoryProvider,
      Provider<TimerControl> timerProvider) {
    return new TripsByRangeFactory(contextProvider, factoryProvider, timerProvider);
  }
}

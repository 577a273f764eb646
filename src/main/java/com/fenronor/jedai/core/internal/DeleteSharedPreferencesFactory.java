/*
 * Creates a DebugEventStore from a StorageDirectory, a SystemTime and a DebugEventCollector. All
 * three providers are resolved on each get() call, and a new store is returned each time. create()
 * only captures the providers.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteSharedPreferencesFactory implements Factory<DebugEventStore> {
  private final Provider<StorageDirectory> dirProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<DebugEventCollector> collectorProvider;

  private DeleteSharedPreferencesFactory(Provider<StorageDirectory> dirProvider,
      Provider<SystemTime> timeProvider, Provider<DebugEventCollector> collectorProvider) {
    this.dirProvider = dirProvider;
    this.timeProvider = timeProvider;
    this.collectorProvider = collectorProvider;
  }

  public static DeleteSharedPreferencesFactory create(Provider<StorageDirectory> dirProvider,
      Provider<SystemTime> timeProvider, Provider<DebugEventCollector> collectorProvider) {
    return new DeleteSharedPreferencesFactory(dirProvider, timeProvider, collectorProvider);
  }

  @Override
  public DebugEventStore get() {
    // Argument order matches the DebugEventStore constructor: directory, time, then collector.
    return new DebugEventStore(dirProvider.get(), timeProvider.get(), collectorProvider.get());
  }
}

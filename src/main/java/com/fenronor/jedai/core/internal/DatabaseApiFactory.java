/*
 * Dagger factory for JedAIDatabaseApi. The create method stores three providers, and each get call
 * pulls one value from each provider and passes them to a new JedAIDatabaseApi. Nothing is cached
 * here, so any sharing depends on the providers' own scopes.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.repository.JedAIDatabaseApi;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseApiFactory implements Factory {
  private final Provider<DatabaseSource> dataProvider;

  private final Provider<DebugEventCollector> collectorProvider;

  private final Provider<DatabaseHelper> helperProvider;

  private DatabaseApiFactory(Provider<DatabaseSource> dataProvider,
      Provider<DebugEventCollector> collectorProvider, Provider<DatabaseHelper> helperProvider) {
    this.dataProvider = dataProvider;
    this.collectorProvider = collectorProvider;
    this.helperProvider = helperProvider;
  }

  public static DatabaseApiFactory create(Provider<DatabaseSource> dataProvider,
      Provider<DebugEventCollector> collectorProvider, Provider<DatabaseHelper> helperProvider) {
    return new DatabaseApiFactory(dataProvider, collectorProvider, helperProvider);
  }

  @Override
  public final Object get() {
    // Argument order must match the JedAIDatabaseApi constructor: the database source, then the
    // debug event collector, then the database helper.
    return new JedAIDatabaseApi(dataProvider.get(), collectorProvider.get(), helperProvider.get());
  }
}

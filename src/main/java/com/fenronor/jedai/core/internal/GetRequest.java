/*
 * Dagger factory for the AVG StatsCalculator binding. get() pulls a DatabaseApi from its provider
 * and passes it to HttpRequestHeader.provideAvgStats, which builds a SimpleStatsCalculator with
 * its flag set to true.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetRequest implements Factory {
  private final HttpRequestHeader module;

  private final Provider<DatabaseApi> apiProvider;

  private GetRequest(HttpRequestHeader module, Provider<DatabaseApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static GetRequest create(HttpRequestHeader module, Provider<DatabaseApi> apiProvider) {
    return new GetRequest(module, apiProvider);
  }

  @Override
  public final Object get() {
    // If the module returns null, this throws NullPointerException. This class keeps nothing
    // between calls, so each get() invokes the module method again.
    return Preconditions.checkNotNullFromProvides(module.provideAvgStats(apiProvider.get()));
  }
}

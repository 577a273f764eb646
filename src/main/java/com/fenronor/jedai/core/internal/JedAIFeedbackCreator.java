/*
 * Dagger factory that builds a new DebugLogPacker on every get() from a RealtimeClock and a
 * DatabaseApi, both resolved on each call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIFeedbackCreator implements Factory {
  private final Provider<RealtimeClock> realtimeProvider;

  private final Provider<DatabaseApi> apiProvider;

  private JedAIFeedbackCreator(Provider<RealtimeClock> realtimeProvider,
      Provider<DatabaseApi> apiProvider) {
    this.realtimeProvider = realtimeProvider;
    this.apiProvider = apiProvider;
  }

  public static JedAIFeedbackCreator create(Provider<RealtimeClock> realtimeProvider,
      Provider<DatabaseApi> apiProvider) {
    return new JedAIFeedbackCreator(realtimeProvider, apiProvider);
  }

  @Override
  public final Object get() {
    // The clock comes first and the database second, matching the order of the DebugLogPacker
    // constructor.
    return new DebugLogPacker(realtimeProvider.get(), apiProvider.get());
  }
}

/*
 * Dagger factory that wraps the ActivityModel list feed from its provider in a new
 * ActivityConsumer on each get call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class EndIntervalEventFactory implements Factory {
  private final Provider<DataFeed<List<ActivityModel>>> msProvider;

  private EndIntervalEventFactory(Provider<DataFeed<List<ActivityModel>>> msProvider) {
    this.msProvider = msProvider;
  }

  public static EndIntervalEventFactory create(
      Provider<DataFeed<List<ActivityModel>>> msProvider) {
    return new EndIntervalEventFactory(msProvider);
  }

  @Override
  public final Object get() {
    // A feed is requested on every call; whether callers share one depends on the provider's
    // scope.
    return new ActivityConsumer(msProvider.get());
  }
}

/*
 * Dagger factory that wraps the DebugEventCollector from its provider in a new FeedbackGenerator
 * on each get() call. Because the constructor is private, create is the only entry point.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackFactory implements Factory {
  private final Provider<DebugEventCollector> collectorProvider;

  private FeedbackFactory(Provider<DebugEventCollector> collectorProvider) {
    this.collectorProvider = collectorProvider;
  }

  @Override
  public final Object get() {
    return new FeedbackGenerator(collectorProvider.get());
  }

  public static FeedbackFactory create(Provider<DebugEventCollector> collectorProvider) {
    return new FeedbackFactory(collectorProvider);
  }
}

/*
 * Dagger factory that asks an ActivityModelSource to fetch a value, passing it a DebugLogs
 * instance from its provider, and returns that value once it is known not to be null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModelListFactory implements Factory<Object> {
  private final ActivityModelSource source;

  private final Provider<DebugLogs> debugLogsProvider;

  private ActivityModelListFactory(ActivityModelSource source, Provider<DebugLogs> debugLogsProvider) {
    this.source = source;
    this.debugLogsProvider = debugLogsProvider;
  }

  @Override
  public Object get() {
    // The DebugLogs provider is asked again on every call, and checkNotNullFromProvides turns a
    // null result from fetch into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(source.fetch(debugLogsProvider.get()));
  }

  public static ActivityModelListFactory create(ActivityModelSource source,
      Provider<DebugLogs> debugLogsProvider) {
    return new ActivityModelListFactory(source, debugLogsProvider);
  }
}

/*
 * Dagger factory that has StackTraceSource build a StackTraceResult from the
 * StackTraceSourceProvider fetched on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StackTraceFactory implements Factory<StackTraceResult> {
  private final StackTraceSource source;

  private final Provider<StackTraceSourceProvider> sourceProvider;

  private StackTraceFactory(
      StackTraceSource source,
      Provider<StackTraceSourceProvider> sourceProvider) {
    this.source = source;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public StackTraceResult get() {
    // checkNotNullFromProvides turns a null from provideStackTrace into an exception, so get never
    // returns null.
    return Preconditions.checkNotNullFromProvides(source.provideStackTrace(sourceProvider.get()));
  }

  public static StackTraceFactory create(
      StackTraceSource source,
      Provider<StackTraceSourceProvider> sourceProvider) {
    return new StackTraceFactory(source, sourceProvider);
  }
}

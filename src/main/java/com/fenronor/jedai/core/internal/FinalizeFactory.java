/*
 * Builds a TaskRunner from five providers: the SDK SystemTime, a Scheduler, an ErrorReporter, an
 * Executor and a TimezoneProvider.Offset. Every get constructs a new TaskRunner and resolves each
 * provider again in constructor order. Because the constructor is private, create is the only
 * entry point.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class FinalizeFactory implements Factory {
  private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;
  
  private final Provider<Scheduler> schedulerProvider;
  
  private final Provider<ErrorReporter> errorReporterProvider;
  
  private final Provider<Executor> executorProvider;
  
  private final Provider<TimezoneProvider.Offset> offsetProvider;
  
  private FinalizeFactory(Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      Provider<Scheduler> schedulerProvider, Provider<ErrorReporter> errorReporterProvider,
      Provider<Executor> executorProvider,
      Provider<TimezoneProvider.Offset> offsetProvider) {
    this.timeProvider = timeProvider;
    this.schedulerProvider = schedulerProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.executorProvider = executorProvider;
    this.offsetProvider = offsetProvider;
  }
  
  @Override
  public Object get() {
    // A new TaskRunner is built on each call, so callers share one instance only if the binding
    // that uses this factory caches it.
    return new TaskRunner( timeProvider.get(), schedulerProvider.get(), errorReporterProvider.get(), executorProvider.get(), offsetProvider.get());
  }
  
  public static FinalizeFactory create(
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      Provider<Scheduler> schedulerProvider, Provider<ErrorReporter> errorReporterProvider,
      Provider<Executor> executorProvider,
      Provider<TimezoneProvider.Offset> offsetProvider) {
    return new FinalizeFactory(timeProvider, schedulerProvider, errorReporterProvider, executorProvider, offsetProvider);
  }
}

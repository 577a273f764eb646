/*
 * Dagger factory that builds a StatsReporter from nine providers. They supply a report writer, a
 * report context, foreground and permission state, an Android Handler, system time, a StatsStore,
 * an IReportFactory and a DebugEventCollector. create only stores the providers, since the
 * constructor is private. Every get() resolves all nine in that order and returns a new reporter,
 * so its Handler and StatsStore are whatever those providers hand out at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoveSharedPrefsFactory implements Factory {
  private final Provider<ReportWriter> outputProvider;

  private final Provider<ReportContext> contextProvider;

  private final Provider<ForegroundState> foregroundProvider;

  private final Provider<PermissionState> permissionProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<StatsStore> drawableProvider;

  private final Provider<IReportFactory> factoryProvider;

  private final Provider<DebugEventCollector> collectorProvider;

  private MoveSharedPrefsFactory(
      Provider<ReportWriter> outputProvider,
      Provider<ReportContext> contextProvider,
      Provider<ForegroundState> foregroundProvider,
      Provider<PermissionState> permissionProvider,
      Provider<Handler> handlerProvider,
      Provider<SystemTime> timeProvider,
      Provider<StatsStore> drawableProvider,
      Provider<IReportFactory> factoryProvider,
      Provider<DebugEventCollector> collectorProvider) {
    this.outputProvider = outputProvider;
    this.contextProvider = contextProvider;
    this.foregroundProvider = foregroundProvider;
    this.permissionProvider = permissionProvider;
    this.handlerProvider = handlerProvider;
    this.timeProvider = timeProvider;
    this.drawableProvider = drawableProvider;
    this.factoryProvider = factoryProvider;
    this.collectorProvider = collectorProvider;
  }

  @Override
  public final Object get() {
    // Any work the reporter posts through the Handler runs on that Handler's Looper thread. That
    // thread is chosen by the Handler binding, not by this factory.
    return new StatsReporter(outputProvider.get(), contextProvider.get(), foregroundProvider.get(), permissionProvider.get(), handlerProvider.get(), timeProvider.get(), drawableProvider.get(), factoryProvider.get(), collectorProvider.get());
  }

  public static MoveSharedPrefsFactory create(
      Provider<ReportWriter> outputProvider,
      Provider<ReportContext> contextProvider,
      Provider<ForegroundState> foregroundProvider,
      Provider<PermissionState> permissionProvider,
      Provider<Handler> handlerProvider,
      Provider<SystemTime> timeProvider,
      Provider<StatsStore> drawableProvider,
      Provider<IReportFactory> factoryProvider,
      Provider<DebugEventCollector> collectorProvider) {
    // The argument order mirrors the constructor. Swapping two providers of different types fails
    // to compile, which keeps the wiring consistent.
    return new MoveSharedPrefsFactory(outputProvider, contextProvider, foregroundProvider, permissionProvider, handlerProvider, timeProvider, drawableProvider, factoryProvider, collectorProvider);
  }
}

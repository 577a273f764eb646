/*
 * Supplies the visit detector to the dependency graph. ServiceModule2.provideVisitDetector
 * receives eight dependencies, each drawn from its own provider: context, device properties,
 * system time, detector settings, visit store, location history, task and debug event collector.
 * Creation goes only through the static create method, because the constructor is private. Each
 * get() fetches fresh values from every provider and rejects a null result from the module.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReporterFactory implements Factory {
  private final ServiceModule2 serviceModule;

  private final Provider<Context> contextProvider;

  private final Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  private final Provider<DetectorSettings> setProvider;

  private final Provider<VisitStore> visitStoreProvider;

  private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;

  private final Provider<com.fenronor.jedai.core.service.JedAITask> jedAITaskProvider;

  private final Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider;

  /**
   * Stores the module and the eight providers as given, with no checks, so a null provider
   * surfaces only when get() calls it.
   */
  private ReporterFactory(ServiceModule2 serviceModule, Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<DetectorSettings> setProvider, Provider<VisitStore> visitStoreProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider,
      Provider<com.fenronor.jedai.core.service.JedAITask> jedAITaskProvider,
      Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider) {
    this.serviceModule = serviceModule;
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.setProvider = setProvider;
    this.visitStoreProvider = visitStoreProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.jedAITaskProvider = jedAITaskProvider;
    this.debugEventCollectorProvider = debugEventCollectorProvider;
  }

  /**
   * Parameter order must match the constructor exactly, because several providers share no type
   * that would catch a swapped argument, such as the context, task and collector providers.
   */
  public static ReporterFactory create(ServiceModule2 serviceModule,
      Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<DetectorSettings> setProvider, Provider<VisitStore> visitStoreProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider,
      Provider<com.fenronor.jedai.core.service.JedAITask> jedAITaskProvider,
      Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider) {
    return new ReporterFactory(serviceModule, contextProvider, devicePropertiesProvider, systemTimeProvider, setProvider, visitStoreProvider, locationHistoryProvider, jedAITaskProvider, debugEventCollectorProvider);
  }

  @Override
  public final Object get() {
    // Java evaluates arguments left to right, so the providers are queried in this order, which is
    // also the parameter order of provideVisitDetector. If any provider throws, the module is
    // never called. A null from the module is turned into a NullPointerException by Dagger's
    // precondition.
    return Preconditions.checkNotNullFromProvides(serviceModule.provideVisitDetector(contextProvider.get(), devicePropertiesProvider.get(), systemTimeProvider.get(), setProvider.get(), visitStoreProvider.get(), locationHistoryProvider.get(), jedAITaskProvider.get(), debugEventCollectorProvider.get()));
  }
}

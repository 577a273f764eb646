/*
 * Creates a new LocationSettingsHelper on every get from six providers: a ControlAccessCompanion,
 * the FenronorNetworkCallFactory, SystemTime, a DebugEventCollector, the shared-preferences
 * factory and an Android Context. Each provider is queried once per get, and the factory keeps no
 * instance between calls. Any reuse of the helper or of its inputs is therefore decided by the
 * providers passed to create, or by whatever wraps this factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSettingsFactory implements Factory {
  private final Provider<ControlAccessCompanion> companionProvider;

  private final Provider<FenronorNetworkCallFactory> networkProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<DebugEventCollector> collectorProvider;

  private final Provider<ISharedPreferencesFactory> prefsFactoryProvider;

  private final Provider<Context> contextProvider;

  private LocationSettingsFactory(Provider<ControlAccessCompanion> companionProvider,
      Provider<FenronorNetworkCallFactory> networkProvider, Provider<SystemTime> timeProvider,
      Provider<DebugEventCollector> collectorProvider,
      Provider<ISharedPreferencesFactory> prefsFactoryProvider, Provider<Context> contextProvider) {
    this.companionProvider = companionProvider;
    this.networkProvider = networkProvider;
    this.timeProvider = timeProvider;
    this.collectorProvider = collectorProvider;
    this.prefsFactoryProvider = prefsFactoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Java evaluates arguments left to right, so the providers are resolved in exactly this order;
    // if one throws, the later ones are not queried and no helper is constructed.
    return new LocationSettingsHelper(companionProvider.get(), networkProvider.get(), timeProvider.get(), collectorProvider.get(), prefsFactoryProvider.get(), contextProvider.get());
  }

  public static LocationSettingsFactory create(Provider<ControlAccessCompanion> companionProvider,
      Provider<FenronorNetworkCallFactory> networkProvider, Provider<SystemTime> timeProvider,
      Provider<DebugEventCollector> collectorProvider,
      Provider<ISharedPreferencesFactory> prefsFactoryProvider, Provider<Context> contextProvider) {
    return new LocationSettingsFactory(companionProvider, networkProvider, timeProvider, collectorProvider, prefsFactoryProvider, contextProvider);
  }
}

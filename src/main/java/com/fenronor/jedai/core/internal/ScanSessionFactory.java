/*
 * Dagger factory that builds a DeviceCleanupChecker from five providers: the cleanup store, timer
 * control, simple report sender, Android context and device properties. Each get() asks every
 * provider once, in that order, and constructs a new checker from the results. Any sharing of
 * checkers depends on how the factory is wrapped by its caller, not on this class.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanSessionFactory implements Factory {
  private final Provider<CleanupStore> storeProvider;

  private final Provider<TimerControl> timerControlProvider;

  private final Provider<ReportSender.Simple> senderProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> propertiesProvider;

  private ScanSessionFactory(Provider<CleanupStore> storeProvider,
      Provider<TimerControl> timerControlProvider,
      Provider<ReportSender.Simple> senderProvider, Provider<Context> contextProvider,
      Provider<DeviceProperties> propertiesProvider) {
    this.storeProvider = storeProvider;
    this.timerControlProvider = timerControlProvider;
    this.senderProvider = senderProvider;
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public final Object get() {
    CleanupStore store = storeProvider.get();
    TimerControl timerControl = timerControlProvider.get();
    ReportSender.Simple sender = senderProvider.get();
    Context context = contextProvider.get();
    DeviceProperties properties = propertiesProvider.get();
    // The argument order here must match DeviceCleanupChecker's constructor. Each provider is
    // unwrapped into a local first, so it is resolved exactly once per checker.
    return new DeviceCleanupChecker(store, timerControl, sender, context, properties);
  }

  /**
   * The only way to get a factory, since the constructor is private; the five providers are stored
   * unchanged for later get() calls.
   */
  public static ScanSessionFactory create(Provider<CleanupStore> storeProvider,
      Provider<TimerControl> timerControlProvider,
      Provider<ReportSender.Simple> senderProvider, Provider<Context> contextProvider,
      Provider<DeviceProperties> propertiesProvider) {
    return new ScanSessionFactory(storeProvider, timerControlProvider, senderProvider, contextProvider, propertiesProvider);
  }
}

/*
 * Dagger factory that builds a new MicrosegmentGroupConfigurator directly, with no module method,
 * from a UserStatsStore, CapabilityChecker, EventDispatcher and Android Handler. The four
 * providers are kept unresolved, and each get() call asks every one of them for an instance.
 * Whether dependencies are shared between configurators therefore depends on how those providers
 * are scoped.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigureActiveMicrosegmentGroupsFactory implements Factory<MicrosegmentGroupConfigurator> {
  private final Provider<UserStatsStore> statsProvider;

  private final Provider<CapabilityChecker> capabilitiesProvider;

  private final Provider<EventDispatcher> dispatcherProvider;

  private final Provider<Handler> handlerProvider;

  private ConfigureActiveMicrosegmentGroupsFactory(
      Provider<UserStatsStore> statsProvider,
      Provider<CapabilityChecker> capabilitiesProvider,
      Provider<EventDispatcher> dispatcherProvider, Provider<Handler> handlerProvider) {
    this.statsProvider = statsProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MicrosegmentGroupConfigurator get() {
    // Arguments are resolved in constructor order, and no null check is applied to the new object.
    return new MicrosegmentGroupConfigurator(statsProvider.get(), capabilitiesProvider.get(), dispatcherProvider.get(), handlerProvider.get());
  }

  /**
   * Static entry point used in place of the private constructor; it stores the providers and
   * resolves none of them.
   */
  public static ConfigureActiveMicrosegmentGroupsFactory create(
      Provider<UserStatsStore> statsProvider,
      Provider<CapabilityChecker> capabilitiesProvider,
      Provider<EventDispatcher> dispatcherProvider, Provider<Handler> handlerProvider) {
    return new ConfigureActiveMicrosegmentGroupsFactory(statsProvider, capabilitiesProvider, dispatcherProvider, handlerProvider);
  }
}

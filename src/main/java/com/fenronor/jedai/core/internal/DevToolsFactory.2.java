/*
 * Dagger factory that assembles DevTools through DevToolsModule from four injected parts: a
 * tracker, a store, an always-show option and a displacement option. The module instance is held
 * directly, while the four parts stay behind providers until get() runs, so each call resolves all
 * of them afresh.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.DevTools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DevToolsFactory implements Factory<DevTools> {
  private final DevToolsModule config;

  private final Provider<DevToolsTracker> trackerProvider;

  private final Provider<DevToolsStore> storeProvider;

  private final Provider<AlwaysShowOption> alwaysShowProvider;

  private final Provider<DisplacementOption> displacementProvider;

  private DevToolsFactory(DevToolsModule config, Provider<DevToolsTracker> trackerProvider,
      Provider<DevToolsStore> storeProvider, Provider<AlwaysShowOption> alwaysShowProvider,
      Provider<DisplacementOption> displacementProvider) {
    this.config = config;
    this.trackerProvider = trackerProvider;
    this.storeProvider = storeProvider;
    this.alwaysShowProvider = alwaysShowProvider;
    this.displacementProvider = displacementProvider;
  }

  @Override
  public DevTools get() {
    // Dependencies are resolved left to right and passed in the order provideDevTools declares. A
    // null DevTools from the module fails immediately here.
    return Preconditions.checkNotNullFromProvides(config.provideDevTools(trackerProvider.get(), storeProvider.get(), alwaysShowProvider.get(), displacementProvider.get()));
  }

  /**
   * The module and four providers must be passed in this order to line up with the constructor's
   * parameters.
   */
  public static DevToolsFactory create(DevToolsModule config,
      Provider<DevToolsTracker> trackerProvider, Provider<DevToolsStore> storeProvider,
      Provider<AlwaysShowOption> alwaysShowProvider,
      Provider<DisplacementOption> displacementProvider) {
    return new DevToolsFactory(config, trackerProvider, storeProvider, alwaysShowProvider, displacementProvider);
  }
}

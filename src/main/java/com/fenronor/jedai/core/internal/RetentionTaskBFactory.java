/*
 * Dagger factory producing a new RetentionTaskB from a ScoreEngine, a ConfigSource and an
 * EngineDependencies.Provider each time get is called. The factory is obtained through create,
 * which only stores the three providers. Each get call resolves them in that order and passes them
 * straight to the constructor.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetentionTaskBFactory implements Factory {
  private final Provider<ScoreEngine> scoreEngineProvider;

  private final Provider<ConfigSource> configSourceProvider;

  /**
   * Holds a javax.inject Provider of the nested EngineDependencies.Provider type, so get yields
   * that provider object itself rather than a dependency.
   */
  private final Provider<EngineDependencies.Provider> dependenciesProvider;

  private RetentionTaskBFactory(
      Provider<ScoreEngine> scoreEngineProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<EngineDependencies.Provider> dependenciesProvider) {
    this.scoreEngineProvider = scoreEngineProvider;
    this.configSourceProvider = configSourceProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final Object get() {
    ScoreEngine scoreEngine = scoreEngineProvider.get();
    ConfigSource configSource = configSourceProvider.get();
    EngineDependencies.Provider dependencies = dependenciesProvider.get();
    // A fresh task is built on every call; reuse depends on how the caller scopes this factory.
    return new RetentionTaskB(scoreEngine, configSource, dependencies);
  }

  public static RetentionTaskBFactory create(
      Provider<ScoreEngine> scoreEngineProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<EngineDependencies.Provider> dependenciesProvider) {
    return new RetentionTaskBFactory(scoreEngineProvider, configSourceProvider, dependenciesProvider);
  }
}

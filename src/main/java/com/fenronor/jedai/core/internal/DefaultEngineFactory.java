/*
 * Builds a DefaultEngine from three providers as a Dagger Factory. create stores the providers,
 * and get resolves each one and hands the results to the engine constructor. No engine is cached
 * here, so whether engines are shared depends on how the providers or the wrapping binding are
 * scoped.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultEngineFactory implements Factory<DefaultEngine> {
  private final Provider<EngineConfig> engineConfigProvider;

  private final Provider<ConfigSource> configSourceProvider;

  private final Provider<Logging.Logger> loggerProvider;

  private DefaultEngineFactory(Provider<EngineConfig> engineConfigProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<Logging.Logger> loggerProvider) {
    this.engineConfigProvider = engineConfigProvider;
    this.configSourceProvider = configSourceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultEngine get() {
    // Each call builds a new DefaultEngine. The engine config, config source and logger
    // are resolved in that order.
    return new DefaultEngine(engineConfigProvider.get(), configSourceProvider.get(), loggerProvider.get());
  }

  /**
   * Static entry point; the private constructor leaves this as the only way to obtain the factory.
   */
  public static DefaultEngineFactory create(Provider<EngineConfig> engineConfigProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<Logging.Logger> loggerProvider) {
    return new DefaultEngineFactory(engineConfigProvider, configSourceProvider, loggerProvider);
  }
}

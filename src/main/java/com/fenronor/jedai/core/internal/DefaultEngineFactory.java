package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultEngineFactory implements Factory<DefaultEngine> {
  private final Provider<EngineConfig> engineConfigProvider;

  private final Provider<ConfigSource> configSourceProvider;

  private final Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider;

  private DefaultEngineFactory(Provider<EngineConfig> engineConfigProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider) {
    this.engineConfigProvider = engineConfigProvider;
    this.configSourceProvider = configSourceProvider;
    this.timeZoneSourceProvider = timeZoneSourceProvider;
  }

  @Override
  public DefaultEngine get() {
    // Each call builds a new DefaultEngine. The engine config, config source and time zone source
    // are resolved in that order.
    return new DefaultEngine(engineConfigProvider.get(), configSourceProvider.get(), timeZoneSourceProvider.get());
  }

  public static DefaultEngineFactory create(Provider<EngineConfig> engineConfigProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<TimezoneOffset.TimeZoneSource> timeZoneSourceProvider) {
    return new DefaultEngineFactory(engineConfigProvider, configSourceProvider, timeZoneSourceProvider);
  }
}

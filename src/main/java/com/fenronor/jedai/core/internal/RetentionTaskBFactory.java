package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetentionTaskBFactory implements Factory {
  private final Provider<RetentionStore> retentionStoreProvider;

  private final Provider<ConfigSource> configSourceProvider;

  private final Provider<TimezoneOffsetSource.Listener> timezoneListenerProvider;

  private RetentionTaskBFactory(
      Provider<RetentionStore> retentionStoreProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<TimezoneOffsetSource.Listener> timezoneListenerProvider) {
    this.retentionStoreProvider = retentionStoreProvider;
    this.configSourceProvider = configSourceProvider;
    this.timezoneListenerProvider = timezoneListenerProvider;
  }

  @Override
  public final Object get() {
    RetentionStore retentionStore = retentionStoreProvider.get();
    ConfigSource configSource = configSourceProvider.get();
    TimezoneOffsetSource.Listener timezoneListener = timezoneListenerProvider.get();
    return new RetentionTaskB(retentionStore, configSource, timezoneListener);
  }

  public static RetentionTaskBFactory create(
      Provider<RetentionStore> retentionStoreProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<TimezoneOffsetSource.Listener> timezoneListenerProvider) {
    return new RetentionTaskBFactory(retentionStoreProvider, configSourceProvider, timezoneListenerProvider);
  }
}

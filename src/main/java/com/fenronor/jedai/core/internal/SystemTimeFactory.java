/*
 * Builds a TimeTracker from five inputs: the Android Context, SystemTime, a LocaleSource, an
 * ISharedPreferencesFactory and a MetaDataGenerator. create captures the providers, and every get
 * resolves all of them, so each call produces a separate tracker. The preferences dependency is
 * typed to the ISharedPreferencesFactory interface, so any implementation bound to it can be used.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemTimeFactory implements Factory<TimeTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<LocaleSource> localeSourceProvider;

  private final Provider<ISharedPreferencesFactory> iSharedPreferencesFactoryProvider;

  private final Provider<MetaDataGenerator> metaDataGeneratorProvider;

  private SystemTimeFactory(Provider<Context> contextProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<LocaleSource> localeSourceProvider,
      Provider<ISharedPreferencesFactory> iSharedPreferencesFactoryProvider,
      Provider<MetaDataGenerator> metaDataGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.localeSourceProvider = localeSourceProvider;
    this.iSharedPreferencesFactoryProvider = iSharedPreferencesFactoryProvider;
    this.metaDataGeneratorProvider = metaDataGeneratorProvider;
  }

  @Override
  public TimeTracker get() {
    // Resolution order follows the constructor parameters. An exception from any provider aborts
    // the call before the tracker is built.
    return new TimeTracker(contextProvider.get(), systemTimeProvider.get(), localeSourceProvider.get(), iSharedPreferencesFactoryProvider.get(), metaDataGeneratorProvider.get());
  }

  /**
   * Arguments are stored and forwarded by position, so they must appear in the same order the
   * TimeTracker constructor expects.
   */
  public static SystemTimeFactory create(Provider<Context> contextProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<LocaleSource> localeSourceProvider,
      Provider<ISharedPreferencesFactory> iSharedPreferencesFactoryProvider,
      Provider<MetaDataGenerator> metaDataGeneratorProvider) {
    return new SystemTimeFactory(contextProvider, systemTimeProvider, localeSourceProvider, iSharedPreferencesFactoryProvider, metaDataGeneratorProvider);
  }
}

/*
 * Dagger factory that supplies a LogStore by calling AppModule.provideLogs with the provider's
 * Context each time get() runs. The result passes through checkNotNullFromProvides, which throws a
 * NullPointerException if the module method returned null.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogsFactory implements Factory<LogStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private LogsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final LogStore get() {
    return Preconditions.checkNotNullFromProvides(module.provideLogs(contextProvider.get()));
  }

  public static LogsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new LogsFactory(module, contextProvider);
  }
}

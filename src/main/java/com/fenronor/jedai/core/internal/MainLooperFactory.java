/*
 * Dagger factory that turns a provided AsyncSource into an AsyncResult by calling
 * AbortBroadcastModule.provide.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainLooperFactory implements Factory<AsyncResult>
{
  private final AbortBroadcastModule module;

  private final Provider<AsyncSource> asyncSourceProvider;

  @Override
  public final AsyncResult get()
  {
    // The source is fetched anew on each get call. If the module returns null,
    // checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.provide(asyncSourceProvider.get()));
  }

  public static MainLooperFactory create(
      AbortBroadcastModule module, Provider<AsyncSource> asyncSourceProvider)
  {
    return new MainLooperFactory(module, asyncSourceProvider);
  }

  private MainLooperFactory(AbortBroadcastModule module,
      Provider<AsyncSource> asyncSourceProvider)
  {
    this.module = module;
    this.asyncSourceProvider = asyncSourceProvider;
  }
}

/*
 * Dagger factory that builds a Status from a provided Result through StatusModule.provideStatus.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatusFactory implements Factory<Status>
{
  private final StatusModule module;

  private final Provider<Result> resultProvider;

  @Override
  public final Status get()
  {
    // A new Result is requested each call, and a null Status makes checkNotNullFromProvides throw
    // rather than return null.
    return Preconditions.checkNotNullFromProvides(module.provideStatus(
        resultProvider.get()));
  }

  public static StatusFactory create(StatusModule module,
      Provider<Result> resultProvider)
  {
    return new StatusFactory(module, resultProvider);
  }

  private StatusFactory(StatusModule module, Provider<Result> resultProvider)
  {
    this.module = module;
    this.resultProvider = resultProvider;
  }
}

/*
 * Dagger factory that asks CoreModule for an ActivityTransitionHandler, handing it an Android
 * Context resolved from a provider on each get() call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityTransitionHandlerFactory implements Factory<ActivityTransitionHandler> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private ActivityTransitionHandlerFactory(CoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityTransitionHandler get() {
    // The module method runs again on every call, and a null return makes checkNotNullFromProvides
    // throw instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideActivityTransitionHandler(contextProvider.get()));
  }

  public static ActivityTransitionHandlerFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new ActivityTransitionHandlerFactory(module, contextProvider);
  }
}

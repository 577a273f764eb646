/*
 * Dagger factory that produces a new MediaDirs from the Context its provider supplies on each
 * get() call; create() is the only entry point because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextMediaDirsFactory
  implements Factory
{
  private final Provider<Context> contextProvider;

  private ContextMediaDirsFactory(Provider<Context> provider)
  {
    this.contextProvider = provider;
  }

  public static ContextMediaDirsFactory create(Provider<Context> provider)
  {
    return new ContextMediaDirsFactory(provider);
  }

  public final Object get()
  {
    return new MediaDirs((Context)this.contextProvider.get());
  }
}

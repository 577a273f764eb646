/*
 * Dagger factory that builds a new TimeAwareComponent on each get() call, passing it the Context
 * and SystemTime taken from the two providers given to create().
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyFileFactory implements Factory {
   private final Provider<Context> contextProvider;
   private final Provider<SystemTime> timeProvider;

   private CopyFileFactory(Provider<Context> contextProvider, Provider<SystemTime> timeProvider) {
      this.contextProvider = contextProvider;
      this.timeProvider = timeProvider;
   }

   public static CopyFileFactory create(Provider<Context> contextProvider, Provider<SystemTime> timeProvider) {
      return new CopyFileFactory(contextProvider, timeProvider);
   }

   @Override
   public final Object get() {
      // Both providers are queried when get() runs, not when the factory is created, so each
      // component receives whatever those providers return at that moment.
      return new TimeAwareComponent(this.contextProvider.get(), this.timeProvider.get());
   }
}

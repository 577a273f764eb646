/*
 * Dagger factory that delegates to StatusModule.provideStatusService, passing it a StatusSource
 * fetched from the provider each time get() runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleProvidesFactory implements Factory {
   private final StatusModule module;
   private final Provider<StatusSource> statusProvider;

   private ModuleProvidesFactory(StatusModule module, Provider<StatusSource> statusProvider) {
      this.module = module;
      this.statusProvider = statusProvider;
   }

   public static ModuleProvidesFactory create(StatusModule module, Provider<StatusSource> statusProvider) {
      return new ModuleProvidesFactory(module, statusProvider);
   }

   @Override
   public final Object get() {
      // checkNotNullFromProvides throws if the module method returns null, so get() never returns
      // null; the cast fixes the result as a StatusService.
      return (StatusService)Preconditions.checkNotNullFromProvides(this.module.provideStatusService(this.statusProvider.get()));
   }
}

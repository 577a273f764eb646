/*
 * Supplies the MicrosegmentsRepo binding. It asks a MicrosegmentsRepoImpl provider for an
 * implementation and passes it through the module's provideMicrosegmentsRepo method. No
 * memoization happens here; the component wraps this factory in DoubleCheck.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MicrosegmentsModule_ProvideMicrosegmentsRepoFactory implements Factory<MicrosegmentsRepo> {
  private final MicrosegmentsModule module;

  private final Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider;

  public MicrosegmentsModule_ProvideMicrosegmentsRepoFactory(MicrosegmentsModule module,
      Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider) {
    this.module = module;
    this.microsegmentsRepoImplProvider = microsegmentsRepoImplProvider;
  }

  @Override
  public MicrosegmentsRepo get() {
    // A new MicrosegmentsRepoImpl is requested on every get unless the stored provider itself
    // caches.
    return provideMicrosegmentsRepo(module, microsegmentsRepoImplProvider.get());
  }

  public static MicrosegmentsModule_ProvideMicrosegmentsRepoFactory create(
      MicrosegmentsModule module,
      Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider) {
    return new MicrosegmentsModule_ProvideMicrosegmentsRepoFactory(module, microsegmentsRepoImplProvider);
  }

  public static MicrosegmentsRepo provideMicrosegmentsRepo(MicrosegmentsModule module,
      MicrosegmentsRepoImpl microsegmentsRepoImpl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this path never hands out a null repository.
    return Preconditions.checkNotNullFromProvides(module.provideMicrosegmentsRepo(microsegmentsRepoImpl));
  }
}

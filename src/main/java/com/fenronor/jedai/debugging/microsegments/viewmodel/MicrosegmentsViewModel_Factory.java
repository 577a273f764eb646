/*
 * Dagger factory that builds a MicrosegmentsViewModel from a Context provider and a
 * MicrosegmentsRepo provider. create() stores both providers; get() resolves them and hands the
 * results to newInstance(), which constructs the view model directly and can also be called
 * without any provider.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import android.content.Context;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MicrosegmentsViewModel_Factory implements Factory<MicrosegmentsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MicrosegmentsRepo> repoProvider;

  public MicrosegmentsViewModel_Factory(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MicrosegmentsViewModel get() {
    // Both providers are resolved on every call, context first and then repo, so each get()
    // returns a new view model.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static MicrosegmentsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    return new MicrosegmentsViewModel_Factory(contextProvider, repoProvider);
  }

  public static MicrosegmentsViewModel newInstance(Context context, MicrosegmentsRepo repo) {
    return new MicrosegmentsViewModel(context, repo);
  }
}

/*
 * Dagger factory that builds a MoreViewModel from a Context provider and a MicrosegmentsRepo
 * provider. create() stores both providers; get() resolves them and passes the results to
 * newInstance(), which constructs the view model directly and can be called without providers.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import android.content.Context;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MicrosegmentsRepo> repoProvider;

  public MoreViewModel_Factory(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MoreViewModel get() {
    // Resolves both providers anew on each call, so every get() yields a separate MoreViewModel.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    return new MoreViewModel_Factory(contextProvider, repoProvider);
  }

  public static MoreViewModel newInstance(Context context, MicrosegmentsRepo repo) {
    return new MoreViewModel(context, repo);
  }
}

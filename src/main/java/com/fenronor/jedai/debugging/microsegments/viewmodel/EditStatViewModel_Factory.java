/*
 * Dagger factory that builds an EditStatViewModel from a MicrosegmentsRepo provider. get()
 * resolves the provider on every call and passes the repo to newInstance, so each call yields a
 * new view model; create() wraps a provider, and newInstance() builds one directly without a
 * provider.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditStatViewModel_Factory implements Factory<EditStatViewModel> {
  private final Provider<MicrosegmentsRepo> repoProvider;

  public EditStatViewModel_Factory(Provider<MicrosegmentsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public EditStatViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static EditStatViewModel_Factory create(Provider<MicrosegmentsRepo> repoProvider) {
    return new EditStatViewModel_Factory(repoProvider);
  }

  public static EditStatViewModel newInstance(MicrosegmentsRepo repo) {
    return new EditStatViewModel(repo);
  }
}

/*
 * Fills the viewModelFactory field of a CampaignsFragment. injectMembers pulls one
 * ViewModelProvider.Factory from the stored provider and passes it to the static
 * injectViewModelFactory, which other wiring code may call directly.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CampaignsFragment_MembersInjector implements MembersInjector<CampaignsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CampaignsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CampaignsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CampaignsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CampaignsFragment instance) {
    // Each injection calls get again; any sharing of the factory comes from how the provider was
    // scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CampaignsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field write, so the fragment must be injected before it reads viewModelFactory.
    instance.viewModelFactory = viewModelFactory;
  }
}

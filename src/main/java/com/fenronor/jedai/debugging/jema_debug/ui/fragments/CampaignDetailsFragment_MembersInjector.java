/*
 * Fills the viewModelFactory field of a CampaignDetailsFragment. injectMembers asks the stored
 * provider for a ViewModelProvider.Factory and hands it to the static injectViewModelFactory,
 * which wiring code can also call directly without an injector instance.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CampaignDetailsFragment_MembersInjector implements MembersInjector<CampaignDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CampaignDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CampaignDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CampaignDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CampaignDetailsFragment instance) {
    // A value is fetched from the provider on every injection, so whether fragments share one
    // factory is decided by that provider, not here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CampaignDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, so the fragment has no usable factory until this has run.
    instance.viewModelFactory = viewModelFactory;
  }
}

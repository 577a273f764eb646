/*
 * Gives a PoiTypesFiltersFragment its ViewModelProvider.Factory, either through the provider
 * passed in at construction or directly through the static setter.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PoiTypesFiltersFragment_MembersInjector implements MembersInjector<PoiTypesFiltersFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PoiTypesFiltersFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PoiTypesFiltersFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PoiTypesFiltersFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PoiTypesFiltersFragment instance) {
    // A factory is fetched from the provider on each call, so repeated injection of one fragment
    // replaces the field each time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PoiTypesFiltersFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment, so viewModelFactory must not be private and must be reachable from
    // this package.
    instance.viewModelFactory = viewModelFactory;
  }
}

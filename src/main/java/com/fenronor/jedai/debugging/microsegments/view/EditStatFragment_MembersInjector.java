/*
 * Fills an EditStatFragment's ViewModelProvider.Factory field, either from the held provider or
 * directly from a factory the caller already has.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditStatFragment_MembersInjector implements MembersInjector<EditStatFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditStatFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditStatFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditStatFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditStatFragment instance) {
    // Each injectMembers call asks the provider for a factory again, so injecting the same
    // fragment twice fetches twice and the last assignment wins.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditStatFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment needs viewModelFactory to be visible from this package, so that field
    // cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}

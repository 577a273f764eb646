/*
 * Assigns a ViewModelProvider.Factory to a MicrosegmentsFragment, taking it from the stored
 * provider or from the caller.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MicrosegmentsFragment_MembersInjector implements MembersInjector<MicrosegmentsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MicrosegmentsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MicrosegmentsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MicrosegmentsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MicrosegmentsFragment instance) {
    // The provider is read at injection time, not at construction, so the factory comes from
    // whatever the provider yields when injectMembers runs.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MicrosegmentsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is set by plain assignment, which requires it to be non-private and reachable from
    // this package.
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Injects a ViewModelProvider.Factory into a TimerangesFragment, from the stored provider or
 * straight from a caller-supplied factory.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerangesFragment_MembersInjector implements MembersInjector<TimerangesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TimerangesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TimerangesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TimerangesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TimerangesFragment instance) {
    // The provider is consulted when injection happens rather than when the injector is built, and
    // once for every call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TimerangesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Works only because the fragment's viewModelFactory field is visible to this package; the
    // last value assigned wins.
    instance.viewModelFactory = viewModelFactory;
  }
}

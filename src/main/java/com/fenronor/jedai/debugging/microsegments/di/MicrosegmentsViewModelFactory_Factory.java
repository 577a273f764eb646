/*
 * Builds MicrosegmentsViewModelFactory objects from five view model providers:
 * MicrosegmentsViewModel, TimerangesViewModel, MoreViewModel, PoiTypesFiltersViewModel and
 * EditStatViewModel. Unlike the other factories here, get passes the providers themselves to
 * newInstance instead of values pulled from them, so building a MicrosegmentsViewModelFactory
 * creates no view model. The constructor and create only store the providers. The five parameters
 * keep one order throughout the constructor, create, newInstance and the
 * MicrosegmentsViewModelFactory constructor, so a swapped argument of the same generic shape would
 * be caught by the compiler only because each Provider type differs.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MicrosegmentsViewModelFactory_Factory implements Factory<MicrosegmentsViewModelFactory> {
  /**
   * Kept unresolved; see get for why no value is pulled from these providers.
   */
  private final Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider;

  private final Provider<TimerangesViewModel> timerangesViewModelProvider;

  private final Provider<MoreViewModel> moreViewModelProvider;

  private final Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider;

  private final Provider<EditStatViewModel> editStatViewModelProvider;

  public MicrosegmentsViewModelFactory_Factory(
      Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      Provider<TimerangesViewModel> timerangesViewModelProvider,
      Provider<MoreViewModel> moreViewModelProvider,
      Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider,
      Provider<EditStatViewModel> editStatViewModelProvider) {
    this.microsegmentsViewModelProvider = microsegmentsViewModelProvider;
    this.timerangesViewModelProvider = timerangesViewModelProvider;
    this.moreViewModelProvider = moreViewModelProvider;
    this.poiTypesFiltersViewModelProvider = poiTypesFiltersViewModelProvider;
    this.editStatViewModelProvider = editStatViewModelProvider;
  }

  @Override
  public MicrosegmentsViewModelFactory get() {
    // Nothing here calls get on the providers, so view model construction is deferred to
    // MicrosegmentsViewModelFactory, and each get here returns a new MicrosegmentsViewModelFactory
    // around the same five providers.
    return newInstance(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider, editStatViewModelProvider);
  }

  public static MicrosegmentsViewModelFactory_Factory create(
      Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      Provider<TimerangesViewModel> timerangesViewModelProvider,
      Provider<MoreViewModel> moreViewModelProvider,
      Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider,
      Provider<EditStatViewModel> editStatViewModelProvider) {
    return new MicrosegmentsViewModelFactory_Factory(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider, editStatViewModelProvider);
  }

  /**
   * Static path for callers that already hold the five providers; it does no null checks of its
   * own and passes them straight to the constructor.
   */
  public static MicrosegmentsViewModelFactory newInstance(
      Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      Provider<TimerangesViewModel> timerangesViewModelProvider,
      Provider<MoreViewModel> moreViewModelProvider,
      Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider,
      Provider<EditStatViewModel> editStatViewModelProvider) {
    return new MicrosegmentsViewModelFactory(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider, editStatViewModelProvider);
  }
}

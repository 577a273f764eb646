/*
 * Dagger factory that builds a PoiTypesFiltersViewModel from a Context provider. get() resolves
 * the provider on each call and passes the context to newInstance, so each call yields a new view
 * model; create() wraps a provider.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiTypesFiltersViewModel_Factory implements Factory<PoiTypesFiltersViewModel> {
  private final Provider<Context> contextProvider;

  public PoiTypesFiltersViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PoiTypesFiltersViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PoiTypesFiltersViewModel_Factory create(Provider<Context> contextProvider) {
    return new PoiTypesFiltersViewModel_Factory(contextProvider);
  }

  public static PoiTypesFiltersViewModel newInstance(Context context) {
    return new PoiTypesFiltersViewModel(context);
  }
}

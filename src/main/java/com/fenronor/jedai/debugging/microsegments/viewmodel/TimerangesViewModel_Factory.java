/*
 * Dagger factory that builds a TimerangesViewModel from a Context provider. get() resolves the
 * provider on each call and delegates to newInstance, so every call yields a new view model;
 * create() wraps a provider.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerangesViewModel_Factory implements Factory<TimerangesViewModel> {
  private final Provider<Context> contextProvider;

  public TimerangesViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimerangesViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static TimerangesViewModel_Factory create(Provider<Context> contextProvider) {
    return new TimerangesViewModel_Factory(contextProvider);
  }

  public static TimerangesViewModel newInstance(Context context) {
    return new TimerangesViewModel(context);
  }
}

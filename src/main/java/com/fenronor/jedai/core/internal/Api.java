/*
 * Dagger factory that builds a new ApiException from a SystemTime, a Handler, an ApiTag and an
 * ApiCountry. create() only records the four providers.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Api implements Factory {
  private final Provider<SystemTime> timeProvider;
  
  private final Provider<Handler> handlerProvider;
  
  private final Provider<ApiTag> tagProvider;
  
  private final Provider<ApiCountry> countryProvider;
  
  private Api(Provider<SystemTime> timeProvider, Provider<Handler> handlerProvider, Provider<ApiTag> tagProvider, Provider<ApiCountry> countryProvider) {
    this.timeProvider = timeProvider;
    this.handlerProvider = handlerProvider;
    this.tagProvider = tagProvider;
    this.countryProvider = countryProvider;
  }
  
  public static Api create(Provider<SystemTime> timeProvider, Provider<Handler> handlerProvider, Provider<ApiTag> tagProvider, Provider<ApiCountry> countryProvider) {
    return new Api(timeProvider, handlerProvider, tagProvider, countryProvider);
  }
  
  /**
   * All four providers are resolved again on each call, in constructor order, so every caller gets
   * its own ApiException instance.
   */
  @Override
  public final Object get() {
    return new ApiException(timeProvider
        .get(), handlerProvider.get(), tagProvider.get(), countryProvider.get());
  }
}

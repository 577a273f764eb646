/*
 * Dagger factory that asks HeaderBuilder to turn the current HeaderSource into a RequestHeader
 * each time get is called.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HeaderFactory implements Factory<RequestHeader> {
  private final HeaderBuilder headerBuilder;

  private final Provider<HeaderSource> headerSourceProvider;

  private HeaderFactory(
      HeaderBuilder headerBuilder,
      Provider<HeaderSource> headerSourceProvider) {
    this.headerBuilder = headerBuilder;
    this.headerSourceProvider = headerSourceProvider;
  }

  @Override
  public RequestHeader get() {
    // If provideRequestHeader returns null, checkNotNullFromProvides throws, so every header
    // returned here is non-null.
    return Preconditions.checkNotNullFromProvides(headerBuilder.provideRequestHeader(headerSourceProvider.get()));
  }

  public static HeaderFactory create(
      HeaderBuilder headerBuilder,
      Provider<HeaderSource> headerSourceProvider) {
    return new HeaderFactory(headerBuilder, headerSourceProvider);
  }
}

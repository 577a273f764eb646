/*
 * Dagger factory that passes the current ParcelableSource to ParcelableResolver.resolve and
 * returns the result on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParcelableFactory implements Factory<ResolvedParcelable> {
  private final ParcelableResolver resolver;

  private final Provider<ParcelableSource> sourceProvider;

  private ParcelableFactory(
      ParcelableResolver resolver,
      Provider<ParcelableSource> sourceProvider) {
    this.resolver = resolver;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ResolvedParcelable get() {
    // Unlike the plain constructor factories, this result is null-checked, and a null from resolve
    // throws here.
    return Preconditions.checkNotNullFromProvides(resolver.resolve(sourceProvider.get()));
  }

  public static ParcelableFactory create(
      ParcelableResolver resolver,
      Provider<ParcelableSource> sourceProvider) {
    return new ParcelableFactory(resolver, sourceProvider);
  }
}

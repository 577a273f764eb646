/*
 * Dagger factory that gets a PointsBuilder from PointsModule.providePoints, passing the
 * PointsListSource from its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PointsFactory implements Factory<PointsBuilder> {
  private final PointsModule module;
  private final Provider<PointsListSource> sourceProvider;

  private PointsFactory(
      PointsModule module, Provider<PointsListSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PointsBuilder get() {
    // Throws if providePoints returns null, so a null PointsBuilder never reaches callers.
    return Preconditions.checkNotNullFromProvides(module.providePoints(sourceProvider.get()));
  }

  public static PointsFactory create(
      PointsModule module, Provider<PointsListSource> sourceProvider) {
    return new PointsFactory(module, sourceProvider);
  }
}

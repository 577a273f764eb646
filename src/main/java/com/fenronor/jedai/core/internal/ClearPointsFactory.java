/*
 * Dagger factory that builds a new PointsHolder on each get() call from six injected providers.
 * The constructor is private, so instances come only from create(). get() pulls one value from
 * each provider at call time and passes them straight to the PointsHolder constructor. Nothing is
 * cached here, so any scoping has to come from the providers or the component.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearPointsFactory implements Factory<PointsHolder> {
  private final Provider<CountryLocale> countryProvider;
  private final Provider<VisitStore> lastStateProvider;
  private final Provider<PointsSource> pointsSourceProvider;
  private final Provider<PointsBuilder> repositoryProvider;
  private final Provider<TypeSource> typeSourceProvider;
  private final Provider<MetricProperty> visitCacheProvider;

  private ClearPointsFactory(
      Provider<CountryLocale> countryProvider,
      Provider<VisitStore> lastStateProvider,
      Provider<PointsSource> pointsSourceProvider,
      Provider<PointsBuilder> repositoryProvider,
      Provider<TypeSource> typeSourceProvider,
      Provider<MetricProperty> visitCacheProvider) {
    this.countryProvider = countryProvider;
    this.lastStateProvider = lastStateProvider;
    this.pointsSourceProvider = pointsSourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.typeSourceProvider = typeSourceProvider;
    this.visitCacheProvider = visitCacheProvider;
  }

  @Override
  public final PointsHolder get() {
    // Argument order must match the PointsHolder constructor's parameters. Several provider names
    // do not match their types, for example lastStateProvider supplies a VisitStore and
    // visitCacheProvider a MetricProperty, so go by the type.
    return new PointsHolder(
        countryProvider.get(),
        lastStateProvider.get(),
        pointsSourceProvider.get(),
        repositoryProvider.get(),
        typeSourceProvider.get(),
        visitCacheProvider.get());
  }

  public static ClearPointsFactory create(
      Provider<CountryLocale> countryProvider,
      Provider<VisitStore> lastStateProvider,
      Provider<PointsSource> pointsSourceProvider,
      Provider<PointsBuilder> repositoryProvider,
      Provider<TypeSource> typeSourceProvider,
      Provider<MetricProperty> visitCacheProvider) {
    return new ClearPointsFactory(
        countryProvider,
        lastStateProvider,
        pointsSourceProvider,
        repositoryProvider,
        typeSourceProvider,
        visitCacheProvider);
  }
}

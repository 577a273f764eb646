/*
 * Dagger factory that builds a new VisitStore from an activity-recognition API, a visit repository
 * and a DatabaseApi, each taken from its own provider when get runs. Nothing is kept between
 * calls, so every call yields a fresh store and three fresh provider lookups.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComposedCacheFactory implements Factory<Object> {
  private final Provider<ActivityRecognitionApi> activityRecognitionProvider;

  private final Provider<VisitRepository> repositoryProvider;

  private final Provider<DatabaseApi> databaseProvider;

  private ComposedCacheFactory(Provider<ActivityRecognitionApi> activityRecognitionProvider,
      Provider<VisitRepository> repositoryProvider, Provider<DatabaseApi> databaseProvider) {
    this.activityRecognitionProvider = activityRecognitionProvider;
    this.repositoryProvider = repositoryProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    // The arguments follow the VisitStore constructor order: recognition API, then repository,
    // then database.
    return new VisitStore(activityRecognitionProvider.get(), repositoryProvider.get(), databaseProvider.get());
  }

  public static ComposedCacheFactory create(Provider<ActivityRecognitionApi> activityRecognitionProvider,
      Provider<VisitRepository> repositoryProvider, Provider<DatabaseApi> databaseProvider) {
    return new ComposedCacheFactory(activityRecognitionProvider, repositoryProvider, databaseProvider);
  }
}

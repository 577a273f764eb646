package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class CoreModule {

  @Provides
  @Singleton
  public final TripExporter provideTripExporter(Context context) {
    return new TripExporter(context);
  }

  @Provides
  @Singleton
  public final TripDataSource provideTripDataSource(DatabaseStore databaseStore) {
    return databaseStore;
  }

  @Provides
  @Singleton
  public final TripProvider provideTripProvider(TripAnalyzer tripAnalyzer) {
    return tripAnalyzer;
  }
}

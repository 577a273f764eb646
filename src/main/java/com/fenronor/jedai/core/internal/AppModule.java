/*
 * Dagger module that supplies the singleton-scoped log store and POI info object, and hands the
 * injected GeofenceEngine back under its JedAIGeofence and StatsJsonSource types. LogsFactory and
 * StatsJsonFactory call into it.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.geofence.JedAIGeofence;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Provider;
import javax.inject.Singleton;

@Module
public final class AppModule {
  @Provides @Singleton
  public final LogStore provideLogs(
        Context context) {
      return new LogStore(context);
  }

    /**
     * PoiInfo gets a Provider of ReflectedParcelable rather than an instance, so it can obtain one
     * each time it calls get().
     */
    @Provides @Singleton
    public final PoiInfo provideInfo(
            Context context,
            PersonalPoiManager poiManager,
            Provider<ReflectedParcelable> watcherProvider,
            FenronorNetworkCallFactory networkCallFactory){
      return new PoiInfo(context, poiManager, watcherProvider, networkCallFactory);
    }


  /**
   * Returning the engine itself only compiles because GeofenceEngine implements JedAIGeofence.
   */
  @Provides @Singleton
  public final JedAIGeofence provideGeofence(GeofenceEngine jema){
    return  jema;
  }

  @Provides @Singleton
  public final StatsJsonSource provideStatsJson(GeofenceEngine jema){
    return  jema;
  }

}

/*
 * Exposes two injected objects under the supertypes SensorFiles and JemaLogs, each kept as one
 * instance by the singleton-scoped component.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PoiModule {
    @Provides
    @Singleton fun provideSensorFiles(geofenceVisit: GeofenceVisit): SensorFiles = geofenceVisit
    @Provides
    @Singleton fun provideJemaLogs(jemaDirectory: JemaDirectory): JemaLogs = jemaDirectory
}

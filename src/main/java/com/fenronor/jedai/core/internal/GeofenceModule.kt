/*
 * Binds concrete objects to the interface or generic types the rest of the Dagger graph requests.
 * Each provider takes an injected object and returns it unchanged as its supertype. @Singleton
 * makes the component keep one result per bound type.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class GeofenceModule {
    @Provides @Singleton fun provideBaseContext(
            campaignsConfig: CampaignsConfig) : BaseContext = campaignsConfig
    @Provides @Singleton fun provideReportConfig(
            config: OperationalConfig): ReportConfig = config
    /**
     * DebugConfig<Historical.Size> and DebugConfig<Historical.Manifest> are separate keys to
     * Dagger, so both bindings can exist together, and a consumer must request the exact type
     * argument.
     */
    @Provides @Singleton fun provideDebugConfig(
            config: GooglePlayServicesAvailability): DebugConfig<Historical.Size> = config
    @Provides @Singleton fun provideDebugManifest(
            config: MicrosegmentsConfig): DebugConfig<Historical.Manifest> = config
    @Provides @Singleton fun provideErrorReportConfig(
            crashReportConfig: CrashReportConfig): ErrorReportConfig = crashReportConfig
    @Provides @Singleton fun provideClientVersion(
            apiAvailability: ApiAvailability): ClientVersion = apiAvailability
    @Provides @Singleton fun provideIsSuccessMapper(
            mapper: ErrorResolutionIntent): Mapper<Historical.Size, IsSuccess> = mapper
    @Provides @Singleton fun provideEventsMapper(
            mapper: MicrosegmentsSnapshotConfig): Mapper<Historical.Manifest, EventsConfig> = mapper
}

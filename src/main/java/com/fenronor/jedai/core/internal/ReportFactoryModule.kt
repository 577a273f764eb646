/*
 * Dagger module that exposes six concrete classes under the IReportFactory interface. Each
 * provider returns the injected instance unchanged, so Dagger builds the concrete class through
 * its own injection and callers see only the interface.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.reporter.IReportFactory
import dagger.Module
import dagger.Provides

@Module
internal class ReportFactoryModule {

    @Provides
    fun provideForegroundServiceTypeReportFactory(factory: GetForegroundServiceType): IReportFactory = factory

    @Provides
    fun provideCollectorReportFactory(factory: CollectorReport): IReportFactory = factory

    @Provides
    fun provideBackpressureStrategyReportFactory(factory: GetBackpressureStrategy): IReportFactory = factory

    @Provides
    fun provideApplicationContextReportFactory(factory: GetApplicationContext): IReportFactory = factory

    @Provides
    fun provideTimezoneOffsetReportFactory(factory: GetCurrentTimezoneOffset): IReportFactory = factory

    @Provides
    fun provideByteArrayToPathReportFactory(factory: CopyByteArrayToPath): IReportFactory = factory
}

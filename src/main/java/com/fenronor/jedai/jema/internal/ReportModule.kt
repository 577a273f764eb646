/*
 * Dagger module that binds one JemaTriggerReportFactory under two interfaces: as the report
 * factory and as the historical collector of trigger payloads.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import dagger.Module
import dagger.Provides

@Module
class ReportModule {

    @Provides
    internal fun provideReportFactory(
        jemaReportFactory: JemaTriggerReportFactory,
    ): IReportFactory = jemaReportFactory

    /**
     * Returns the injected instance unchanged, so both bindings point at one object whenever the
     * provider supplies the same factory.
     */
    @Provides
    internal fun provideReportCollector(jemaReportFactory: JemaTriggerReportFactory): HistoricalReportDataCollector<JemaTriggerPayload> =
        jemaReportFactory
}

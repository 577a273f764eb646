package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class TriggerCollectorFactory(
    private val module: ReportModule,
    private val provider: Provider<JemaTriggerReportFactory>,
) : Factory<HistoricalReportDataCollector<JemaTriggerPayload>> {
    /**
     * checkNotNullFromProvides throws if provideReportCollector returns null, so get never yields
     * null.
     */
    override fun get(): HistoricalReportDataCollector<JemaTriggerPayload> =
        Preconditions.checkNotNullFromProvides(module.provideReportCollector(provider.get()))
}

/*
 * Dagger factory that gets a JemaTriggerReportFactory from its provider and passes it through the
 * module to produce the IReportFactory binding.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.reporter.IReportFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ReportFactoryProvider(
    private val module: ReportModule,
    private val provider: Provider<JemaTriggerReportFactory>,
) : Factory<IReportFactory> {
    /**
     * Asks the provider again on every call and rejects a null result through Preconditions.
     */
    override fun get(): IReportFactory =
        Preconditions.checkNotNullFromProvides(module.provideReportFactory(provider.get()))
}

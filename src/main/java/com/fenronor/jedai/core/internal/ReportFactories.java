/*
 * Assembles a ReportFactoryBundle from six IReportFactory providers. create stores them, in
 * argument order, in the fields primary through senary. Each get call then reads every provider
 * once and passes the results by position into the bundle constructor, so a new bundle is built on
 * each call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportFactories implements Factory {

    private final Provider<IReportFactory> primary;

    private final Provider<IReportFactory> secondary;

    private final Provider<IReportFactory> tertiary;

    private final Provider<IReportFactory> quaternary;

    private final Provider<IReportFactory> quinary;

    private final Provider<IReportFactory> senary;

    private ReportFactories(Provider<IReportFactory> primary, Provider<IReportFactory> secondary, Provider<IReportFactory> tertiary, Provider<IReportFactory> quaternary, Provider<IReportFactory> quinary, Provider<IReportFactory> senary) {

        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
    }

    /**
     * Argument order decides each bundle position: the telemetry builder, telemetry with
     * diagnosis, error, periodic, web view and diagnosis providers become primary through senary
     * in turn. Reordering these arguments changes which factory lands in each position.
     */
    public static ReportFactories create(
            Provider<IReportFactory> eventTelemetryFactoryBuilderProvider,
            Provider<IReportFactory> eventTelemetryFactoryWithDiagnosisProvider,
            Provider<IReportFactory> errorReportFactoryProvider,
            Provider<IReportFactory> periodicReportFactoryProvider,
            Provider<IReportFactory> webViewReportFactoryProvider,
            Provider<IReportFactory> diagnosisReportFactoryProvider) {

        return new ReportFactories(
                eventTelemetryFactoryBuilderProvider,
                eventTelemetryFactoryWithDiagnosisProvider,
                errorReportFactoryProvider,
                periodicReportFactoryProvider,
                webViewReportFactoryProvider,
                diagnosisReportFactoryProvider
        );
    }

    @Override
    public final Object get() {
        // Providers are called in field order, primary first, and each result becomes one
        // constructor argument.
        return new ReportFactoryBundle(
                this.primary.get(),
                this.secondary.get(),
                this.tertiary.get(),
                this.quaternary.get(),
                this.quinary.get(),
                this.senary.get());

    }
}

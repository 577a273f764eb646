/*
 * Groups three dependencies into a single object per request, pulling each from its provider only
 * when get() runs.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector;
import com.fenronor.jedai.jema.reports.JemaTriggerPayload;

import dagger.internal.Factory;

/**
 * Bundles the internal API, the JemaTriggerPayload history collector and the clock into a new
 * JemaTriggerReportDependencies per get(). EventProcessorFactory consumes this bundle through its
 * provider.
 */
public final class ReportManagerFactory
    implements Factory<JemaTriggerReportDependencies> {
    public final javax.inject.Provider<JedAIApiInternal> apiInternalProvider;
    /**
     * Typed to the JemaTriggerPayload collector specifically, so a collector for another payload
     * type will not satisfy this binding.
     */
    public final javax.inject.Provider<HistoricalReportDataCollector<JemaTriggerPayload>> collectorProvider;
    public final javax.inject.Provider<SystemTime> systemTimeProvider;

    public ReportManagerFactory(
        javax.inject.Provider<JedAIApiInternal> apiInternalProvider,
        javax.inject.Provider<HistoricalReportDataCollector<JemaTriggerPayload>> collectorProvider,
        javax.inject.Provider<SystemTime> systemTimeProvider) {
        this.apiInternalProvider = apiInternalProvider;
        this.collectorProvider = collectorProvider;
        this.systemTimeProvider = systemTimeProvider;
    }

    @Override
    public final JemaTriggerReportDependencies get() {
        // Argument order is internal API, history collector, clock. Each provider is queried once
        // per call, and whether repeated calls share these objects depends on how those providers
        // were built.
        return new JemaTriggerReportDependencies(
            apiInternalProvider.get(), collectorProvider.get(), systemTimeProvider.get());
    }
}

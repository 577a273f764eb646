/*
 * Dagger factory that builds a StatsCollector from eight injected dependencies, covering the
 * thread-safe API wrapper, client name, cluster, debug events, time source, location rate,
 * location settings and report ID creator. It keeps only providers and resolves all eight on each
 * get, so every call creates a new StatsCollector. Construction happens only through the static
 * create method, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PnsListenerFactory implements Factory<StatsCollector> {
    private final Provider<JedAIApiWrapperThreadSafe> apiWrapperProvider;
    private final Provider<ClientName> clientNameProvider;
    private final Provider<Cluster> clusterProvider;
    private final Provider<DebugEvent> debugEventProvider;
    private final Provider<TimezoneHolder.TimeSource> timeSourceProvider;
    private final Provider<LocationRate> locationRateProvider;
    private final Provider<LocationSettings> locationSettingsProvider;
    private final Provider<ReportIDCreator> reportIDCreatorProvider;


    /**
     * Stores the providers without calling them, so no dependency is resolved until get runs.
     */
    private PnsListenerFactory(Provider<JedAIApiWrapperThreadSafe> apiWrapperProvider,
                               Provider<ClientName> clientNameProvider,
                               Provider<Cluster> clusterProvider,
                               Provider<DebugEvent> debugEventProvider,
                               Provider<TimezoneHolder.TimeSource> timeSourceProvider,
                               Provider<LocationRate> locationRateProvider,
                               Provider<LocationSettings> locationSettingsProvider,
                               Provider<ReportIDCreator> reportIDCreatorProvider) {
        this.apiWrapperProvider = apiWrapperProvider;
        this.clientNameProvider = clientNameProvider;
        this.clusterProvider = clusterProvider;
        this.debugEventProvider = debugEventProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.locationRateProvider = locationRateProvider;
        this.locationSettingsProvider = locationSettingsProvider;
        this.reportIDCreatorProvider = reportIDCreatorProvider;
    }

    @Override
    public final StatsCollector get() {
        // Arguments are evaluated from left to right, and their order must match the
        // StatsCollector constructor's parameter list exactly; several share no type, but if two
        // parameters ever shared one, swapping them here would still compile.
        return new StatsCollector(apiWrapperProvider.get(), clientNameProvider.get(), clusterProvider.get(),
                debugEventProvider.get(), timeSourceProvider.get(), locationRateProvider.get(),
                locationSettingsProvider.get(), reportIDCreatorProvider.get());
    }

    /**
     * Called by generated component code; it forwards the providers unchanged and in the same
     * order the constructor takes them.
     */
    public static PnsListenerFactory create(Provider<JedAIApiWrapperThreadSafe> apiWrapperProvider,
                                            Provider<ClientName> clientNameProvider,
                                            Provider<Cluster> clusterProvider,
                                            Provider<DebugEvent> debugEventProvider,
                                            Provider<TimezoneHolder.TimeSource> timeSourceProvider,
                                            Provider<LocationRate> locationRateProvider,
                                            Provider<LocationSettings> locationSettingsProvider,
                                            Provider<ReportIDCreator> reportIDCreatorProvider) {
        return new PnsListenerFactory(apiWrapperProvider, clientNameProvider, clusterProvider,
                debugEventProvider, timeSourceProvider, locationRateProvider, locationSettingsProvider,
                reportIDCreatorProvider);
    }
}

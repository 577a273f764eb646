package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.jema.api.JemaEvent;

import dagger.internal.Factory;

/**
 * Produces a JemaEventProcessor. Every get() resolves all seven providers, left to right, before
 * the constructor runs. If any provider throws, no processor is built.
 */
public final class EventProcessorFactory
    implements Factory<JemaEventProcessor> {
    public final javax.inject.Provider<LambdaEventHandler> lambdaEventHandlerProvider;
    public final javax.inject.Provider<InteractionFilter> interactionFilterProvider;
    public final javax.inject.Provider<EventDispatcher<JemaEvent>> eventDispatcherProvider;
    public final javax.inject.Provider<JemaTriggerReportDependencies> triggerReportDependenciesProvider;
    public final javax.inject.Provider<JedAIApiInternal> apiInternalProvider;
    public final javax.inject.Provider<LambdaManager> lambdaManagerProvider;
    public final javax.inject.Provider<EventSink> eventSinkProvider;

    public EventProcessorFactory(
        javax.inject.Provider<LambdaEventHandler> lambdaEventHandlerProvider,
        javax.inject.Provider<InteractionFilter> interactionFilterProvider,
        javax.inject.Provider<EventDispatcher<JemaEvent>> eventDispatcherProvider,
        javax.inject.Provider<JemaTriggerReportDependencies> triggerReportDependenciesProvider,
        javax.inject.Provider<JedAIApiInternal> apiInternalProvider,
        javax.inject.Provider<LambdaManager> lambdaManagerProvider,
        javax.inject.Provider<EventSink> eventSinkProvider) {
        this.lambdaEventHandlerProvider = lambdaEventHandlerProvider;
        this.interactionFilterProvider = interactionFilterProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.triggerReportDependenciesProvider = triggerReportDependenciesProvider;
        this.apiInternalProvider = apiInternalProvider;
        this.lambdaManagerProvider = lambdaManagerProvider;
        this.eventSinkProvider = eventSinkProvider;
    }

    @Override
    public final JemaEventProcessor get() {
        // The order must match the JemaEventProcessor constructor.
        // triggerReportDependenciesProvider supplies the bundle built by ReportManagerFactory.
        return new JemaEventProcessor(
            lambdaEventHandlerProvider.get(), interactionFilterProvider.get(), eventDispatcherProvider.get(), triggerReportDependenciesProvider.get(), apiInternalProvider.get(), lambdaManagerProvider.get(), eventSinkProvider.get());
    }
}

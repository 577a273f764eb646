/*
 * Dagger factory that assembles a JemaWrapper from nine providers: the internal API, listener
 * registration, lambda handling, the campaign engine, a dispatcher, report inventories and event
 * processing. Providers are only stored at construction. Each get call resolves all nine left to
 * right and passes them to a new JemaWrapper.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.jema.api.JemaEventListener;
import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class JemaWrapperFactory implements Factory<JemaWrapper> {
  public final Provider<JedAIApiInternal> apiInternalProvider;

  /**
   * Generic over JemaEventListener, so the binding must supply a registrar for exactly that
   * listener type.
   */
  public final Provider<ListenerRegistrar<JemaEventListener>> listenerRegistrarProvider;

  public final Provider<JemaLambdaManager> jemaLambdaManagerProvider;

  public final Provider<IJedAILambda> lambdaProvider;

  public final Provider<CampaignEngine> campaignEngineProvider;

  /**
   * A single dispatcher, unlike the two CampaignManager takes; which one arrives depends on the
   * provider wired in here.
   */
  public final Provider<HandlerDispatcher> dispatcherProvider;

  public final Provider<JemaCampaignScheduledReportsInventory> scheduledReportsInventoryProvider;

  public final Provider<JemaReportInventory> reportInventoryProvider;

  public final Provider<EventProcessor> eventProcessorProvider;

  public JemaWrapperFactory(
      Provider<JedAIApiInternal> apiInternalProvider,
      Provider<ListenerRegistrar<JemaEventListener>> listenerRegistrarProvider,
      Provider<JemaLambdaManager> jemaLambdaManagerProvider,
      Provider<IJedAILambda> lambdaProvider,
      Provider<CampaignEngine> campaignEngineProvider,
      Provider<HandlerDispatcher> dispatcherProvider,
      Provider<JemaCampaignScheduledReportsInventory> scheduledReportsInventoryProvider,
      Provider<JemaReportInventory> reportInventoryProvider,
      Provider<EventProcessor> eventProcessorProvider) {
    this.apiInternalProvider = apiInternalProvider;
    this.listenerRegistrarProvider = listenerRegistrarProvider;
    this.jemaLambdaManagerProvider = jemaLambdaManagerProvider;
    this.lambdaProvider = lambdaProvider;
    this.campaignEngineProvider = campaignEngineProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scheduledReportsInventoryProvider = scheduledReportsInventoryProvider;
    this.reportInventoryProvider = reportInventoryProvider;
    this.eventProcessorProvider = eventProcessorProvider;
  }

  @Override
  public JemaWrapper get() {
    // If any provider throws, the providers after it are not called and no wrapper is built.
    return new JemaWrapper(
        apiInternalProvider.get(),
        listenerRegistrarProvider.get(),
        jemaLambdaManagerProvider.get(),
        lambdaProvider.get(),
        campaignEngineProvider.get(),
        dispatcherProvider.get(),
        scheduledReportsInventoryProvider.get(),
        reportInventoryProvider.get(),
        eventProcessorProvider.get());
  }
}

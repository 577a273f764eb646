/*
 * Dagger factory that builds a ForegroundServiceState$Finalization, the type HttpRequestHeader
 * rebinds as AlarmWakeupReceiver$Companion. It holds fourteen providers, one per collaborator of
 * that state, from the Restarter through the BaseDatabaseOpenHelper, and never resolves any of
 * them itself. Each get() creates a new state object but passes it the same provider objects.
 * Every state built by one factory therefore shares those providers and can obtain its
 * collaborators later, in whatever order and as often as it needs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIForegroundService implements Factory {
  /**
   * Every field below is assigned once in the constructor and only read in get(). None is resolved
   * in this class, so neither constructing the factory nor calling get() creates any dependency
   * through them.
   */
  private final Provider<Restarter> restarterProvider;

  private final Provider<DestroyHandler> destroyHandlerProvider;

  private final Provider<TransitionBroadcastReceiver> transitionReceiverProvider;

  private final Provider<StartHandler> startHandlerProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<ISharedPreferencesFactory> preferencesFactoryProvider;

  private final Provider<ConfigChangeHandler> configChangeHandlerProvider;

  private final Provider<InitState> initStateProvider;

  private final Provider<ForegroundServiceState$Start> startStateProvider;

  private final Provider<ContextMenuRegistrar> contextMenuRegistrarProvider;

  private final Provider<ForegroundServiceState$Unavailable> unavailableProvider;

  private final Provider<Initializer> initializerProvider;

  private final Provider<ApplicationProvider> applicationProvider;

  private final Provider<BaseDatabaseOpenHelper> dbHelperProvider;

  /**
   * The constructor is private, so create() is the only way in; both take the same fourteen
   * parameters in the same order.
   */
  private JedAIForegroundService(Provider<Restarter> restarterProvider,
      Provider<DestroyHandler> destroyHandlerProvider,
      Provider<TransitionBroadcastReceiver> transitionReceiverProvider,
      Provider<StartHandler> startHandlerProvider, Provider<PreferencesProvider> preferencesProvider,
      Provider<ISharedPreferencesFactory> preferencesFactoryProvider,
      Provider<ConfigChangeHandler> configChangeHandlerProvider,
      Provider<InitState> initStateProvider, Provider<ForegroundServiceState$Start> startStateProvider,
      Provider<ContextMenuRegistrar> contextMenuRegistrarProvider,
      Provider<ForegroundServiceState$Unavailable> unavailableProvider, Provider<Initializer> initializerProvider,
      Provider<ApplicationProvider> applicationProvider,
      Provider<BaseDatabaseOpenHelper> dbHelperProvider) {
    this.restarterProvider = restarterProvider;
    this.destroyHandlerProvider = destroyHandlerProvider;
    this.transitionReceiverProvider = transitionReceiverProvider;
    this.startHandlerProvider = startHandlerProvider;
    this.preferencesProvider = preferencesProvider;
    this.preferencesFactoryProvider = preferencesFactoryProvider;
    this.configChangeHandlerProvider = configChangeHandlerProvider;
    this.initStateProvider = initStateProvider;
    this.startStateProvider = startStateProvider;
    this.contextMenuRegistrarProvider = contextMenuRegistrarProvider;
    this.unavailableProvider = unavailableProvider;
    this.initializerProvider = initializerProvider;
    this.applicationProvider = applicationProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static JedAIForegroundService create(Provider<Restarter> restarterProvider,
      Provider<DestroyHandler> destroyHandlerProvider,
      Provider<TransitionBroadcastReceiver> transitionReceiverProvider,
      Provider<StartHandler> startHandlerProvider, Provider<PreferencesProvider> preferencesProvider,
      Provider<ISharedPreferencesFactory> preferencesFactoryProvider,
      Provider<ConfigChangeHandler> configChangeHandlerProvider,
      Provider<InitState> initStateProvider, Provider<ForegroundServiceState$Start> startStateProvider,
      Provider<ContextMenuRegistrar> contextMenuRegistrarProvider,
      Provider<ForegroundServiceState$Unavailable> unavailableProvider, Provider<Initializer> initializerProvider,
      Provider<ApplicationProvider> applicationProvider,
      Provider<BaseDatabaseOpenHelper> dbHelperProvider) {
    // Each provider has a distinct type argument, so passing two of them in swapped positions here
    // fails to compile rather than miswiring at runtime.
    return new JedAIForegroundService(restarterProvider, destroyHandlerProvider, transitionReceiverProvider, startHandlerProvider, preferencesProvider, preferencesFactoryProvider, configChangeHandlerProvider, initStateProvider, startStateProvider, contextMenuRegistrarProvider, unavailableProvider, initializerProvider, applicationProvider, dbHelperProvider);
  }

  // The state receives the providers themselves, not provided instances.
  @Override
  public final Object get() {
    // The arguments follow field declaration order, which must line up with the parameter list of
    // the ForegroundServiceState$Finalization constructor.
    return new ForegroundServiceState$Finalization(restarterProvider, destroyHandlerProvider, transitionReceiverProvider, startHandlerProvider, preferencesProvider, preferencesFactoryProvider, configChangeHandlerProvider, initStateProvider, startStateProvider, contextMenuRegistrarProvider, unavailableProvider, initializerProvider, applicationProvider, dbHelperProvider);
  }
}

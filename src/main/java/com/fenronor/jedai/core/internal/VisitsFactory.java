/*
 * Dagger factory that builds a VisitsService from a VisitEventEndpointScreen, DeviceProperties and
 * a HandlerDispatcher. Each get() call takes all three from their providers and constructs a new
 * service, so any sharing of instances is decided by the providers, not here. create is the only
 * way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class VisitsFactory implements Factory {
  private final Provider<VisitEventEndpointScreen> visitEventEndpointScreenProvider;

  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<HandlerDispatcher> mainImmediateProvider;

  private VisitsFactory(Provider<VisitEventEndpointScreen> visitEventEndpointScreenProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<HandlerDispatcher> mainImmediateProvider) {
    this.visitEventEndpointScreenProvider = visitEventEndpointScreenProvider;
    this.propertiesProvider = propertiesProvider;
    this.mainImmediateProvider = mainImmediateProvider;
  }

  @Override
  public final Object get() {
    // The providers are read in constructor argument order; if one throws, construction stops
    // before the service exists.
    VisitEventEndpointScreen visitEventEndpointScreen = visitEventEndpointScreenProvider.get();
    DeviceProperties properties = propertiesProvider.get();
    HandlerDispatcher mainImmediate = mainImmediateProvider.get();
    return new VisitsService(visitEventEndpointScreen, properties, mainImmediate);
  }

  public static VisitsFactory create(Provider<VisitEventEndpointScreen> visitEventEndpointScreenProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<HandlerDispatcher> mainImmediateProvider) {
    return new VisitsFactory(visitEventEndpointScreenProvider, propertiesProvider, mainImmediateProvider);
  }
}

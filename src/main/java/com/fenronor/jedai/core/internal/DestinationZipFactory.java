/*
 * Produces the destination zip object on each get call by delegating to
 * DestinationZipModule.provideDestinationZip. The Context, the PersonalPoiManager and the network
 * call factory are resolved right away. The ReflectedParcelable provider is passed through
 * unresolved, so the module decides when, or whether, to call it. A null result from the module
 * makes Dagger's checkNotNullFromProvides throw instead of returning.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DestinationZipFactory implements Factory {
  /**
   * The module is held as a plain instance rather than through a Provider because get calls its
   * method directly.
   */
  private final DestinationZipModule config;

  private final Provider<Context> contextProvider;

  private final Provider<PersonalPoiManager> poiManagerProvider;

  private final Provider<ReflectedParcelable> parcelableProvider;

  private final Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> callFactoryProvider;

  private DestinationZipFactory(
      DestinationZipModule config, Provider<Context> contextProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<ReflectedParcelable> parcelableProvider,
      Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> callFactoryProvider) {
    this.config = config;
    this.contextProvider = contextProvider;
    this.poiManagerProvider = poiManagerProvider;
    this.parcelableProvider = parcelableProvider;
    this.callFactoryProvider = callFactoryProvider;
  }

  public static DestinationZipFactory create(
      DestinationZipModule config, Provider<Context> contextProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<ReflectedParcelable> parcelableProvider,
      Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> callFactoryProvider) {
    return new DestinationZipFactory(config, contextProvider, poiManagerProvider, parcelableProvider,
        callFactoryProvider);
  }

  @Override
  public final Object get() {
    return Preconditions
        .checkNotNullFromProvides(config.provideDestinationZip(contextProvider.get(), poiManagerProvider.get(),
            parcelableProvider, callFactoryProvider.get()));
  }
}

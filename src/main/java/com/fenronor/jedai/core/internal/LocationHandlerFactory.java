/*
 * Dagger factory that assembles a LocationHandler from a LocationChangeListener, a
 * JedAIApiComponent, a PassThroughMerger and an Android Handler. The four providers are stored
 * untouched and queried only when get runs, once each and in that order. A LocationHandler can
 * therefore be wired up before its dependencies exist. Whether repeated calls share those
 * dependencies is decided by each provider's scope.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationHandlerFactory implements Factory {
  private final Provider<LocationChangeListener> listenerProvider;

  private final Provider<JedAIApiComponent> componentProvider;

  private final Provider<PassThroughMerger> mergerProvider;

  private final Provider<Handler> handlerProvider;

  private LocationHandlerFactory(
      Provider<LocationChangeListener> listenerProvider, 
      Provider<JedAIApiComponent> componentProvider, 
      Provider<PassThroughMerger> mergerProvider, 
      Provider<Handler> handlerProvider) {  
    this.listenerProvider = listenerProvider;
    this.componentProvider = componentProvider;
    this.mergerProvider = mergerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {  
    return new LocationHandler(
        listenerProvider.get(), 
        componentProvider.get(), 
        mergerProvider.get(), 
        handlerProvider.get());
  }

  /**
   * The only way to obtain the factory, since the constructor is private.
   */
  public static LocationHandlerFactory create(
      Provider<LocationChangeListener> listenerProvider, 
      Provider<JedAIApiComponent> componentProvider, 
      Provider<PassThroughMerger> mergerProvider, 
      Provider<Handler> handlerProvider) {  
    return new LocationHandlerFactory(listenerProvider, componentProvider, mergerProvider, handlerProvider);
  }
}

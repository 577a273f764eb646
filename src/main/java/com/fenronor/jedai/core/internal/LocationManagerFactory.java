/*
 * Obtains its binding from ServiceModule.provideLocationManager, passing in the Context that its
 * provider supplies on each get.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationManagerFactory implements Factory {
  private final ServiceModule moduleInstance;
  
  private final Provider<Context> contextProvider;
  
  private LocationManagerFactory(ServiceModule moduleInstance,
      Provider<Context> contextProvider) {
    this.moduleInstance = moduleInstance;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public Object get() {
    // A null from provideLocationManager makes checkNotNullFromProvides throw, so this binding
    // never yields null.
    return Preconditions.checkNotNullFromProvides( moduleInstance.provideLocationManager(contextProvider.get()));
  }
  
  public static LocationManagerFactory create(ServiceModule moduleInstance,
      Provider<Context> contextProvider) {
    return new LocationManagerFactory(moduleInstance, contextProvider);
  }
}

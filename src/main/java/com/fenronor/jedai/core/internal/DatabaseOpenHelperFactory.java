/*
 * Dagger factory that hands creation to a ForegroundServiceManagerModule. On each get it resolves
 * a RemoteConfig from its provider and passes it to the module's provide method. The module
 * instance is fixed when the factory is built; only the RemoteConfig lookup waits until the object
 * is requested.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseOpenHelperFactory implements Factory {
  private final ForegroundServiceManagerModule managerModule;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private DatabaseOpenHelperFactory(
      ForegroundServiceManagerModule managerModule, 
      Provider<RemoteConfig> remoteConfigProvider) {  
    this.managerModule = managerModule;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public final Object get() {  
    // checkNotNullFromProvides rejects a null returned by provide here, so the failure shows up at
    // this binding rather than later where the value is used.
    return Preconditions.checkNotNullFromProvides(managerModule.provide(remoteConfigProvider.get()));
  }

  public static DatabaseOpenHelperFactory create(
      ForegroundServiceManagerModule managerModule, 
      Provider<RemoteConfig> remoteConfigProvider) {  
    return new DatabaseOpenHelperFactory(managerModule, remoteConfigProvider);
  }
}

/*
 * Dagger factory that obtains an ISharedPreferencesFactory from ServiceModule on every get(). It
 * takes no provider inputs and throws instead of returning null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<ISharedPreferencesFactory> {
  private final ServiceModule serviceModule;

  private SharedPreferencesFactory(ServiceModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  @Override
  public ISharedPreferencesFactory get() {
    // Nothing is cached here: each call asks the module again, so any reuse depends on the module
    // method.
    return Preconditions.checkNotNullFromProvides(serviceModule.provideSharedPreferencesFactory());
  }

  public static SharedPreferencesFactory create(ServiceModule serviceModule) {
    return new SharedPreferencesFactory(serviceModule);
  }
}

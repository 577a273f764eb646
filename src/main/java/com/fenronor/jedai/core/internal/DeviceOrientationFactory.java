/*
 * Dagger factory producing a new DeviceOrientationHandler on each get() call, built with the
 * DatabaseApi the provider returns; create() is the only way to obtain the factory because its
 * constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceOrientationFactory implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private DeviceOrientationFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    return new DeviceOrientationHandler(databaseApiProvider.get());
  }

  public static DeviceOrientationFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new DeviceOrientationFactory(databaseApiProvider);
  }
}

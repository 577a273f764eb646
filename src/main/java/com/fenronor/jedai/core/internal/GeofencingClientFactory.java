/*
 * Stateless Dagger factory that returns a new GeofenceClient from every get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class GeofencingClientFactory implements Factory<GeofenceClient> {
  @Override
  public GeofenceClient get() {
    return new GeofenceClient();
  }

  public static GeofencingClientFactory create() {
    // The holder class shares one factory instance, created on first use.
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    static final GeofencingClientFactory INSTANCE = new GeofencingClientFactory();
  }
}

/*
 * Dagger factory whose get() pulls a JemaPack from its provider and passes it to
 * GeofenceModule.provideGeofence, returning the JedAIGeofence that method builds.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceFactory implements Factory<JedAIGeofence> {
  private final GeofenceModule config;

  private final Provider<JemaPack> jemaProvider;

  private GeofenceFactory(GeofenceModule config, Provider<JemaPack> jemaProvider) {
    this.config = config;
    this.jemaProvider = jemaProvider;
  }

  @Override
  public JedAIGeofence get() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null geofence.
    return Preconditions.checkNotNullFromProvides(config.provideGeofence(jemaProvider.get()));
  }

  public static GeofenceFactory create(GeofenceModule config,
      Provider<JemaPack> jemaProvider) {
    return new GeofenceFactory(config, jemaProvider);
  }
}

/*
 * Dagger factory that supplies a getInVehicleLocationRate by calling setVersion() on a stored
 * getLocalConfig each time get() runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class sendRealtimeReport implements Factory<getInVehicleLocationRate> {
  private final getLocalConfig localConfig;

  private sendRealtimeReport(getLocalConfig localConfig) {
    this.localConfig = localConfig;
  }

  @Override
  public final getInVehicleLocationRate get() {
    // The result is cast, then null-checked; a null from setVersion() raises NullPointerException
    // instead of being injected.
    return (getInVehicleLocationRate) Preconditions.checkNotNullFromProvides(localConfig.setVersion());
  }

  public static sendRealtimeReport clearVersion(getLocalConfig localConfig) {
    return new sendRealtimeReport(localConfig);
  }
}

/*
 * RegistrationMethods subclass whose location callback passes each Location first to
 * listenerHolder.handleLocation and only then to the base implementation.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

import java.util.Collection;

public final class RegisterListenerMethod extends RegistrationMethods {
  /**
   * Both arguments go to RegistrationMethods unchanged.
   */
  public RegisterListenerMethod(ApiMethodImpl complete, Collection<StatusExceptionMapper<LocationListener>> collection) {
    super(complete, collection);
  }

  @Override
  public void onLocationChanged(Location location) {
    listenerHolder.handleLocation(location);
    super.onLocationChanged(location);
  }
}

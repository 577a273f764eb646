/*
 * Callback that receives a geofence id paired with a freeze id.
 */
package com.fenronor.jedai.core.internal;

public interface LocationIdListener
{
  void onLocationId(int geofenceId, int freezeId);
}

/*
 * Combines the JedAIGeofence and LocationListener2 contracts and adds start and stop calls.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

public interface StatsJsonObject extends JedAIGeofence, LocationListener2 {
  void start();

  void stop();
}

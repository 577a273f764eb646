/*
 * Supplies the most recent location paired with a Long value, along with shared 30-second timeout
 * and maximum-age limits in milliseconds.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import java.util.concurrent.TimeUnit;

public interface LastLocationSource {
  long LOCATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);
  long LOCATION_MAX_AGE_MS = TimeUnit.SECONDS.toMillis(30);
  Pair<Long, Location> getLastLocation();
}

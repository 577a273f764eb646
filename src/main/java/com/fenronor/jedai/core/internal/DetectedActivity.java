/*
 * Contract pairing a long timestamp with a list of DeviceOrientationListener objects.
 */
package com.fenronor.jedai.core.internal;

import java.util.List;

public interface DetectedActivity {
    long getTimestamp();

    List<DeviceOrientationListener> getListeners();
}

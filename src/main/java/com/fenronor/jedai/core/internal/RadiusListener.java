/*
 * Subscribable source of Callback events, switched on or off for each detection type through
 * setEnabled.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

public interface RadiusListener extends Subscribable<RadiusListener.Callback> {

    void setEnabled(boolean enabled, int detectionType);

    /**
     * The three callback forms carry increasing detail: onBasic adds networkType to the fields of
     * onMinimal, and onDetailed further adds a home Wi-Fi SSID and four float signal readings.
     */
    interface Callback {
        void onMinimal(long timestamp, long scanTimestamp, Location location, String packageName, int uid, int feature, int exitType);

        void onBasic(long timestamp, long scanTimestamp, Location location, String packageName, int uid, int feature, int exitType, int networkType);

        void onDetailed(long timestamp, long scanTimestamp, Location location, String packageName, int uid, int feature, int exitType, int networkType, String homeWifiSsid, float receivedSignalStrengthIndicator, float receivedSignalStrengthIndicatorDown, float receivedSignalStrengthIndicatorUp, float dBm);
    }

}

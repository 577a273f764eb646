/*
 * Contract for fixed geofences that expose only a name, the element type StaticPlaceProviderConfig
 * stores.
 */
package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

public interface StaticGeofence {
    String getName();
}

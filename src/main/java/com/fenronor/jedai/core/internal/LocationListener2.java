/*
 * Location callback whose implementers must supply onLocationChanged; the other callbacks keep
 * LocationListenerCompat's defaults.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.core.location.LocationListenerCompat;

public interface LocationListener2 extends LocationListenerCompat{

    @Override
    void onLocationChanged(Location location);
}

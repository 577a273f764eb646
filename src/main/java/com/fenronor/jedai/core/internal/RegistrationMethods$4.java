/*
 * Runnable that passes one stored Location to the LocationListener in a StatusExceptionMapper's
 * value through onLocationChanged. The value is cast only when run executes, so a value that is
 * not a listener fails at that point.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

final class RegistrationMethods$4 implements Runnable {
    private StatusExceptionMapper mapper;
    private Location location;

    RegistrationMethods$4(StatusExceptionMapper mapper, Location location) {
        this.mapper = mapper;
        this.location = location;
    }

    @Override
    public final void run() {
        ((LocationListener) this.mapper.value).onLocationChanged(this.location);
    }
}

/*
 * Runnable that, when run, tells the LocationListener held in a StatusExceptionMapper's value that
 * the stored provider was disabled; a value that is not a LocationListener makes run throw
 * ClassCastException.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class RegistrationMethods$1 implements Runnable {
    private StatusExceptionMapper mapper;
    private String provider;

    RegistrationMethods$1(StatusExceptionMapper mapper, String provider) {
        this.mapper = mapper;
        this.provider = provider;
    }

    @Override
    public final void run() {
        ((LocationListener) this.mapper.value).onProviderDisabled(this.provider);
    }
}

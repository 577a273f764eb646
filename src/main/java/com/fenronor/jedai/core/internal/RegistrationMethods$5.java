/*
 * Runnable that forwards a provider status change to the LocationListener in a
 * StatusExceptionMapper's value through onStatusChanged. It captures the provider name, the status
 * code and the extras Bundle when it is built.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Bundle;

final class RegistrationMethods$5 implements Runnable {
    private StatusExceptionMapper mapper;
    private Bundle extras;
    private String provider;
    private int status;

    /**
     * Arguments follow the callback's own order: provider, then status, then extras.
     */
    RegistrationMethods$5(StatusExceptionMapper mapper, String provider, int status, Bundle extras) {
        this.mapper = mapper;
        this.provider = provider;
        this.status = status;
        this.extras = extras;
    }

    @Override
    public final void run() {
        ((LocationListener) this.mapper.value).onStatusChanged(this.provider, this.status, this.extras);
    }
}

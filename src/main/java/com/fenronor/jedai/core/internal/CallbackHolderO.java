/*
 * Singleton registry exposing one GnssStatusCompat.Callback that fans each satellite status change
 * out to the listeners held by the base registry, each on its own Handler.
 */
package com.fenronor.jedai.core.internal;

import androidx.core.location.GnssStatusCompat;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class CallbackHolderO extends ManagedRegistry {

    public final GnssStatusCompat.Callback callback;

    @Inject
    public CallbackHolderO(final Dependencies dependencies) {
        super(dependencies);
        callback = new GnssStatusCompat.Callback() {
            @Override
            public final void onSatelliteStatusChanged(GnssStatusCompat status) {
                // Listeners run later on their own Handler threads, not on the caller's, and all
                // of them receive the same status object.
                for (ListenerRegistration registration : listeners) {
                    registration.handler.post(() -> ((GnssStatusCompat.Callback) registration.target)
                            .onSatelliteStatusChanged(status));
                }
            }
        };
    }

    @Override
    public final Object getCallback() {
        return callback;
    }
}

/*
 * Singleton holder whose value is a new GpsLocationListener, built from the dependencies and the
 * inherited tag after super returns.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DetectionHolderN extends SingleValueSource {

    @Inject
    public DetectionHolderN(final Dependencies dependencies) {
        super(dependencies);
        value = new GpsLocationListener(dependencies, tag);
    }
}

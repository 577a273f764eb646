/*
 * Singleton holder whose value is a new FusedLocationListener, built from the dependencies and the
 * inherited tag after super returns.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DetectionHolderL extends SingleValueSource {

    @Inject
    public DetectionHolderL(final Dependencies dependencies) {
        super(dependencies);
        value = new FusedLocationListener(dependencies, tag);
    }

}

/*
 * Injectable singleton subtype of StepDetector that adds no behavior of its own and uses the
 * inherited step listener and receiver dispatch.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ExtendedStepDetector extends StepDetector {
    @Inject
    protected ExtendedStepDetector(SensorEventCallbacks sensorEventCallbacks) {
        super(sensorEventCallbacks);
    }
}

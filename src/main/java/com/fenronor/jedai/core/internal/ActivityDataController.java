/*
 * Injectable singleton that builds on SingleValueSource and installs a FusedLocationListener as
 * its dispatcher, giving it the shared sensor callbacks and the inherited handler.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityDataController extends SingleValueSource {
    @Inject
    public ActivityDataController(SensorEventCallbacks sensorEventCallbacks) {
        super(sensorEventCallbacks);
        this.dispatcher = new FusedLocationListener(sensorEventCallbacks, this.handler);
    }
}

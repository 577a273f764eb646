/*
 * Singleton registry whose listener object is an ActivityTransitionDispatcher bound to this
 * instance. The dispatcher reads this registry's receivers and device state checker and writes to
 * the static logger.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityTransitionHandler3 extends ManagedRegistry {
    static final JedAILogger logger = JedAILogger.getLogger(ActivityTransitionHandler3.class);
    public final TransitionListener transitionListener = new ActivityTransitionDispatcher(this);

    @Inject
    public ActivityTransitionHandler3(SensorEventCallbacks sensorEventCallbacks) {
        super(sensorEventCallbacks);
    }

    @Override
    public final Object getListener() {
        // Every call returns the same dispatcher, which is created once per instance.
        TransitionListener activityTransitionListener = this.transitionListener;
        return activityTransitionListener;
    }
}

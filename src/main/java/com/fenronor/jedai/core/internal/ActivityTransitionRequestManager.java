/*
 * Singleton that applies the shared registration logic of ConfigurableBaseGeneric to
 * ActivityTransitionListener callers. It only passes its four injected parts to the parent: the
 * cleanup checker, the transition handler, a pass-through merger and the main-thread handler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class ActivityTransitionRequestManager extends ConfigurableBaseGeneric<ActivityTransitionListener> {
	@Inject
	protected ActivityTransitionRequestManager(DeviceCleanupChecker deviceCleanupChecker, ActivityTransitionHandler3 activityTransitionHandler, PassThroughMerger passThroughMerger, @Named("main") Handler handler) {
		super(deviceCleanupChecker, activityTransitionHandler, passThroughMerger, handler);
	}
}

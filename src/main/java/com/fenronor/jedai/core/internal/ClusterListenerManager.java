/*
 * Unscoped listener manager for LocationListener2 that passes a ClusterHelper, a TaskSource, a
 * MinSampleMerger and the main-named Handler unchanged to ConfigurableBaseGeneric.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class ClusterListenerManager extends ConfigurableBaseGeneric<LocationListener2> {
    @Inject
    public ClusterListenerManager(ClusterHelper clusterHelper, TaskSource taskSource, MinSampleMerger merger, @Named("main") Handler handler) {
        super(clusterHelper, taskSource, merger, handler);
    }
}

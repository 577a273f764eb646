/*
 * Singleton listener manager for IntentHandler that wires an IntentMonitor, an IntentRelay, a
 * UnionMerger and the main-named Handler into ConfigurableBaseGeneric.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class IntentListenerManager extends ConfigurableBaseGeneric<IntentHandler> {
    /**
     * Protected, yet its factory in the same package can still call it.
     */
    @Inject
    protected IntentListenerManager(IntentMonitor intentMonitor, IntentRelay intentRelay, UnionMerger unionMerger, @Named("main") Handler handler) {
        super(intentMonitor, intentRelay, unionMerger, handler);
    }
}

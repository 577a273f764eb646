package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.service.ForegroundServiceState;

/**
 * Receives each ForegroundServiceState change; getName supplies a name for this listener.
 */
public interface ForegroundStateListener {
    String getName();

    void onStateChanged(ForegroundServiceState foregroundServiceState);
}

package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.service.ForegroundServiceState;

/**
 * Receives each ForegroundServiceState change; getTag supplies a string tag for this listener.
 */
public interface ForegroundStateListener {
    String getTag();

    void onStateChanged(ForegroundServiceState foregroundServiceState);
}

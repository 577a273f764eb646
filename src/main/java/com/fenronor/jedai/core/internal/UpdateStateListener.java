/*
 * Callbacks for the start, stop, pause, resume and reset transitions of updates.
 */
package com.fenronor.jedai.core.internal;

public interface UpdateStateListener {
    void onStarted();
    void onStopped();
    void onPaused();
    void onResumed();
    void onReset();
}

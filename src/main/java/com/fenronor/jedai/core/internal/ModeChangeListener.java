package com.fenronor.jedai.core.internal;

/**
 * Callback that receives a ModeMonitor.ModeChange whenever one is delivered.
 */
public interface ModeChangeListener {
    void onModeChanged(ModeMonitor.ModeChange modeChange);
}

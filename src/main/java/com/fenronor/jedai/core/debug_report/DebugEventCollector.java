/*
 * Receives named debug events, either as single counts or as paired interval start and end
 * notices.
 */
package com.fenronor.jedai.core.debug_report;

public interface DebugEventCollector {

    void onCountableEvent(String event);

    void onStartIntervalEvent(String event);

    void onEndIntervalEvent(String event);
}

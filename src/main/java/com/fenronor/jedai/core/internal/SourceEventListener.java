/*
 * Callback contract that receives one EventSource.Event per call.
 */
package com.fenronor.jedai.core.internal;

public interface SourceEventListener {
    void onEvent(EventSource.Event event);
}

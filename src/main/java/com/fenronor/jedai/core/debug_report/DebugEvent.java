/*
 * Holder class that cannot be instantiated, because its only constructor is private.
 */
package com.fenronor.jedai.core.debug_report;

public final class DebugEvent {

    private DebugEvent() {
    }


}

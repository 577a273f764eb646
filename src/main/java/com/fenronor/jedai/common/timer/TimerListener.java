package com.fenronor.jedai.common.timer;

/**
 * Called on each pulse of the SDK timer it is registered with (registerTimerListener). The name is
 * what the timer's log lines print for it.
 */
public interface TimerListener {

    void pulse();

    default String getTimerCallbackName() {
        return getClass().getName();
    }
}

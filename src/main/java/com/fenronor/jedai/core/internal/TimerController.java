/*
 * Timer contract exposing running state, tick count and elapsed time; start has a variant that
 * takes a listener and returns a boolean.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timer.TimerListener;

public interface TimerController {

    boolean isRunning();

    boolean start(TimerListener listener);

    void start();

    void stop();

    int getTickCount();

    void addListener(TimerListener listener);

    void removeListener(TimerListener listener);

    long getElapsedTime();
}

/*
 * Control surface for a timer: listeners are added with a per-listener delay and removed one at a
 * time, alongside start, stop and reset.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timer.TimerListener;

public interface TimerControl {

    void addListener(TimerListener listener, long delay);

    void removeListener(TimerListener listener);

    void start();

    void stop();

    void reset();
}

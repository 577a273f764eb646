/*
 * Contract for querying and controlling a cancellable operation's running, cancelled and done
 * state.
 */
package com.fenronor.jedai.core.internal;

public interface CancelCallback {

    boolean isCancelled();

    boolean isRunning();

    void reset();

    void cancel();

    boolean isDone();
}

/*
 * Two-call contract in which start begins an activity and stop ends it. Neither method uses the
 * type parameter T.
 */
package com.fenronor.jedai.core.internal;

public interface Lifecycle<T> {
    void start();

    void stop();
}

/*
 * Callback contract with begin and end hooks plus onRange, which receives a pair of long bounds.
 */
package com.fenronor.jedai.core.internal;

public interface PointsListener {
    void begin();

    void end();

    void onRange(long from, long to);
}

/*
 * Four argument-less lifecycle hooks: foreground, background, start and stop.
 */
package com.fenronor.jedai.core.internal;

public interface StateCallbacks {
    void onForeground();

    void onBackground();

    void onStart();

    void onStop();
}

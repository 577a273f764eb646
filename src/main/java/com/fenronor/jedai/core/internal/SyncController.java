/*
 * Controls a set of SyncJob items: pausing and resuming, adding or removing in bulk, and start and
 * stop hooks.
 */
package com.fenronor.jedai.core.internal;

import java.util.Set;

public interface SyncController {
    void pause();

    void resume();

    void addAll(Set<SyncJob> jobs);

    void removeAll(Set<SyncJob> jobs);

    void onStart();

    void onStop();
}

/*
 * Named checker reporting enabled and active state and whether a Mergeable can merge.
 */
package com.fenronor.jedai.core.internal;

public interface DeviceStateChecker {
    boolean canMerge(Mergeable location);

    boolean isEnabled();

    boolean isActive();

    String getName();
}

package com.fenronor.jedai.core.sdk_state;

/**
 * State of the SDK as told to {@link SdkStateChangedListener}s: DISABLED until the SDK runs,
 * RUNNING once it does.
 */
public enum SdkState {
    DISABLED,
    RUNNING
}

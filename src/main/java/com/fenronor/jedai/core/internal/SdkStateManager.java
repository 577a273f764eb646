package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.sdk_state.SdkState;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;

public interface SdkStateManager {
    /**
     * Gets the state of the SDK.
     */
    SdkState getState();

    /**
     * Adds a listener for state change events.
     *
     * @param listener Listener to get notified
     */
    boolean addListener(SdkStateChangedListener listener);

    /**
     * Removes a listener for state change events.
     *
     * @param listener Listener to be removed
     */
    boolean removeListener(SdkStateChangedListener listener);

    /**
     * Enables or disables the SDK.
     *
     * @param enable if true enables the SDK, otherwise disables it.
     */
    void setEnabled(boolean enable);
}

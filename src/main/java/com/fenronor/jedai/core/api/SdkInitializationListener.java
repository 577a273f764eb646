/*
 * Callback pair: one method for success, one receiving the failure's Throwable.
 */
package com.fenronor.jedai.core.api;

public interface SdkInitializationListener {
    void onSdkInitialized();

    void onSdkInitializationFailed(Throwable throwable);
}

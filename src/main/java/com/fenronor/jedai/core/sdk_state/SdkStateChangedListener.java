/*
 * Callback interface with one method that receives an SdkState value.
 */
package com.fenronor.jedai.core.sdk_state;

public interface SdkStateChangedListener {
    void onSdkStateChanged(SdkState sdkState);
}

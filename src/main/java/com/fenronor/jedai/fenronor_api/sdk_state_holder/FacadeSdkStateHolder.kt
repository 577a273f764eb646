/*
 * Holds the SDK state pushed from remote config and reports the effective state and enabled flag.
 */
package com.fenronor.jedai.fenronor_api.sdk_state_holder

import com.fenronor.jedai.core.sdk_state.SdkState

interface FacadeSdkStateHolder {
    fun onRemoteConfigUpdated(sdkState: SdkState)
    fun getSdkState(): SdkState
    fun isSdkEnabled(): Boolean
}

/*
 * Contract for running API operations according to SDK state, which implementers receive as
 * SdkStateChangedListener callbacks.
 */
package com.fenronor.jedai.fenronor_api.executor

import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener

interface ApiCallManager :
    SdkStateChangedListener {

    fun runAsyncIfFullyRunning(operation: ApiWrapper)
    fun runAsyncSafe(operation: ApiWrapper)
}

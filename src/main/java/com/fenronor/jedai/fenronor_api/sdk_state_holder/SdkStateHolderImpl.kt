/*
 * Keeps the last SDK state reported by remote config and masks it with a local enabled switch. A
 * stored "sdk_enabled" flag wins; without one, the config's jedaiAutoEnabled decides. getSdkState
 * returns DISABLED whenever that switch is off.
 */
package com.fenronor.jedai.fenronor_api.sdk_state_holder

import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import com.fenronor.jedai.fenronor_api.storage.Storage
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState

internal class SdkStateHolderImpl(
    private val storage: Storage,
    private val fenronorConfigLoader: FenronorConfigLoader
) : FacadeSdkStateHolder {
    /**
     * Stays DISABLED until onRemoteConfigUpdated is first called.
     */
    private var realSdkState = SdkState.DISABLED

    private val sLogger by lazy {
        JedAILogger.getLogger("com.fenronor.jedai.fenronor_api.sdk_state_holder.SdkStateHolderImpl")
    }

    override fun onRemoteConfigUpdated(sdkState: SdkState) {
        sLogger.info { "onRemoteConfigUpdated $sdkState" }
        this.realSdkState = sdkState
    }

    override fun getSdkState(): SdkState {
        // The remote state is kept while the switch is off, so turning the switch back on exposes
        // it again without a new remote update.
        return if (isSdkEnabled()) realSdkState else SdkState.DISABLED
    }

    override fun isSdkEnabled(): Boolean {
        return if (storage.isExists("sdk_enabled"))
            storage.getBoolean("sdk_enabled")
        else {
            fenronorConfigLoader.getFenronorConfig().jedaiAutoEnabled

        }
    }

}

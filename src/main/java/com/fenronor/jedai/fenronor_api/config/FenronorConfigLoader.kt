package com.fenronor.jedai.fenronor_api.config

import com.fenronor.jedai.fenronor_api.model.FenronorConfig

/**
 * Contract for reading the current FenronorConfig and replacing it.
 */
internal interface FenronorConfigLoader {
    fun refreshConfigWithControlAccess()
    fun getFenronorConfig(): FenronorConfig
    fun updateConfig(config: FenronorConfig)
}

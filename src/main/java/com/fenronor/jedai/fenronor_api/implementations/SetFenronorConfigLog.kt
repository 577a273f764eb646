/*
 * Builds the log text from the config's string form, which is read when invoke runs, not when the
 * log object is created.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.fenronor_api.model.FenronorConfig

private class SetFenronorConfigLog(private val config: FenronorConfig) : () -> String {
    override fun invoke(): String = "setFenronorConfig: $config"
}

internal fun setFenronorConfigLog(config: FenronorConfig): () -> String = SetFenronorConfigLog(config)

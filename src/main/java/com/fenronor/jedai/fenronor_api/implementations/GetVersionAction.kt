/*
 * Reads the JedAI version string and returns null when no instance exists or the version is null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object GetVersionAction : () -> String? {
    override fun invoke(): String? = JedAI.getInstance()?.version
}

internal fun getVersionOperation(): () -> String? = GetVersionAction

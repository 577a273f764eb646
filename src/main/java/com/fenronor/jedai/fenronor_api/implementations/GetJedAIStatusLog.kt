/*
 * Returns a fixed log label for a status query and takes no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetJedAIStatusLog : () -> String {
    override fun invoke(): String = "getJedAIStatus:"
}

internal fun getJedAIStatusLog(): () -> String = GetJedAIStatusLog

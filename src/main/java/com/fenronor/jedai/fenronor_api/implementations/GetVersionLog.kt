/*
 * Returns a fixed log label for reading the version and takes no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetVersionLog : () -> String {
    override fun invoke(): String = "getVersion:"
}

internal fun getVersionLog(): () -> String = GetVersionLog

/*
 * Returns a fixed log label for reading home and takes no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetHomeLog : () -> String {
    override fun invoke(): String = "getHome: $"
}

internal fun getHomeLog(): () -> String = GetHomeLog

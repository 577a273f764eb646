/*
 * A single shared object returns the fixed text "share:" when invoked.
 */
package com.fenronor.jedai.fenronor_api.implementations

private object ShareLog: () -> String {
    override fun invoke(): String = "share:"
}

internal fun shareLog(): () -> String = ShareLog

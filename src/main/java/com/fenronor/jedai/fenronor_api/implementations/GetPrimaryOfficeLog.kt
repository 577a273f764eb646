/*
 * Returns a fixed log label for reading the primary office and takes no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetPrimaryOfficeLog : () -> String {
    override fun invoke(): String = "getPrimaryOffice: "
}

internal fun getPrimaryOfficeLog(): () -> String = GetPrimaryOfficeLog

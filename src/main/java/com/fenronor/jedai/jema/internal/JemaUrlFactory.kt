/*
 * Contract for three endpoint strings; JemaTriggerReportFactory extends the base URL with report
 * paths.
 */
package com.fenronor.jedai.jema.internal

interface JemaUrlFactory {

    fun getSyncUrl(): String

    fun getTriggerUrl(): String

    fun getBaseUrl(): String

}

package com.fenronor.jedai.jema.internal

/**
 * Logger message stating that all Jema reports are disabled by ControlAccess.
 */
object ReportsDisabledMessage : () -> String {
    /**
     * As a () -> String, it can be passed straight to lambda-taking log calls.
     */
    override fun invoke(): String =
        "Reports disabled by ControlAccess, all jema reports (JemaCampaignReport, JemaTriggerReport) are disabled"
}

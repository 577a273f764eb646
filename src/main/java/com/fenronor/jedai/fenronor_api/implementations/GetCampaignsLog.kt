/*
 * Returns a fixed log label for listing campaigns and takes no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetCampaignsLog : () -> String {
    override fun invoke(): String = "getCampaigns:"
}

internal fun getCampaignsLog(): () -> String = GetCampaignsLog

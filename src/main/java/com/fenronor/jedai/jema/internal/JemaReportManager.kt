/*
 * Implements the event sink by sending campaign version codes, campaign clears and error details
 * to the report factory held by the scheduled-reports inventory. Error details are also appended
 * to a file in app storage, with one file for each campaign.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.common.appendExtensionToFilePath
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

class JemaReportManager @Inject constructor(
    private val campaignScheduledReportsInventory: JemaCampaignScheduledReportsInventory,
    private val context: Context,
) : EventSink {

    private val logger = JedAILogger.getLogger("com.fenronor.jedai.jema.reports.JemaReportManager")

    /**
     * Casts the inventory's factory to JemaCampaignReportFactory; any other factory type makes
     * this cast, and the ones below, throw ClassCastException.
     */
    override fun reportWithCode(campaignId: String, code: Int) {
        (campaignScheduledReportsInventory.reportFactory as JemaCampaignReportFactory).setVersion(
            campaignId,
            code
        )
    }

    /**
     * Clears the campaign's entry in the report factory and passes no code or detail.
     */
    override fun report(campaignId: String) {
        (campaignScheduledReportsInventory.reportFactory as JemaCampaignReportFactory).clearCampaign(
            campaignId
        )
    }

    override fun reportWithDetail(campaignId: String, error: String) {
        logger.error { "Adding error message to campaign $campaignId: $error" }
        (campaignScheduledReportsInventory.reportFactory as JemaCampaignReportFactory).setError(
            campaignId,
            error
        )

        // For campaign id 42 the path is filesDir/campaign-42 with the "error" extension appended,
        // so repeated errors accumulate in one file per campaign.
        val filePath: String =
            context.filesDir.absolutePath.appendSegmentToPath("campaign-$campaignId").appendExtensionToFilePath("error")
        // A storage failure is only logged, so the error already recorded in the factory stays in
        // place.
        try {
            FileUtils.appendStringToFile(filePath, error)
        } catch (e: Exception) {
            logger.error { "Writing campaign error $error to storage at path: $filePath caused an exception: ${e.message}" }
        }
    }

}

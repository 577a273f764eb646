/*
 * The contract through which CampaignsAccess hands on each event it forwards.
 */
package com.fenronor.jedai.core.internal

interface ReportHandler {

    fun accept(event: HistoricalEvent)

}

/*
 * Storage contract for quota tracking: it counts events for a set of campaigns within an interval,
 * inserts activity records, and reads counters and quota records for each campaign.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.QuotaInterval

internal interface QuotaStore {

    fun countEvents(campaignIds: Set<String>?, interval: QuotaInterval): Int

    fun insertActivity(activity: ActivityRecognitionType): Long

    fun getCounters(campaignId: String): Map<String, Int>

    fun findQuotaRecord(campaignId: String?): ActivityRecognitionType?

    fun getQuotaCount(campaignId: String?): Long
}

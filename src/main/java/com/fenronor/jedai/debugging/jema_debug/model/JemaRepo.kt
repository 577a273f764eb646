/*
 * Suspending contract for campaign debugging data: fetch all campaigns or one by id, read a
 * campaign's state text and paged log lines, clear state or logs by id, sync, get or set a source
 * string through a Context, and feed simulated events in.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context

import androidx.paging.PagedList

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.jema.CampaignModel

interface JemaRepo {
    suspend fun fetchData(): List<CampaignModel>
    suspend fun readStates(campaignId: String): String
    suspend fun readLogs(campaignId: String): PagedList<LogLine>
    suspend fun clearState(id: String)
    suspend fun clearLog(id: String)
    suspend fun sync(enforce: Boolean)
    suspend fun getSource(context: Context): String?
    suspend fun setSource(context: Context, source: String)
    suspend fun simulateRule(event: JedAIEvent)
    suspend fun simulateRule(event: ApplicationEvent)
    suspend fun getCampaign(id: String): CampaignModel?
}

/*
 * Wraps the JedAIJema API for a debugging screen and moves most calls onto the IO dispatcher.
 * Active campaigns are loaded into a map keyed by identifier. Campaigns without an active model
 * are then added as fake models, and all map changes go through one Mutex. Logs come back as a
 * paged list read from the file the API returns. A chosen source is mapped, passed to the API and
 * stored in shared preferences.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context

import androidx.paging.PagedList

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.debugging.jema_debug.common.SharedPreferencesCommonUtils
import com.fenronor.jedai.debugging.jema_debug.ui.logs.LogDataSource
import com.fenronor.jedai.debugging.jema_debug.ui.logs.LogLinesProviderImpl
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.JedAIJema

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

class JemaRepoImpl(private val jemaApi: JedAIJema, private val sourceMapper: SourceMapper, private val campaignModelFakeMapper: CampaignModelFakeMapper) : JemaRepo {
    /**
     * Cache keyed by campaign identifier; it is rebuilt on each load rather than merged, so
     * campaigns no longer active drop out.
     */
    private val cache: MutableMap<String, CampaignModel> = mutableMapOf()
    private val cacheMutex = Mutex()

    /**
     * Replaces the cache with the active campaigns, adds fakes for the rest, then returns a copied
     * list of the values so later cache changes do not reach the caller.
     */
    override suspend fun fetchData(): List<CampaignModel> {
        return withContext(Dispatchers.IO) {
            val campaigns = async { jemaApi.loadActiveCampaigns() }.await()
            addToCache(campaigns)
            addUnsupportedCampaigns()
            cacheLock { cache.values.toList() }
        }
    }

    // Campaigns that have no active model yet are cached with a fake model
    private suspend fun addUnsupportedCampaigns() {
        val allCampaigns = jemaApi.getAllCampaigns()
        cacheLock {
            // The filter runs only when there are more campaigns than cached entries; with 5
            // campaigns and 3 cached, the 2 identifiers not in the cache get fake models.
            if (allCampaigns.size > cache.values.size) {
                allCampaigns.filter { !cache.containsKey(it.identifier) }
                    .forEach {
                        cache[it.identifier] = campaignModelFakeMapper.mapFrom(it)
                    }

            }
        }
    }

    override suspend fun sync(enforce: Boolean) {
        withContext(Dispatchers.IO) {
            jemaApi.suspendSyncCampaigns(enforce)
        }
    }

    /**
     * A cache hit returns at once. On a miss the whole cache is replaced by active campaigns only,
     * which drops any fake entries, and an id still absent throws.
     */
    override suspend fun getCampaign(id: String): CampaignModel {
        return withContext(Dispatchers.IO) {
            cache[id] ?: run {
                addToCache(jemaApi.loadActiveCampaigns())
                cache[id] ?: throw Exception("Campaign not exist")
            }
        }
    }

    override suspend fun clearLog(id: String) {
        withContext(Dispatchers.IO) {
            jemaApi.clearLog(id)
        }
    }

    override suspend fun clearState(id: String) {
        withContext(Dispatchers.IO) {
            jemaApi.clearState(id)
        }
    }

    /**
     * Only these four event subtypes reach the API; any other JedAIEvent does nothing.
     */
    override suspend fun simulateRule(event: JedAIEvent) {
        withContext(Dispatchers.IO) {
            when (event) {
                is VisitEvent -> jemaApi.simulateRule(event)
                is ActivityEvent -> jemaApi.simulateRule(event)
                is GeofenceEvent -> jemaApi.simulateRule(event)
                is HeartbeatEvent -> jemaApi.simulateRule(event)
            }
        }
    }

    /**
     * Unlike the other overload, this runs on the caller's dispatcher.
     */
    override suspend fun simulateRule(event: ApplicationEvent) {
        jemaApi.simulateRule(event)
    }

    /**
     * The log file from the API feeds a LogDataSource; pages are fetched on IO and results are
     * delivered on Main.
     */
    override suspend fun readLogs(campaignId: String): PagedList<LogLine> =
        withContext(Dispatchers.IO) {
            getPageList(jemaApi.readAllLogs(campaignId), getPageListConfig())
        }

    private fun getPageList(file: File, config: PagedList.Config): PagedList<LogLine> {
        return PagedList.Builder(LogDataSource(LogLinesProviderImpl(file)), config)
            .setNotifyExecutor(Dispatchers.Main.asExecutor())
            .setFetchExecutor(Dispatchers.IO.asExecutor())
            .setBoundaryCallback(object : PagedList.BoundaryCallback<LogLine>() {})
            .build()
    }

    private fun getPageListConfig(): PagedList.Config {
        // With placeholders off, the list size grows only as pages of 10 lines load.
        return PagedList.Config.Builder().setEnablePlaceholders(false)
            .setPageSize(10)
            .build()
    }

    override suspend fun readStates(campaignId: String): String = withContext(Dispatchers.IO) {
        jemaApi.readAllState(campaignId)
    }

    /**
     * The mapped value is both applied to the API and stored, so getSource returns it afterwards.
     */
    override suspend fun setSource(context: Context, source: String) {
        sourceMapper.mapFrom(source)
            .let {
                jemaApi.setSource(it)
                SharedPreferencesCommonUtils.storeManifestUrl(context, it)
            }
    }

    override suspend fun getSource(context: Context): String? =
        SharedPreferencesCommonUtils.getCurrentManifestUrl(context)

    private suspend fun clearCache() {
        cacheLock {
            cache.clear()
        }
    }

    /**
     * Clearing and filling take the lock separately, so another coroutine may see an empty cache
     * between the two steps.
     */
    private suspend fun addToCache(source: Map<String, CampaignModel>) {
        clearCache()
        cacheLock { cache.putAll(source) }
    }

    /**
     * A Mutex is not reentrant, so action must not call cacheLock itself; the finally block
     * releases the lock even when action throws.
     */
    private suspend fun <T> cacheLock(action: () -> T): T {
        cacheMutex.lock()
        return try {
            action()
        } finally {
            cacheMutex.unlock()
        }
    }
}

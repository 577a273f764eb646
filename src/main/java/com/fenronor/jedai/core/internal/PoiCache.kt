/*
 * Caches points of interest in a database, keyed by the geohash cell that a location falls into at
 * the configured precision. Reads deserialize the stored entries for a cell, return null when
 * nothing is stored and drop the no-data placeholder. Writes run in one DAO transaction: an
 * eviction pass runs first when due, which may delete expired clients with their linked clients
 * and push the next eviction a day ahead. After that, POI, client and geohash link rows are
 * inserted unless the cell was already written. close deletes the whole database file.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiCacheEvictionPolicy
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.geohash.GeoHash
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import java.util.UUID

/**
 * Wrapper around the API exposed by [PoiDao] and provides internal
 * business rules for caching and eviction logic
 */
internal class PoiCache(
    private val systemTime: SystemTime,
    private val poiConfig: RemoteCacheablePoiConfig,
    private val databaseHelper: DatabaseHelper,
    private val api: PoiDao
) {

    private val classLogger = JedAILogger.getLogger(PoiCache::class.java)
    private val logger = JedAILogger.getLogger(
        decode(
            (2770 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
            (Process.myPid() shr 22) + 11,
            ((Process.getThreadPriority(0) + 20) shr 6) + 38
        ).intern()
    )

    /**
     * Return the current [RemoteCacheablePoiConfig]
     * */
    fun getConfig(): RemoteCacheablePoiConfig = poiConfig

    /**
     * Returns a list of [Poi]s around the vicinity of [location]
     *
     * @param [location] the location to start the search from
     *
     * @return a list of applicable [Poi]s around the given location.
     * Will return a null if it could not be found in the database
     */
    fun findPois(location: Location): List<Poi>? {
        // Every location inside the same cell gives the same key, so all reads and writes for that
        // area share one set of rows.
        val geohashKey = GeoHash.encodeHash(
            location.latitude,
            location.longitude,
            poiConfig.geoHashPrecision
        )
        val poiResults = api.getPoiData(geohashKey)

        // The ifEmpty block returns null from findPois itself, so null means nothing usable is
        // stored. A cell holding only the placeholder yields an empty list instead, meaning the
        // area is known to have no data.
        return poiResults
            .mapNotNull {
                PoiSerializer.deserialize(it) as Poi?
            }.ifEmpty {
                return null
            }.filter {
                // the placeholder only marks that the area has no data
                it.id != INDICATOR_POI_NO_DATA
            }
    }

    /**
     * Insert a list of [Poi]s to the cache.
     *
     * If the poiList is empty, a placeholder [Poi] marking that there is no data is stored instead.
     *
     * @param poiList the list of [Poi]s to insert to the cache
     * @param location the location that was used for requesting the poi data
     * @return true if the update transaction was successful
     */
    fun savePois(poiList: List<Poi>, location: Location): Boolean {
        // Read before the update so a later comparison can tell whether the eviction pass inside
        // the transaction moved the schedule forward.
        val evictionTimeBefore = api.getNextEvictionTime()

        // An empty result still stores the placeholder, so the area counts as queried and findPois
        // returns an empty list rather than null.
        val locationPoiList = poiList.ifEmpty {
            listOf(
                Poi().apply { id = INDICATOR_POI_NO_DATA }
            )
        }

        // force is false, so eviction runs only when the stored eviction time has been reached.
        var updateResult = runUpdate(
            force = false,
            location = location,
            poiList = locationPoiList
        )

        val nextCacheEvictionTimeAfterUpdate = api.getNextEvictionTime()

        logger.fine {
            "updatePoiData from thread:[${Thread.currentThread().name}], poi list size:[${poiList.size}], update transaction result: [$updateResult], " +
                "nextCacheEvictionTimeAfter: [$nextCacheEvictionTimeAfterUpdate]"
        }

        // When eviction advanced the schedule, the result of updateEvictionTime replaces the
        // transaction result.
        if (updateResult && nextCacheEvictionTimeAfterUpdate > evictionTimeBefore) {
            updateResult = api.updateEvictionTime()
        }
        // A failure of either the transaction or the eviction time update leads here.
        if(!updateResult) {
            classLogger.warning(
                decode(
                    (View.MeasureSpec.getMode(0) + 19184).toChar(),
                    24 - (ViewConfiguration.getScrollBarSize() shr 8),
                    ExpandableListView.getPackedPositionGroup(0L) + 65
                ).intern()
            )
            api.reportStatus()
        }
        return updateResult
    }

    private fun runUpdate(force: Boolean, location: Location, poiList: List<Poi>): Boolean {
        return api.runInTransaction {
            // One timestamp serves as both the eviction audit time and the new root client's
            // creation time.
            val operationTime = systemTime.currentTimeMillis()
            // && short-circuits, so no POI data is written when the eviction pass fails.
            canUpdate(force = force, operationTimeMillis = operationTime)
                    && updatePoiData(poiList = poiList, location = location, operationTime = operationTime)
        }
    }

    /**
     * Close the database and delete its file
     * */
    fun close() {
        // Throwable is caught, so close never propagates an error; failures are only logged.
        try {
            logger.info { "About to close and delete $api" }
            databaseHelper.deleteDatabase()
            classLogger.info { "$api closed and deleted successfully" }
            logger.info { "$api closed and deleted successfully" }
        } catch (t: Throwable) {
            classLogger.error { "Error closing / deleting $api$t" }
            logger.error { "Error closing / deleting $api$t" }
        }
    }

    /**
     * With eviction time 1000 and operation time 900, the result is true with no eviction; at 1000
     * or later, or when forced, expired clients are evicted and that result decides.
     */
    private fun canUpdate(force: Boolean, operationTimeMillis: Long) =
        if (PoiCacheEvictionPolicy.EVICT_NEVER == poiConfig.evictionPolicy) {
            true
        } else if (api.getNextEvictionTime() > operationTimeMillis &&  !force) {
            true
        } else {
            evictExpired(auditTime = operationTimeMillis)
        }

    private fun updatePoiData(poiList: List<Poi>, location: Location, operationTime: Long): Boolean {
        val geohashKey = GeoHash.encodeHash(location.latitude, location.longitude, poiConfig.geoHashPrecision)

        val geoHashLastUpdate = api.getGeohashLastUpdate(geohashKey)
        // A cell with any recorded update time is refused, so a cell is written only once until
        // its rows are removed.
        if (geoHashLastUpdate > 0L) {
            return false
        }

        // New POIs map to their serialized form as client id; POIs already stored map to the
        // client that holds them.
        val poiToClientIds: MutableMap<String, String> = hashMapOf()
        val poiToParentClientIds: MutableMap<String, String> = hashMapOf()

        for (poi in poiList) {
            // A POI that cannot be serialized aborts the whole update.
            val clientId = PoiSerializer.serialize(poi)
            if (clientId == null) {
                return false
            }

            // The id comes from the serialized form, so identical POIs get the same id and are
            // recognised as existing.
            val poiId = PoiIdGenerator.idFor(clientId)
            if (poiId == null) {
                return false
            }

            val existingClient = api.findClientIdForPoi(poiId)
            if (existingClient.isNullOrEmpty()) {
                poiToClientIds[poiId] = clientId
            } else {
                poiToParentClientIds[poiId] = existingClient
            }
        }

        var rootClientId: String? = null
        // A new root client is created only when none of the POIs exists yet; otherwise the root
        // is taken from the parent map, whose iteration order decides which parent is used when
        // several differ.
        if (poiToParentClientIds.isEmpty()) {
            rootClientId = UUID.randomUUID().toString()
            val newRootClient = PoiClient(
                rootClientId,
                operationTime,
            )
            if (!api.insertClient(newRootClient)) {
                return false
            }
        } else {
            rootClientId = poiToParentClientIds.values.first()
        }

        // New POIs get a record under the root plus a link from this cell.
        for (insertion in poiToClientIds.entries) {
            val poiId = insertion.key
            val clientId = insertion.value
            val pattern = PoiRecord(
                poiId,
                rootClientId,
                clientId,
            )
            val poiInserted = api.insertPoi(pattern)

            if (!poiInserted) {
                return false
            }

            val boundingBox = GeohashPoiLink(
                geohashKey,
                rootClientId,
                poiId,
            )

            if (!api.insertGeohashPoi(boundingBox)) {
                return false
            }
        }

        // Existing POIs get only a cell link, kept under the client that already holds them.
        for (insertion in poiToParentClientIds.entries) {
            val poiId = insertion.key
            val parentClientId = insertion.value
            val boundingBox = GeohashPoiLink(
                geohashKey,
                parentClientId,
                poiId
            )

            if (!api.insertGeohashPoi(boundingBox)) {
                return false
            }
        }
        return true
    }

    private fun evictExpired(auditTime: Long):Boolean {
        val ttl = poiConfig.evictionPolicy.value
        // The next eviction is scheduled 86,400,000 ms (one day) after the audit time.
        val nextEvictionTime = auditTime + 24 * 60 * 60 * 1000

        val expiredClients = api.findExpiredClients(ttl, auditTime)
        var success = true

        // Stops at the first client that fails to delete; the eviction time is then left
        // unchanged, so the next update tries again.
        for (clientId in expiredClients) {
            success = removeClient(clientId)
            if (!success) {
                break
            }
        }

        return if (success) {
            api.setNextEvictionTime(nextEvictionTime)
        } else {
            success
        }
    }

    /**
     * Walks links depth-first from rootId. ids.add returns false for an id already collected,
     * which stops repeat visits and loops in the link graph.
     */
    private fun collectClientIds(rootId: String?, ids: MutableSet<String>) {
        val children = api.getChildIds(rootId)
        for (parentClientId in children) {
            val childrenClients = api.getLinks(parentClientId)
            for (client in childrenClients) {
                // Throws if a stored link has no client id.
                val clientId = client.clientId!!
                if (ids.add(clientId)) {
                    if (rootId != clientId) {
                        collectClientIds(clientId, ids)
                    }
                }
            }
        }
    }

    /**
     * Deletes every client reachable from the given one, removing each client's row, relations and
     * POI rows; the first failing client ends the loop with false.
     */
    private fun removeClient(client: PoiClient?): Boolean {
        var success:Boolean
        val ids = HashSet<String>()
        val rootClientId = client?.clientId
        collectClientIds(rootClientId, ids)

        for (clientId in ids) {
            val clientExists = api.deleteClient(clientId)
            val clientRelationExists = api.deleteClientRelations(clientId)
            val clientPoiRemoved = api.deleteClientPois(clientId)

            // Each of the three deletes must report true for the client to count as removed.
            success = clientExists && clientRelationExists && clientPoiRemoved
            if (!success) {
                return false
            }
        }
        return true
    }

    companion object {
        // id of the placeholder poi stored when there is no poi data
        private const val INDICATOR_POI_NO_DATA = -66L

        private const val DECODE_KEY = 6547683293176626663L
        private val encodedChars = charArrayOf()

        /**
         * Builds length chars, each an entry of encodedChars from offset on, XORed with the index
         * times DECODE_KEY and with key.
         */
        private fun decode(key: Char, length: Int, offset: Int): String {
            // The loop counter lives in shared DecoderState, so the lock keeps concurrent calls
            // from overwriting each other's index.
            synchronized(DecoderState.lock) {
                val chars = CharArray(length)
                DecoderState.index = 0
                while (DecoderState.index < length) {
                    chars[DecoderState.index] = (encodedChars[DecoderState.index + offset].code.toLong()
                        xor (DecoderState.index * DECODE_KEY) xor key.code.toLong()).toInt().toChar()
                    DecoderState.index++
                }
                return String(chars)
            }
        }
    }
}

/*
 * Syncs the campaign manifest through a ManifestFetcher and answers quota questions from the
 * stored copy. getQuotaState uses two timestamps in shared preferences to decide whether to fetch
 * with the stored ETag. CHANGED, NOT_CHANGED and NOT_AVAILABLE stamp the success time and clear
 * the error time, while any other status stamps only the error time. A CHANGED payload is decoded
 * and saved through ManifestStore, and only after that is its ETag stored, so tag and manifest
 * stay paired. getQuotaCount and getNotificationQuotas read whatever manifest is stored and never
 * fetch.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.models.Manifest
import com.fenronor.jedai.jema.campaign.models.NotificationQuota
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.serialization.json.Json

internal class CampaignManifestManager @Inject constructor(
    sharedPreferencesFactory: ISharedPreferencesFactory,
    context: Context,
    private val systemTime: SystemTime,
    private val manifestStore: ManifestStore,
    providerOfManifestDownloader: Provider<ManifestFetcher>,
) : NotificationQuotaStore {

    /**
     * Held as a Provider, so a fetcher is requested only when a fetch actually happens.
     */
    private val manifestDownloaderProvider: Provider<ManifestFetcher> = providerOfManifestDownloader
    private val logger = JedAILogger.getLogger(javaClass)
    private val integrationLogger = JedAILogger.getLogger("Integration")
    /**
     * Lazy, so preferences are opened on first use rather than at construction; this file holds
     * both fetch timestamps read by canFetch.
     */
    private val prefs by lazy {
        sharedPreferencesFactory.getPreferences(context, "CampaignManifestManager")
    }

    override fun getQuotaState(forceFetchManifest: Boolean): ManifestDelivery {
        val storedETag = manifestStore.getETag()
        logger.fine { "About to sync Jema Campaign Manifest. Current tag = $storedETag" }
        // A missing manifest forces a fetch regardless of timing; canFetch is evaluated only when
        // a manifest is already stored.
        if (!manifestStore.hasManifest() ||
            canFetch(forceFetchManifest)
        ) {
            // The stored ETag may be null, as on the first sync, and is handed to the fetcher
            // unchanged.
            val manifestResponse = manifestDownloaderProvider.get().fetchManifest(storedETag)
            return when (manifestResponse.status) {
                FetchStatus.NOT_CHANGED -> {
                    prefs.edit().putLong(
                        "CampaignLastFetchedManifestTimestamp",
                        systemTime.currentTimeMillis()
                    ).apply()
                    // Long.MAX_VALUE as the error time makes now minus it negative, so the
                    // 10-minute retry rule in canFetch stays false until a new failure is stamped.
                    prefs.edit()
                        .putLong(
                            "CampaignLastFetchedErrorManifestTimestamp",
                            Long.MAX_VALUE
                        )
                        .apply()
                    // NOT_CHANGED decodes no payload. It returns the stored manifest, or ERROR if none
                    // is stored.
                    val campaignManifest = manifestStore.getManifest()
                    ManifestDelivery(
                        campaignManifest, if (campaignManifest == null) {
                            FetchStatus.ERROR
                        } else {
                            FetchStatus.NOT_CHANGED
                        }
                    )
                }

                FetchStatus.CHANGED -> {
                    prefs.edit().putLong(
                        "CampaignLastFetchedManifestTimestamp",
                        systemTime.currentTimeMillis()
                    ).apply()
                    prefs.edit()
                        .putLong(
                            "CampaignLastFetchedErrorManifestTimestamp",
                            Long.MAX_VALUE
                        )
                        .apply()

                    // ignoreUnknownKeys lets a payload carrying fields Manifest does not declare
                    // still decode; encodeDefaults affects only encoding, not this decode.
                    val json = Json {
                        ignoreUnknownKeys = true
                        encodeDefaults = false
                    }
                    var manifestObject: Manifest? = null
                    // A null payload skips decoding and leaves manifestObject null, so the result
                    // is ERROR even though the timestamps above already record success.
                    manifestResponse.manifestPayloadString?.let {
                        try {
                            val decodedManifest: Manifest = json.decodeFromString(it)
                            manifestStore.saveManifest(decodedManifest)
                            manifestObject = decodedManifest
                        } catch (error: Throwable) {
                            val errorMsg =
                                "Failed to process/store campaigns manifest. ${error.message}"
                            logger.error { errorMsg }
                            integrationLogger.error { errorMsg }
                        }
                    }

                    // The ETag is stored only after a successful decode and save, so a failed
                    // payload keeps the old tag paired with the old manifest.
                    manifestObject?.let {
                        manifestResponse.currentManifestEtag?.let { etag ->
                            manifestStore.setETag(etag)
                        }
                    }

                    ManifestDelivery(
                        manifestObject,
                        if (manifestObject == null) {
                            FetchStatus.ERROR
                        } else {
                            FetchStatus.CHANGED
                        }
                    )
                }

                // NOT_AVAILABLE resets both timestamps like a success, so the next fetch waits 6 hours,
                // yet no manifest is returned.
                FetchStatus.NOT_AVAILABLE -> {
                    prefs.edit().putLong(
                        "CampaignLastFetchedManifestTimestamp",
                        systemTime.currentTimeMillis()
                    ).apply()
                    prefs.edit()
                        .putLong(
                            "CampaignLastFetchedErrorManifestTimestamp",
                            Long.MAX_VALUE
                        )
                        .apply()
                    ManifestDelivery(
                        null,
                        FetchStatus.NOT_AVAILABLE
                    )
                }

                else -> {
                    // Only the error time is stamped and the success time is kept, so canFetch
                    // turns true again 600,000 ms later, e.g. a failure at time t allows a retry
                    // from t + 600,000.
                    prefs.edit()
                        .putLong(
                            "CampaignLastFetchedErrorManifestTimestamp",
                            systemTime.currentTimeMillis()
                        )
                        .apply()
                    ManifestDelivery(
                        null,
                        FetchStatus.ERROR
                    )
                }
            }
        } else {
            logger.fine { "Skip downloading, return stored manifest" }
            // hasManifest was true to reach here, but getManifest may still yield null, which is
            // reported as ERROR rather than NOT_CHANGED.
            return with(manifestStore.getManifest()) {
                ManifestDelivery(
                    this,
                    if (this == null) {
                        FetchStatus.ERROR
                    } else {
                        FetchStatus.NOT_CHANGED
                    }
                )
            }
        }
    }

    // Fetch when forced, 6 hours after the last successful fetch, or 10 minutes after the last failed one.
    private fun canFetch(forceFetchManifest: Boolean) = forceFetchManifest ||
            (systemTime.currentTimeMillis() - prefs.getLong(
                "CampaignLastFetchedManifestTimestamp",
                0
            )
                    >= 21_600_000L) ||
            (systemTime.currentTimeMillis() - prefs.getLong(
                "CampaignLastFetchedErrorManifestTimestamp",
                Long.MAX_VALUE
            )
                    >= 600_000L)

    /**
     * Returns the version of the campaign whose identifier matches, and only when exactly one
     * campaign matches; no match, duplicate matches or no stored manifest give null.
     */
    override fun getQuotaCount(campaignIdentifier: String): Int? {
        return manifestStore.getManifest()?.let { manifest ->
            manifest.campaigns.filter { campaign ->
                campaign.identifier == campaignIdentifier
            }.takeIf { it.size == 1 }?.let { matchingCampaigns ->
                matchingCampaigns[0].version
            }
        }
    }

    /**
     * A missing manifest gives an empty list, so callers need no null check.
     */
    override fun getNotificationQuotas(): List<NotificationQuota> {
        return manifestStore.getManifest()?.notificationsQuotas ?: emptyList()
    }
}

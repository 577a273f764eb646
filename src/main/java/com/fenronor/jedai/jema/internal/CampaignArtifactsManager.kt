/*
 * Decides whether campaign artifacts are due for download, fetches the compatible campaigns of a
 * manifest in parallel, unpacks the changed ones and reports which succeeded and why the others
 * failed. downloadCampaigns asks isDownloadDue unless forced, filters campaigns by platform
 * features, fetches them through a CampaignArtifactFetcher, then unpacks CHANGED results, writes
 * their assets and evicts them from the campaign cache. Both methods share two timestamps in
 * shared preferences: the last run, and the last error time, which holds Long.MAX_VALUE when the
 * last run had no failures.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import android.content.SharedPreferences

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.models.Manifest

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class CampaignArtifactsManager @Inject constructor(
    sharedPreferencesFactory: ISharedPreferencesFactory,
    context: Context,
    private val systemTime: SystemTime,
    private val artifactStore: ArtifactStore,
    private val assetStore: AssetLoader,
    private val artifactDownloaderProvider: Provider<CampaignArtifactFetcher>,
    private val jemaFeatureSet: SupportedFeatureProvider,
    private val campaignStore: CampaignStorage,
) : ArtifactsManager {

    private val logger = JedAILogger.getLogger(CampaignArtifactsManager::class.java)
    private val integrationLogger = JedAILogger.getLogger("Integration")
    /**
     * Opened on first use, so building the manager does not touch storage.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        sharedPreferencesFactory.getPreferences(
            context,
            "CampaignArtifactsManager",
        )
    }

    companion object {
        /**
         * In milliseconds, 6 hours is 21,600,000 and 10 minutes is 600,000.
         */
        const val CAMPAIGN_FETCH_INTERVAL = 6 * 60 * 60 * 1000L // 6 hours
        const val CAMPAIGN_FETCH_ERROR_DELAY = 10 * 60 * 1000 // 10 minutes
        const val LAST_RUN_KEY = "CampaignLastFetchedArtifactsTimestamp"
        const val LAST_ERROR_KEY = "CampaignLastFetchedErrorArtifactsTimestamp"
    }

    override fun downloadCampaigns(
        manifest: Manifest,
        force: Boolean,
    ): ArtifactsManager.ArtifactsManagerResult {
        // A skipped run returns no artifacts and no errors, and leaves both timestamps as they
        // were.
        if (!isDownloadDue() && !force) {
            return ArtifactsManager.ArtifactsManagerResult(emptySet(), emptyMap())
        }
        val errors = hashMapOf<String, String>()
        val supported = jemaFeatureSet.getSupportedFeatures()
        // Campaigns requiring platform features that are not supported are skipped
        val manifestByCompatibilityMap = manifest.campaigns.groupBy { campaign ->
            val unsupportedFeatures =
                campaign.featuresSet?.filter { it.startsWith("platform:") }?.subtract(supported)
                    ?: emptyList()
            (unsupportedFeatures.isEmpty()).also {
                // Only names prefixed "platform:" are checked, and a null feature set counts as
                // compatible; e.g. features platform:a and ui:x with only platform:a supported
                // give an empty difference, so the campaign is downloaded.
                if (!it) {
                    errors[campaign.identifier] = "Manifest Unsupported Features: " +
                        unsupportedFeatures.joinToString(",")
                }
            }
        }
        val campaignsToDownload = manifestByCompatibilityMap[true] ?: emptyList()

        logger.info {
            "The following campaigns will not be downloaded id|featurelist: " +
                errors.map { it.key + ";" + it.value }.joinToString("|")
        }
        logger.info {
            "About to download the following campaigns: {" +
                manifest.campaigns.joinToString(", ") { it.identifier } + "}"
        }
        // The caller's thread blocks until every fetch finishes; fetches run concurrently on the
        // IO dispatcher and share one fetcher taken from the provider for this run.
        val result = runBlocking {
            withContext(Dispatchers.IO) {
                val artifactDownloader = artifactDownloaderProvider.get()
                val downloads = campaignsToDownload.map { campaign ->
                    async {
                        artifactDownloader.fetchArtifact(campaign)
                    }
                }
                // A status with no results has no key in this map, hence the null checks below.
                downloads.map { it.await() }.groupBy { it.status }
            }
        }

        val downloadMessage = "Downloaded the following campaigns: " +
            "Error = ${result[FetchStatus.ERROR]?.joinToString(", ") { it.campaign.identifier }}, " +
            "Changed = ${
                result[FetchStatus.CHANGED]?.joinToString(", ") { it.campaign.identifier }
            }, " +
            "Not Changed = ${
                result[FetchStatus.NOT_CHANGED]?.joinToString(
                    ", ",
                ) { it.campaign.identifier }
            }"
        logger.fine {
            downloadMessage
        }
        integrationLogger.fine {
            downloadMessage
        }
        var fetchErrors = result[FetchStatus.ERROR]?.size ?: 0
        // Only CHANGED results are unpacked; NOT_CHANGED ones appear in neither the returned set
        // nor the errors. The asset write and cache eviction happen only after a successful
        // unpack.
        val changedArtifacts = result[FetchStatus.CHANGED]?.map { fetch ->
            val artifactIdentifier = fetch.campaign.identifier
            val success = artifactStore.unpackArtifact(artifactIdentifier)
            if (success) {
                assetStore.writeFile(artifactIdentifier)
                campaignStore.evictFromCache(artifactIdentifier)
            }
            Artifact(artifactIdentifier, success)
        }
        val unzipErrors = changedArtifacts?.filter { !it.success }
        val validArtifacts = changedArtifacts?.filter { it.success }
        // Elvis binds tighter than the comparison, so this tests whether fetch plus unzip failures
        // exceed zero; e.g. one fetch error and no unzip errors stamps the error time now, opening
        // the 10 minute retry window.
        if (unzipErrors?.size?.let { it + fetchErrors } ?: fetchErrors > 0) {
            preferences.value.edit()
                .putLong(LAST_ERROR_KEY, systemTime.currentTimeMillis()).apply()
        } else {
            preferences.value.edit()
                .putLong(LAST_ERROR_KEY, Long.MAX_VALUE).apply()
        }
        preferences.value.edit()
            .putLong(LAST_RUN_KEY, systemTime.currentTimeMillis()).apply()

        val fetchErrorList = result[FetchStatus.ERROR]?.map { it.campaign.identifier } ?: emptyList()
        val unzipErrorList = unzipErrors?.map { it.identifier } ?: emptyList()
        if (unzipErrorList.isNotEmpty()) {
            logger.warning {
                "Failed to unzip the following campaigns: " + unzipErrorList.joinToString(",")
            }
        }
        // Later writes replace earlier messages for the same identifier.
        fetchErrorList.forEach {
            errors[it] = "Failed to download campaign"
        }
        unzipErrorList.forEach {
            errors[it] = "Failed to unzip campaign"
        }

        // Only identifiers whose unpack succeeded are returned.
        return ArtifactsManager.ArtifactsManagerResult(
            validArtifacts?.map { it.identifier }?.toSet() ?: emptySet(),
            errors,
        )
    }

    fun isDownloadDue(): Boolean {
        val currentTime = systemTime.currentTimeMillis()
        val lastFetchTime = preferences.value.getLong(
            LAST_RUN_KEY,
            0,
        )
        val lastErrorTime = preferences.value.getLong(
            LAST_ERROR_KEY,
            Long.MAX_VALUE,
        )
        // An unset last run reads as 0, so the first call is always due.
        val fetchedSinceScheduledTime = currentTime - lastFetchTime >= CAMPAIGN_FETCH_INTERVAL
        // With the Long.MAX_VALUE sentinel the difference is hugely negative, so no error retry is
        // due.
        val lastErrorSinceScheduledTime = currentTime - lastErrorTime >= CAMPAIGN_FETCH_ERROR_DELAY
        if (!fetchedSinceScheduledTime) {
            val scheduledTime = "Next campaigns artifacts download time scheduled to " +
                (lastFetchTime + CAMPAIGN_FETCH_INTERVAL) + " "
            logger.fine {
                scheduledTime
            }
            integrationLogger.fine {
                scheduledTime
            }
        }
        // Due when either window has passed; e.g. a run at T that recorded an error at T, checked
        // at T plus 15 minutes, is due through the error window although the 6 hour interval has
        // not elapsed.
        return (!fetchedSinceScheduledTime && !lastErrorSinceScheduledTime).not()
    }
}

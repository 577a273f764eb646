/*
 * Runs the campaign engine: it activates stored campaigns, tears them down again and keeps them in
 * step with a remotely fetched manifest. On start it clears the lambda state, logs and scripts of
 * every stored campaign, activates the pending ids and begins a sync if the next-sync time kept in
 * shared preferences has passed. A sync runs as a background task: it fetches the manifest state,
 * downloads artifacts, applies a CampaignSyncAction on the main dispatcher and then writes the
 * next sync time. Activation filters by percentile distribution and platform features, registers
 * geofences and metrics, then loads scripts; every campaign that fails is dropped and reported to
 * the event sink.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.service.JedAITask
import com.fenronor.jedai.core.service.JedAITaskWork
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.models.Campaign
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import com.fenronor.jedai.jema.models.JedAIJemaModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * Implements CampaignEngine; the background dispatcher runs the sync coroutine, while the main
 * dispatcher is used only to apply the sync result.
 */
internal class CampaignManager @Inject constructor(
    @Named("background") private val backgroundDispatcher: HandlerDispatcher,
    @Named("main") private val mainDispatcher: HandlerDispatcher,
    context: Context,
    internal val manifestManager: NotificationQuotaStore,
    private val artifactsManager: ArtifactsManager,
    private val manifestStore: ManifestStore,
    internal val campaignStore: CampaignStorage,
    private val lambdaFacade: LambdaManager,
    internal val reportFacade: EventSink,
    private val systemTime: SystemTime,
    sharedPreferencesFactory: ISharedPreferencesFactory,
    private val jedAIApiInternal: JedAIApiInternal,
    private val jemaActivityDao: QuotaStore,
    private val jemaFeatureSet: SupportedFeatureProvider,
    private val syncTask: JedAITask
) : CampaignEngine {

    internal val logger = JedAILogger.getLogger(javaClass)

    private val integrationLogger = JedAILogger.getLogger("Integration")

    internal val pendingCampaignIds = HashSet<String>()

    /**
     * Holds only the next and last sync timestamps, under NEXT_SYNC_ID and LAST_SYNC_ID.
     */
    private val preferences = sharedPreferencesFactory.getPreferences(context, PREFERENCES_NAME)

    /**
     * The API gives the interval in minutes; for example, 60 becomes 3,600,000 ms.
     */
    internal fun getSyncIntervalMillis(): Long {
        return TimeUnit.MINUTES.toMillis(jedAIApiInternal.getCampaignsSyncInterval())
    }

    /**
     * Scales the interval by a random factor drawn from [0.3, 1.3), so a 60-minute interval gives
     * between 18 minutes and just under 78 minutes; this spreads out the next sync after a forced
     * one.
     */
    private fun getJitteredSyncIntervalMillis(): Long {
        val syncIntervalWithJitter = TimeUnit.MINUTES.toMillis(jedAIApiInternal.getCampaignsSyncInterval()).toDouble() *
                Random.nextDouble(
                        JITTER_MIN_PCT,
                        JITTER_MAX_PCT
                )
        return syncIntervalWithJitter.toLong()
    }

    private fun scheduleDefaultSync() {
        scheduleNextSync(getSyncIntervalMillis())
    }

    /**
     * Returns the campaign id mapped to a failure message for each campaign whose first
     * distribution entry holds a two-value range that does not contain the user's report
     * percentage; both ends of the range count as inside.
     */
    private fun filterByPercentile(campaignIds: Set<String>): HashMap<String, String> {
        val reportPercentage =
                jedAIApiInternal.getReportPercentage(jedAIApiInternal.getReportIDCreator().getReportTag("8"))
        logger.info(UserPercentageLog(reportPercentage))

        val campaignsNotEligible = HashMap<String, String>()

        // A campaign passes if it is missing from the store, has no distribution entry, or its
        // first entry's list does not have exactly two values; only entries after the first are
        // ever ignored. Example: a percentage of 42 passes [0, 50] and fails [50, 100].
        val percentileTestFailures = campaignIds.filter {
            val campaign = campaignStore.getCampaign(it)
            val percentileRanges = campaign?.distribution
            logger.info(UnDistributedCampaignLog(it, percentileRanges))
            var failedPercentileTest = false
            val entry = percentileRanges?.entries?.firstOrNull()
            if (null != entry) {
                var failed = true
                if (entry.value.size == 2) {
                    // Assumes reportPercentage is non-null whenever some campaign carries a
                    // two-value range; a null value here throws.
                    if (reportPercentage!! >= entry.value.first() && reportPercentage <= entry.value[1]) {
                        failed = false
                    }
                } else {
                    failed = false
                }
                logger.info(PercentileTestLog(failed))
                failedPercentileTest = failed
            }
            failedPercentileTest
        }

        percentileTestFailures.forEach {
            val left = campaignStore.getCampaign(it)?.distribution?.entries?.first()?.value?.first()
            val right = campaignStore.getCampaign(it)?.distribution?.entries?.first()?.value?.get(1)
            val failure = "Failed in percentile test, pct: $reportPercentage, range: [$left : $right]"
            logger.info { failure }
            campaignsNotEligible[it] = failure
        }

        return campaignsNotEligible
    }

    /**
     * Adds each campaign's script to the lambda facade and activates its rule triggers on success,
     * returning the failure message for each id that could not be loaded. Campaigns with an
     * embedded script are neither added nor activated here and produce no failure.
     */
    private fun loadCampaigns(campaignIds: Set<String>): HashMap<String, String> {
        val failedToActivateCampaigns = HashMap<String, String>()
        //load campaigns
        campaignIds.forEach {
            val campaign = campaignStore.getCampaign(it)
            if (campaign != null) {
                if (!campaign.hasEmbeddedScript) {
                    var loaded = false
                    val serializedCampaign = campaignStore.readScript(campaign)
                    if (serializedCampaign != null) {
                        try {
                            val (success, errorMessage) = lambdaFacade.addScript(campaign.identifier, serializedCampaign)
                            if (success) {
                                activateCampaign(campaign)
                                loaded = true
                            } else {
                                if (errorMessage != null) {
                                    failedToActivateCampaigns[campaign.identifier] = errorMessage
                                    // Marking the failure as loaded stops the generic "Missing
                                    // script.js" message below from overwriting the specific
                                    // error.
                                    loaded = true
                                    integrationLogger.error { "Failed to load campaign script. ($errorMessage)" }
                                }
                            }
                        } catch (e: IllegalArgumentException) {
                            val errorMsg = "Parsing Campaign object failed. (${e.message})."
                            integrationLogger.error { errorMsg }
                            failedToActivateCampaigns[campaign.identifier] = errorMsg
                            loaded = true
                        }
                    }
                    // Reached when readScript returned null, or when addScript failed without an
                    // error message.
                    if (!loaded) {
                        failedToActivateCampaigns[campaign.identifier] = ("Failed to load campaign script. (Missing script.js)")
                    }
                }
            } else {
                logger.warning { "Could not load campaign for id $it" }
                failedToActivateCampaigns[it] =
                        ("Parsing Campaign object raised an exception during initializeCampaigns")
            }
        }
        return failedToActivateCampaigns
    }

    override fun getManifestCampaigns(): List<ManifestCampaign> = manifestStore.getManifest()?.campaigns ?: listOf()

    /**
     * Ids whose campaign cannot be read from the store are left out of the map.
     */
    override fun getCampaignMap(): HashMap<String, Campaign> {
        return hashMapOf<String, Campaign>().apply {
            campaignStore.getCampaignIds().forEach {
                val campaign = campaignStore.getCampaign(it)
                if (campaign != null) {
                    put(it, campaign)
                }
            }
        }
    }

    /**
     * Enabling forces a sync right away; disabling falls back to the ordinary schedule check.
     */
    override fun setEnabled(isEnabled: Boolean) {
        syncIfDue(isEnabled)
    }

    /**
     * Same rule as setEnabled: true forces a sync, false syncs only when due.
     */
    override fun setActive(isActive: Boolean) {
        syncIfDue(isActive)
    }

    /**
     * Unless forced, the sync is skipped while now is earlier than the stored next-sync time; a
     * missing timestamp reads as 0, so it is always due. Without an API key nothing starts, even
     * when forced.
     */
    private fun syncIfDue(force: Boolean) {
        if (!force) {
            val nextSyncTimestamp = preferences.getLong(NEXT_SYNC_ID, 0L)
            val now = systemTime.currentTimeMillis()
            logger.fine(SyncIntervalMessage(this))

            if (now < nextSyncTimestamp) {
                logger.fine(SkipSyncMessage(now, nextSyncTimestamp, this))
                logger.fine { "No need to sync" }
                return
            }
        }

        val apiKeyNotExists = JedAI.getApiKey().isNullOrEmpty()
        if (apiKeyNotExists) {
            logger.fine { "No need to sync" }
            return
        }

        logger.fine { "About to start campaign sync process on a background thread" }

        // The flag is written into the single shared SyncWork before the task starts, so doWork
        // reads the mode chosen by this call.
        syncWork.forceSync = force
        syncTask.start()
    }

    /**
     * Stores the absolute epoch of the next sync together with the current time as the last sync;
     * the formatted time is used only for logging.
     */
    private fun scheduleNextSync(millisFromNow: Long) {
        val epoch = systemTime.currentTimeMillis() + millisFromNow
        preferences.edit().putLong(NEXT_SYNC_ID, epoch).apply()
        preferences.edit().putLong(LAST_SYNC_ID, systemTime.currentTimeMillis()).apply()
        val df = SimpleDateFormat("MM.dd - HH:mm", Locale.ENGLISH)
        val time = df.format(Date(preferences.getLong(NEXT_SYNC_ID, 0)))
        logger.fine { "Next campaigns manifest fetch time scheduled to $time" }
        integrationLogger.fine { "Next campaigns manifest fetch time scheduled to $time" }
    }

    /**
     * Undoes activation for each id. It rebuilds the place-detector configs the same way
     * activateCampaigns does, so the removal matches what was added. It then removes the campaign
     * from the store and purges its lambda state, log and script, even when the campaign could not
     * be read.
     */
    internal fun dropCampaigns(campaignIds: Set<String>) {
        logger.fine { "About to drop campaigns ids: [${campaignIds.joinToString(", ")}]" }
        campaignIds.forEach { campaignId ->
            val campaign = campaignStore.getCampaign(campaignId)

            if (null != campaign) {
                val placeDetectorConfigsToRemove = mutableListOf<BasePlaceDetectorConfig>()

                campaign.rules.forEach { rule ->
                    val prerequisites = rule.prerequisites
                    if (prerequisites != null) {
                        val geofenceProviders = prerequisites.geofenceProviders
                                ?: return@forEach
                        val persist = rule.tags?.contains(PERSISTED_TAG) ?: false
                        val assets = campaign.assets ?: emptyList()
                        val campaignState = campaignStore.getCampaignDirectory(campaign.identifier)
                        val configs = CampaignConfigFactory.buildPlaceDetectorConfigs(
                                campaign.identifier,
                                rule.identifier,
                                persist,
                                geofenceProviders,
                                assets,
                                campaignState
                        )
                        placeDetectorConfigsToRemove.addAll(configs)

                        lambdaFacade.removeRuleTrigger(campaign.identifier, JedAIJemaModel.RuleTrigger.valueOf(rule.trigger))
                    }
                }
                if (placeDetectorConfigsToRemove.isNotEmpty()) {
                    jedAIApiInternal.removePlaceDetectorConfigs(
                            placeDetectorConfigsToRemove,
                            true
                    )
                }
            }

            campaignStore.removeCampaign(campaignId)

            // purge lambda state & logs & script
            lambdaFacade.cleanLambdaState(campaignId)
            lambdaFacade.cleanLambdaLog(campaignId)
            lambdaFacade.removeScript(campaignId)
        }
    }

    // On campaign activation, add the rule triggers of all non-passive rules
    private fun activateCampaign(campaign: Campaign) {
        // Triggers are registered under a name that joins the campaign key and the rule key, not
        // under the bare campaign id.
        val campaignName = ScriptNames.campaignKey(campaign.identifier)

        campaign.rules.forEach { rule ->
            if (rule.tags?.contains(PASSIVE_TAG) == true) {
                return@forEach
            }

            val ruleName = ScriptNames.ruleKey(rule.identifier)
            val scriptName = ScriptNames.joinScriptName(campaignName, ruleName)

            lambdaFacade.addRuleTrigger(scriptName, JedAIJemaModel.RuleTrigger.valueOf(rule.trigger))
        }
    }

    /**
     * A campaign counts as unsupported when any of its features that start with "platform:" is
     * missing from the supported set; features without that prefix never make it fail. Ids missing
     * from the store are not reported here.
     */
    private fun findUnsupportedCampaigns(campaignIds: Set<String>)
            : HashMap<String, String> {
        val campaignsNotSupported = HashMap<String, String>()
        val supportedFeatures = jemaFeatureSet.getSupportedFeatures()

        campaignIds.mapNotNull { campaignStore.getCampaign(it) }
                .filter { campaign ->
                    campaign.featuresSet?.filter { it.startsWith(PLATFORM) }
                            ?.subtract(supportedFeatures)
                            ?.isNotEmpty() ?: false
                }
                .forEach {
                    campaignsNotSupported[it.identifier] =
                            ("Campaign Unsupported Features: ${it.featuresSet?.subtract(
                                    supportedFeatures
                            )}}")
                }

        return campaignsNotSupported
    }

    /**
     * Runs the activation pipeline in order: percentile filter, feature check, collection of
     * geofence configs and metrics, metric and geofence registration, and script loading. All
     * failures are then dropped and reported.
     */
    internal fun activateCampaigns(campaignIds: Set<String>) {
        logger.info { "About to activate the following campaigns: ${campaignIds.joinToString(",")}" }

        val campaignsNotEligibleForDistribution = filterByPercentile(campaignIds)
        // Each filter only narrows the set passed to the next step, so a campaign is recorded
        // under at most one of the first two failure maps.
        val campaignIdsAfterPercentileFilter = campaignIds - campaignsNotEligibleForDistribution.keys

        val unsupportedCampaigns =
                findUnsupportedCampaigns(campaignIdsAfterPercentileFilter)
        val activatableCampaignIds = campaignIdsAfterPercentileFilter -
                unsupportedCampaigns.keys

        val placeDetectorConfigsToAdd = mutableListOf<BasePlaceDetectorConfig>()
        var metrics = mutableListOf<String>()

        //register to the geofence service
        activatableCampaignIds.forEach { campaignId ->
            val campaign = campaignStore.getCampaign(campaignId)

            if (null != campaign) {
                campaign.rules.forEach { rule ->
                    val prerequisites = rule.prerequisites
                    if (prerequisites != null) {
                        val geofenceProviders = prerequisites.geofenceProviders
                                ?: return@forEach
                        val persisted = rule.tags?.contains(PERSISTED_TAG) ?: false
                        val assets = campaign.assets ?: emptyList()
                        val campaignState = campaignStore.getCampaignDirectory(campaign.identifier)
                        val configs = CampaignConfigFactory.buildPlaceDetectorConfigs(
                                campaign.identifier,
                                rule.identifier,
                                persisted,
                                geofenceProviders,
                                assets,
                                campaignState
                        )
                        placeDetectorConfigsToAdd.addAll(configs)
                    }
                }
            } else {
                // Skips geofences and metrics for this id; loadCampaigns later records a failure
                // for it, so it is dropped too.
                logger.warning(CampaignLoadFailedLog(campaignId))
                return@forEach
            }

            // Metrics from every activatable campaign are gathered into one list, so duplicates
            // can occur.
            metrics.addAll(campaign.prerequisites?.metrics ?: emptyList())
        }

        lambdaFacade.restoreLambdas(metrics)

        val microsegmentsTypesToUse = metrics.mapNotNull { it ->
            Stats.Type.getByName(it)
        }
        // Metrics whose name resolves to a Stats.Type go to microsegment configuration. The rest,
        // after removing the value strings of those types, are set as custom metrics.
        val customMetricsToUse = metrics - microsegmentsTypesToUse.map { it.getValue() }.toSet()

        // set the custom metrics to be used
        jedAIApiInternal.setCustomMetrics(customMetricsToUse)

        // configure microsegments to be used
        if (microsegmentsTypesToUse.isNotEmpty()) {
            logger.fine(MicrosegmentsLog(microsegmentsTypesToUse))
            jedAIApiInternal.configureActiveMicrosegments(microsegmentsTypesToUse)
        }
        // add geofences
        if (placeDetectorConfigsToAdd.isNotEmpty()) {
            logger.fine(GeofencesLog(placeDetectorConfigsToAdd))
            jedAIApiInternal.addPlaceDetectorConfigs(placeDetectorConfigsToAdd)
        }

        val loadFailures = loadCampaigns(activatableCampaignIds) // Load campaigns AFTER all triggers registered

        // The maps are merged with +, so if an id appears in more than one map, the later map's
        // message wins.
        val failedToActivateCampaigns = campaignsNotEligibleForDistribution + unsupportedCampaigns + loadFailures
        // Campaigns that failed here have already had geofences and triggers registered, and
        // dropCampaigns removes them again.
        dropCampaigns(failedToActivateCampaigns.keys)

        logger.info { "The following campaigns are failed to activate: ${failedToActivateCampaigns.keys.joinToString(",")}" }

        failedToActivateCampaigns.forEach { (id, failure) ->
            reportFacade.reportWithDetail(id, failure)
        }
    }

    override fun getSupportedFeatures(): List<String> {
        return jemaFeatureSet.getSupportedFeatures().toList()
    }

    override fun getHitCounts(campaignId: String): Map<String, Int> =
            jemaActivityDao.getCounters(campaignId)

    override fun getTriggeredCount(campaignIdentifier: String): Long =
            jemaActivityDao.getQuotaCount(campaignIdentifier)

    companion object {
        const val LAST_SYNC_ID = "LastCampaignSyncTimestamp"
        const val NEXT_SYNC_ID = "CampaignSyncTimestamp"
        const val PREFERENCES_NAME = "CampaignManager"
        const val PASSIVE_TAG = "passive"
        const val PERSISTED_TAG = "persisted"

        // Bounds for the random factor used in getJitteredSyncIntervalMillis.
        private const val JITTER_MIN_PCT = 0.3
        private const val JITTER_MAX_PCT = 1.3
        private const val PLATFORM = "platform:"
    }

    /**
     * A single instance is shared by syncIfDue and syncTask.init; its forceSync field is how each
     * run learns whether it was forced.
     */
    private val syncWork = SyncWork()

    /**
     * Performs one sync run in a coroutine and always stops syncTask when it finishes, whichever
     * path it takes.
     */
    private inner class SyncWork : JedAITaskWork {

        var forceSync = false

        override fun getName() = "Jema Campaigns Sync"

        override fun doWork() {
            // The immediate dispatcher runs the launch body straight away when doWork is already
            // on the background thread.
            val scope = CoroutineScope(backgroundDispatcher.immediate)

            scope.launch {
                val manifestState = manifestManager.getQuotaState(forceSync)

                val state = manifestState.status
                // With no manifest available, the default interval is scheduled and the task ends
                // without changing any campaigns.
                if (state == FetchStatus.NOT_AVAILABLE) {
                    scheduleDefaultSync()
                    syncTask.stop()
                    return@launch
                }

                val manifest = manifestState.manifest

                // On error no new time is stored, so the next unforced syncIfDue still finds the
                // old, passed timestamp and retries.
                if (state == FetchStatus.ERROR || manifest == null) {
                    logger.error { "Jema Campaigns Sync: failed to download / load manifest, cancel." }
                    syncTask.stop()
                    return@launch
                }

                val downloadResult = artifactsManager.downloadCampaigns(
                    manifest, state == FetchStatus.CHANGED || forceSync
                )

                // Download failures are reported here; the campaigns that downloaded are still
                // passed to CampaignSyncAction.
                downloadResult.failed.forEach {
                    reportFacade.reportWithDetail(it.key, it.value)
                }

                // The sync result is applied on the main dispatcher, and the coroutine resumes on
                // the background thread afterwards.
                withContext(mainDispatcher.immediate) {
                    CampaignSyncAction(
                        this@CampaignManager, manifest, downloadResult
                    ).run()
                }

                logger.info { "Jema Campaigns Sync: done." }

                // A forced sync gets a jittered next time; an ordinary sync gets the plain
                // interval.
                if (forceSync) {
                    scheduleNextSync(getJitteredSyncIntervalMillis())
                    logger.info { "Jema Campaigns Sync: enforce sync, set next sync with shift." }
                } else {
                    scheduleDefaultSync()
                }
                syncTask.stop()
            }
        }
    }

    // region JedAI lifecycle hooks

    override fun start() {
        logger.info { "Starting Jema campaign manager" }

        // Tells syncTask.init whether to run with a foreground notification; five minutes is
        // passed as 300,000 ms.
        val withForegroundNotification: Boolean =
                JedAIApiWrapperThreadSafe.hasForegroundNotification()
        syncTask.init(
                syncWork,
                withForegroundNotification,
                TimeUnit.MINUTES.toMillis(5),
                null
        )

        // Clears the lambda state, log and script of every stored campaign before activation, so
        // the scripts are added again by loadCampaigns only for the pending ids.
        campaignStore.getCampaignIds().forEach { campaignId ->
            logger.fine(OrphanIdsLogMessage(campaignId))
            lambdaFacade.cleanLambdaState(campaignId)
            lambdaFacade.cleanLambdaLog(campaignId)
            lambdaFacade.removeScript(campaignId)
        }

        activateCampaigns(campaignStore.getPendingIds())
        // Runs after activation, so a sync starts with the pending campaigns already live.
        syncIfDue(false) // Sync campaigns on start if due
    }

    /**
     * Resetting clears the stored campaigns and the next-sync time, so the next start is due at
     * once; LAST_SYNC_ID is kept.
     */
    override fun stop(resetConfiguration: Boolean) {
        syncTask.stop()
        if (resetConfiguration) {
            campaignStore.clearCampaigns()
            preferences.edit().remove(NEXT_SYNC_ID).apply()
        }
    }

    // endregion
}

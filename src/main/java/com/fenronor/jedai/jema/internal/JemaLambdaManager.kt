/*
 * Routes incoming events (visit, activity, geofence, heartbeat, application and app session) to
 * campaign lambda rules registered per trigger type. addRuleTrigger and removeRuleTrigger fill the
 * trigger collections with script names. Each handler filters by event type code, wraps the event
 * in a lambda model and looks up every registered campaign in the campaign store. It then runs the
 * active ones through invokeRule, which records the thread CPU time spent. pulse throttles
 * heartbeats with a timestamp kept in shared preferences, while script, log and state operations
 * are forwarded to jedaiLambda.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import android.os.SystemClock
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.ApplicationEventListener
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.session.AppSessionEvent
import com.fenronor.jedai.common.session.AppSessionEventListener
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.CpuStatsProvider
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi
import com.fenronor.jedai.jema.internal.ActivityRecognitionType.ActivityType
import com.fenronor.jedai.jema.models.JedAIJemaModel.RuleTrigger
import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.models.LambdaActivityEvent
import com.fenronor.jedai.lambda.models.LambdaAppSessionEvent
import com.fenronor.jedai.lambda.models.LambdaApplicationEvent
import com.fenronor.jedai.lambda.models.LambdaGeofencePlaceEvent
import com.fenronor.jedai.lambda.models.LambdaHeartbeatEvent
import com.fenronor.jedai.lambda.models.LambdaJemaEvent
import com.fenronor.jedai.lambda.models.LambdaVisitEvent
import javax.inject.Inject

/**
 * Serves both as the timer callback (pulse, getTimerCallbackName) and as the LambdaManager that
 * holds the trigger collections.
 */
internal class JemaLambdaManager @Inject constructor(
    internal val jedAIApiInternal: JedAIApiInternal,
    internal val jedaiLambda: IJedAILambda,
    private val systemTime: SystemTime,
    private val campaignLambdaApi: CampaignLambdaApi,
    private val campaignStore: CampaignStorage,
    private val cpuStatsProvider: CpuStatsProvider,
    sharedPreferencesFactory: ISharedPreferencesFactory,
    context: Context
) : TimerListener, LambdaManager {

    internal val logger = JedAILogger.getLogger(JemaLambdaManager::class.java)
    // rule identifiers per trigger type
    private val visitTriggers = HashSet<String>()
    private val activityTriggers = HashSet<String>()
    private val geofenceTriggers = HashSet<String>()
    private val pulseTriggers = HashSet<String>()
    /**
     * Keyed by application event identifier, not by script name; each value holds the script names
     * of campaigns with a rule for that event, filled by indexApplicationRules.
     */
    private val applicationEventCampaigns = HashMap<String, MutableSet<String>>()
    private val appSessionTriggers = HashSet<String>()

    // event listeners
    val visitEventListener = JedAIEventListener { event -> onVisitEvent(event) }
    val activityEventListener = JedAIEventListener { event -> onActivityEvent(event) }
    val geofenceEventListener = JedAIEventListener { event -> onGeofenceEvent(event) }
    val heartbeatEventListener = JedAIEventListener { event -> onHeartbeatEvent(event) }
    val applicationEventListener = ApplicationEventListener { event -> onApplicationEvent(event) }
    val appSessionEventListener = AppSessionEventListener { event -> onAppSessionEvent(event) }

    /**
     * An identifier with no indexed campaigns yields an empty set, so only the log line runs; the
     * lambda event is built once and shared by all campaigns.
     */
    override fun onApplicationEvent(event: ApplicationEvent) {
        val campaignsToRun = applicationEventCampaigns[event.identifier] ?: emptySet()
        logger.info("about to run event[${event.identifier}] in campaign [$campaignsToRun]")
        val lambdaApplicationEvent = LambdaApplicationEvent.create(event)
        campaignsToRun.forEach { campaignId ->
            ScriptNames.findCampaign(campaignId, campaignStore)?.let {
                if (it.isActive(systemTime)) {
                    val (campaignName, ruleName) = ScriptNames.splitScript(campaignId)
                    invokeRule(campaignName, ruleName, lambdaApplicationEvent, "runApplication for ${campaignName.replace('_', ' ')}")
                }
            }
        }
    }

    /**
     * Returns silently for an empty identifier, an unknown, inactive or passive campaign; the rule
     * runs with a null event and bypasses invokeRule, so no CPU stats are recorded.
     */
    override fun onLambdaEvent(activityType: ActivityType, campaignIdentifier: String) {
        if (campaignIdentifier.isEmpty()) {
            return
        }

        val campaign = campaignStore.getCampaign(campaignIdentifier) ?: return

        if (!campaign.isActive(systemTime)) {
            return
        }
        if (campaign.isPassive()) {
            return
        }

        val campaignRuleKey = ScriptNames.activityEventKey(activityType, campaignIdentifier)
        jedaiLambda.invoke(campaignRuleKey.first, campaignRuleKey.second, null)
    }

    /**
     * Holds the last heartbeat timestamp; property initializers run in declaration order during
     * construction, so it is ready before any method is called.
     */
    private val preferences = sharedPreferencesFactory.getPreferences(context, "JEMA")

    /**
     * The !! turns a null result from jedaiLambda into a NullPointerException.
     */
    override fun addScript(key: String, script: String): Pair<Boolean, String> = jedaiLambda.addScript(key, script)!!

    override fun cleanLambdaLog(storage: String) = jedaiLambda.cleanLambdaLog(storage)

    override fun cleanLambdaState(storage: String) = jedaiLambda.cleanLambdaState(storage)

    override fun getTimerCallbackName() = "LambdaManager"

    /**
     * With no stored timestamp the default 0 makes the first pulse fire; with a stored 1,000,000
     * ms, now 1,299,999 is skipped (299,999 < 300,000) and 1,300,000 fires.
     */
    override fun pulse() {
        val now = systemTime.currentTimeMillis()
        if (now - preferences.getLong("JemaLastTimerPulseTimestamp", 0) >= TIMEOUT_MILLIS) {
            onHeartbeatEvent(HeartbeatEvent(systemTime.currentTimeMillis()))

            // The timestamp is saved after the heartbeat rules run, from a fresh clock read, and
            // apply() writes asynchronously.
            preferences.also {
                it.edit().putLong("JemaLastTimerPulseTimestamp", systemTime.currentTimeMillis()).apply()
            }
        }
    }

    override fun restoreLambdas(list: List<String>) {
        jedaiLambda.setCustomMicroSegments(list)
    }

    /**
     * No type filter here, and a new LambdaAppSessionEvent is created for each active campaign
     * rather than once.
     */
    private fun onAppSessionEvent(appSessionEvent: AppSessionEvent) {
        appSessionTriggers.forEach { name ->
            ScriptNames.findCampaign(name, campaignStore)?.let {
                if (it.isActive(systemTime)) {
                    val (campaignName, ruleName) = ScriptNames.splitScript(name)
                    invokeRule(campaignName, ruleName, LambdaAppSessionEvent.create(appSessionEvent), "runAppSession for ${campaignName.replace('_', ' ')}")
                }
            }
        }
    }

    /**
     * Accepts only type codes 2 and 512; the cast assumes events with those codes are VisitEvent
     * instances.
     */
    fun onVisitEvent(event: JedAIEvent) {
        if (event.type != 2L &&
            event.type != 512L) {
            return
        }
        val visitEvent = event as VisitEvent
        val lambdaEvent = LambdaVisitEvent.create(visitEvent, systemTime, jedAIApiInternal.jedaiDatabaseApi)
        // HashSet iteration order is unspecified, so the order in which campaigns run is not
        // fixed.
        visitTriggers.forEach { name ->
            ScriptNames.findCampaign(name, campaignStore)?.let {
                if (it.isActive(systemTime)) {
                    // Destructuring takes the first two dot-separated parts as campaign and rule
                    // names.
                    val (campaignName, ruleName) = name.split(".")
                    invokeRule(campaignName, ruleName, lambdaEvent, "runVisit for ${campaignName.replace('_', ' ')}")
                }
            }
        }
    }

    /**
     * Accepts only type codes 16 and 32 before casting to ActivityEvent.
     */
    fun onActivityEvent(event: JedAIEvent) {
        if (event.type != 16L &&
            event.type != 32L) {
            return
        }
        val activityEvent = event as ActivityEvent
        val lambdaEvent = LambdaActivityEvent.create(activityEvent, jedAIApiInternal)
            activityTriggers.forEach { name ->
            ScriptNames.findCampaign(name, campaignStore)?.let {
                if (it.isActive(systemTime)) {
                    val (campaignName, ruleName) = ScriptNames.splitScript(name)
                    invokeRule(campaignName, ruleName, lambdaEvent, "runActivity for ${campaignName.replace('_', ' ')}")
                }
            }
        }
    }

    /**
     * Only type code 256 passes; pulse builds such events for the throttled heartbeat.
     */
    fun onHeartbeatEvent(event: JedAIEvent) {
        if (event.type != 256L) {
            return
        }
        val heartbeatEvent = event as HeartbeatEvent
        val lambdaEvent = LambdaHeartbeatEvent.create(heartbeatEvent)
        pulseTriggers.forEach { name ->
            ScriptNames.findCampaign(name, campaignStore)?.let {
                if (it.isActive(systemTime)) {
                    val (campaignName, ruleName) = ScriptNames.splitScript(name)
                    invokeRule(campaignName, ruleName, lambdaEvent, "runPulse for ${campaignName.replace('_', ' ')}")
                }
            }
        }
    }

    /**
     * Unlike the other handlers, only the single rule encoded in the geofence source id runs, not
     * every entry in geofenceTriggers.
     */
    fun onGeofenceEvent(event: JedAIEvent) {
        if (event.type != 4L &&
            event.type != 8L) {
            return
        }
        val geofenceEvent = event as GeofenceEvent
        if (!ScriptNames.isValidGeofenceId(geofenceEvent.source)) {
            return
        }
        val lambdaEvent = LambdaGeofencePlaceEvent.create(geofenceEvent)
        val (campaignName, ruleName, geofenceName) = ScriptNames.splitGeofenceId(geofenceEvent.source)
        // The return exits onGeofenceEvent itself because also is inline; a campaign missing from
        // the store does not stop processing, only a known inactive one does.
        campaignStore.getCampaign(campaignName)?.also {
            if (!it.isActive(systemTime)) {
                return
            }
        }
        // The key is rebuilt in the same joined form used for registration, so the membership
        // check matches identifiers added through addRuleTrigger.
        val campaignKey = ScriptNames.campaignKey(campaignName)
        val ruleKey = ScriptNames.ruleKey(ruleName)
        val campaignRuleKey = ScriptNames.joinScriptName(campaignKey, ruleKey)
        if (campaignRuleKey in geofenceTriggers) {
            invokeRule(campaignKey, ruleKey, lambdaEvent, "runGeofence for ${campaignKey.replace('_', ' ')}")
        } else {
            logger.error {"$campaignRuleKey is not found in trigger list. This shouldn't happen" }
        }
    }

    /**
     * The campaign API is registered again only when jedaiLambda reports that the script was
     * removed.
     */
    override fun removeScript(key: String) {
        if (jedaiLambda.removeScript(key)) {
            registerCampaignApi()
        }
    }

    /**
     * Application triggers are stored under event identifiers, so that branch removes a map key;
     * triggers with no collection fall to the no-op branch.
     */
    override fun removeRuleTrigger(identifier: String, trigger: RuleTrigger) {
        when (trigger) {
            RuleTrigger.activityEvent      -> activityTriggers.remove(identifier)
            RuleTrigger.visitEvent         -> visitTriggers.remove(identifier)
            RuleTrigger.pulse              -> pulseTriggers.remove(identifier)
            RuleTrigger.geofenceEvent      -> geofenceTriggers.remove(identifier)
            RuleTrigger.applicationEvent   -> applicationEventCampaigns.remove(identifier)
            RuleTrigger.appSessionEvent    -> appSessionTriggers.remove(identifier)
            else -> {} /* no op */
        }
    }

    /**
     * Application triggers are not stored directly but expanded by indexApplicationRules into
     * per-event entries.
     */
    override fun addRuleTrigger(identifier: String, trigger: RuleTrigger) {
        when (trigger) {
            RuleTrigger.activityEvent -> activityTriggers.add(identifier)
            RuleTrigger.visitEvent -> visitTriggers.add(identifier)
            RuleTrigger.pulse -> pulseTriggers.add(identifier)
            RuleTrigger.geofenceEvent -> geofenceTriggers.add(identifier)
            RuleTrigger.applicationEvent -> indexApplicationRules(identifier)
            RuleTrigger.appSessionEvent -> appSessionTriggers.add(identifier)
            else -> {} /* no op */
        }
    }

    /**
     * Measures CPU time of the calling thread rather than wall time; if invoke throws, no stats
     * update happens.
     */
    private fun invokeRule(campaignName: String, ruleName: String, jema: LambdaJemaEvent, message: String) {
        val startCpuTime = SystemClock.currentThreadTimeMillis()
        jedaiLambda.invoke(campaignName, ruleName, jema)
        val endCpuTime = SystemClock.currentThreadTimeMillis()
        cpuStatsProvider.update(endCpuTime - startCpuTime, true, message)
    }

    /**
     * Groups the campaign's rules by trigger and collects application event identifiers, dropping
     * nulls; for rules triggered by application events with identifiers "login" and "purchase"
     * plus a pulse rule, it adds scriptName under both "login" and "purchase".
     */
    private fun indexApplicationRules(scriptName: String) {
        ScriptNames.findCampaign(scriptName, campaignStore)?.let { campaign ->
            val rulesByTrigger = campaign.rules.groupBy { it.trigger }
                .mapValues { rules -> rules.value.map { rule -> rule.extraInfo?.applicationEvent?.identifier } }

            val ruleIds = rulesByTrigger["applicationEvent"]
                ?.filterNotNull()
                ?: emptyList()

            logger.info("about to add rules ids: $ruleIds for the trigger:[$scriptName]")
            ruleIds.forEach {
                // LinkedHashSet keeps campaigns in insertion order and ignores a repeated script
                // name for the same event.
                applicationEventCampaigns.getOrPut(it) {
                    LinkedHashSet()
                }.add(scriptName)
            }
        }
    }

    /**
     * Registration happens only when the injected API is a LambdaAPIBuilder; otherwise nothing is
     * registered.
     */
    internal fun registerCampaignApi() {
        if (campaignLambdaApi is LambdaAPIBuilder<*>) {
            @Suppress("UNCHECKED_CAST")
            jedaiLambda.registerAPI(campaignLambdaApi as LambdaAPIBuilder<CampaignLambdaApi>, CampaignLambdaApi::class.java)
        }
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300,000 ms, computed as Int and then widened to Long.
         */
        private const val TIMEOUT_MILLIS = (5 * 60 * 1000).toLong()
    }
}

/*
 * Decides whether a campaign may notify and records user interactions as activities. acceptsKey
 * checks in order the campaign's minimal interval since its quota record, its total quota, then
 * the first manifest notification quota whose scope lists the campaign, or else the first global
 * quota with an empty scope; any failed check rejects. checkQuotaIntervals counts stored events
 * per interval and rejects once a count reaches that interval's quota. accepts builds an activity
 * holding interpolated notification text as JSON extra state and inserts it through the
 * QuotaStore.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.NotificationQuota
import com.fenronor.jedai.jema.internal.ActivityRecognitionType.ActivityType
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.lambda.IJedAILambda
import java.util.TimeZone
import javax.inject.Inject
import org.json.JSONObject

internal class JemaNotificationManager @Inject constructor(
    private val jemaActivityDao: QuotaStore,
    val systemTime: SystemTime,
    private val campaignStore: CampaignStorage,
    private val jedaiLambda: IJedAILambda,
    private val manifestManager: NotificationQuotaStore
) : InteractionFilter {

    private val logger = JedAILogger.getLogger(javaClass)

    override fun acceptsKey(campaignId: String): Boolean {
        val notificationQuotaSet = manifestManager.getNotificationQuotas()
        // An unknown campaign is rejected before any quota is checked.
        val campaign = campaignStore.getCampaign(campaignId)
            ?: return false
        val minimalIntervalMillis = campaign.quotas?.minimalIntervalMillis
        // The quota record's timestamp in milliseconds; the Date round trip leaves the value
        // unchanged.
        val current = jemaActivityDao.findQuotaRecord(campaign.identifier)?.timestamp
            ?.let { java.util.Date(it).time }
        // Passes when either the minimum or the previous record is missing; otherwise the gap must
        // strictly exceed the minimum, e.g. a 60,000 ms minimum with the last record exactly
        // 60,000 ms ago still rejects.
        val intervalElapsed = minimalIntervalMillis?.let { required ->
            current?.let { last ->
                (systemTime.currentTimeMillis() - last) > required
            }
        } ?: true
        if (!intervalElapsed) {
            return false
        }
        val totalQuota = campaign.quotas?.totalQuota?.toInt()
        // A negative total quota disables this check, while a total of 0 rejects every
        // notification because any count is at least 0.
        if (totalQuota != null && totalQuota >= 0) {
            val invalidQuota = jemaActivityDao.getQuotaCount(campaign.identifier) >= totalQuota
            if (invalidQuota) {
                return false
            }
        }
        if (notificationQuotaSet.isNotEmpty()) {
            // Only the first quota whose scope lists the campaign is checked, and such a scoped
            // match means the global quota is not consulted.
            val scopedCampaign = notificationQuotaSet.firstOrNull {
                campaign.identifier in it.scope
            }
            if (scopedCampaign != null) {
                if (!checkQuotaIntervals(scopedCampaign.scope, scopedCampaign)) {
                    return false
                }
            } else {
                val globalNotificationQuota = notificationQuotaSet.firstOrNull {
                    it.scope.isEmpty()
                }
                if (globalNotificationQuota != null) {
                    // The global quota is counted with a null set, whereas a scoped quota passes
                    // its own scope.
                    if (!checkQuotaIntervals(null, globalNotificationQuota)) {
                        return false
                    }
                }
            }
        }

        return true

    }

    /**
     * Returns true when the daily quota is null or not negative and every interval from toInterval
     * has fewer counted events than its quota.
     */
    fun checkQuotaIntervals(
        campIdSet: Set<String>?,
        notificationQuota: NotificationQuota
    ): Boolean {
        val totalQuota = notificationQuota.dailyQuota?.toInt()
        if (totalQuota != null && totalQuota < 0) {
            // A negative daily quota blocks every notification in its scope.
            return false
        }
        notificationQuota.toInterval(systemTime).forEach { interval ->
            val count = jemaActivityDao.countEvents(
                campIdSet,
                interval
            )
            logger.fine { "executeNotificationQuotaQuery Check notification limit for $interval, count: $count" }
            // Reaching the quota rejects, e.g. 3 events against a quota of 3 returns false, and
            // the first full interval ends the loop.
            if (count >= interval.quota) {
                logger.fine { "executeNotificationQuotaQuery, NotificationQuota invalid!, cancel notification" }
                return false
            }
        }
        return true
    }

    /**
     * Returns false only when the activity insert returns 0 or less. An unknown
     * campaign still writes an activity with no fields set.
     */
    override fun accepts(
        interactionEvent: JemaUserInteractionEvent,
        jemaActivityType: ActivityType
    ): Boolean {
        val campaignIdentifier = interactionEvent.campaignIdentifier
        val activity = ActivityRecognitionType(systemTime.currentTimezoneOffset)
        val campaign = campaignStore.getCampaign(interactionEvent.campaignIdentifier)
        var result = true
        campaign?.let {
            val extraStateMap = HashMap<String, String>()
            it.notification?.let { notification ->
                val userObject = notification.userObject
                var conversionValue = ""
                if (interactionEvent is JemaUserInteractionEvent.ConversionEvent) {
                    // Only Int or Double conversion values are kept, both as Double text, so 5
                    // becomes "5.0"; any other type gives an empty string, which is later dropped.
                    val cEvent = interactionEvent.userObject?.get("ConversionValue")
                    val cValue = when (cEvent) {
                        is Int -> cEvent.toDouble()
                        is Double -> cEvent
                        else -> null
                    }
                    conversionValue = cValue?.let { it.toString() } ?: ""
                }
                // Keys are the stored field names; "i" holds only a "true" flag when an
                // interstitial image is set, never the image itself. Null or empty values are
                // skipped and the rest pass through ScriptNames.interpolate.
                LinkedHashMap<String, String?>().apply {
                    put("m", notification.message)
                    put("t", notification.title)
                    put("a", userObject?.get("action"))
                    put("d", userObject?.get("custom_data"))
                    put(
                        "i",
                        if (userObject?.get("interstitial_view.image") != null) "true" else null
                    )
                    put("cv", conversionValue)
                }.map { entry ->
                    entry.value.takeIf { value -> value?.isNotEmpty() == true }?.let {
                        ScriptNames.interpolate(
                            campaignIdentifier,
                            it,
                            jedaiLambda
                        )
                    }.apply {
                        // A null interpolation result leaves its key out of extraState.
                        if (this != null) {
                            extraStateMap[entry.key] = this
                        }
                    }
                }
            }
            val nowDate = java.util.Date(systemTime.currentTimeMillis())
            // A campaign without a notification still stores an empty JSON object.
            val extraState = JSONObject(extraStateMap as Map<*, *>).toString()
            activity.apply {
                type = jemaActivityType
                this.campaignIdentifier = campaignIdentifier
                timestamp = nowDate.time
                // The offset comes from the device's default time zone at that instant, so
                // daylight saving is included; localTime adds it to the UTC millis, e.g. an offset
                // of 3,600,000 adds one hour.
                timezoneOffset = TimeZone.getDefault().getOffset(nowDate.time)
                localTime = timestamp + timezoneOffset
                this.extraState = extraState
            }
        }
        // An insert result of 0 or less is the only failure signal here; exceptions from the
        // insert are not caught and propagate to the caller.
        if(jemaActivityDao.insertActivity(activity) <= 0L) {
            result = false
        }
        if (result.not()) {
            logger.error {
                "Failed to record Activity ${jemaActivityType.name} for campaign $campaignIdentifier"
            }
        }
        return result
    }
}

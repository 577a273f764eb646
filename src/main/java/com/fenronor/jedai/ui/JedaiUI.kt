/*
 * Public entry point that creates the single JedaiUIWrapper and lets callers install campaign
 * callbacks and inspect event payloads. Call setup first, because each handler setter throws
 * unless the wrapper exists. A setter that passes stores its handler in the shared
 * NotificationHandlers, where the wrapper reads it for each event. The payload helpers do not
 * depend on setup and pass the map to NotificationPayloadParser.
 */
package com.fenronor.jedai.ui

import android.content.Context
import com.fenronor.jedai.ui.model.NotificationPayload
import com.fenronor.jedai.ui.model.NotificationPayloadParser
import com.fenronor.jedai.ui.notifications.notification_handlers.CampaignNotificationApprovementHandler
import com.fenronor.jedai.ui.notifications.notification_handlers.CampaignNotificationClickActionHandler
import com.fenronor.jedai.ui.notifications.notification_handlers.CampaignTriggerActionHandler
import com.fenronor.jedai.ui.notifications.notification_handlers.NotificationHandlers
import kotlin.jvm.JvmStatic

object JedaiUI {
    @JvmStatic
    fun setup(context: Context, notificationChannel: String) {
        // Only the first call creates the wrapper; later calls keep the existing instance and
        // ignore their context and channel.
        if (JedaiUIWrapper.instance == null) {
            JedaiUIWrapper.instance = JedaiUIWrapper(context.applicationContext, notificationChannel)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun setCampaignTriggerActionHandler(
        handler: CampaignTriggerActionHandler
    ) {
        if (JedaiUIWrapper.instance == null) {
            throw Exception("JedAiUi need be initialized")
        }
        // Replaces any handler set earlier, so the last call wins.
        NotificationHandlers.triggerActionHandler = handler
    }

    @JvmStatic
    @Throws(Exception::class)
    fun setCampaignNotificationApprovementHandler(
        handler: CampaignNotificationApprovementHandler
    ) {
        if (JedaiUIWrapper.instance == null) {
            throw Exception("JedAiUi need be initialized")
        }
        NotificationHandlers.approvementHandler = handler
    }

    @JvmStatic
    @Throws(Exception::class)
    fun setCampaignNotificationClickActionHandler(
        handler: CampaignNotificationClickActionHandler
    ) {
        if (JedaiUIWrapper.instance == null) {
            throw Exception("JedAiUi need be initialized")
        }
        NotificationHandlers.clickActionHandler = handler
    }

    @JvmStatic
    fun eventToNotificationPayload(userObject: Map<String, Any?>): NotificationPayload? {
        return NotificationPayloadParser.fromUserObject(userObject)
    }

    @JvmStatic
    fun hasInterstitialNotificationPayload(userObject: Map<String, Any?>): Boolean {
        // False both when parsing yields null and when the parsed payload has no interstitial
        // part; each helper parses the map again.
        return NotificationPayloadParser.fromUserObject(userObject)?.interstitialPayload != null
    }

    @JvmStatic
    fun hasLocalNotificationPayload(userObject: Map<String, Any?>): Boolean {
        return NotificationPayloadParser.fromUserObject(userObject)?.localNotificationPayload != null
    }
}

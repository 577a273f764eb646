/*
 * Bridges the app's stored settings to the SDK. setupUserDefinedStats reads the ActiveGPSAppPrefs
 * shared preferences and pushes one user-defined string per stat, using the names declared in
 * CustomMicrosegmentsProvider. simulateCampaigns asks the SDK to sync campaigns and then simulate
 * one. Values are read at each call, so setupUserDefinedStats has to run again after settings
 * change to resend them.
 */
package bralatra.activegps.jema

import android.content.Context
import com.fenronor.jedai.fenronor_api.FenronorApi
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.ui.JedaiUI
import com.fenronor.jedai.ui.model.NotificationPayload

object JEMAWrapper {
    /**
     * This applies the same rule as App.processPayload: the result is false only when the
     * converted title contains the case-sensitive text SILENT, and true for a null payload or
     * title.
     */
    private fun processPayload(payload: Map<String, Any>): Boolean {
        val notificationPayload: NotificationPayload? =
            JedaiUI.eventToNotificationPayload(payload)

        var showNotification = true
        if (notificationPayload != null) {
            val message: String? = notificationPayload.localNotificationPayload?.title

            if (message != null && message.contains("SILENT")) {
                showNotification = false
            }
        }

        return showNotification
    }

    fun simulateCampaigns() {
        // simulateCampaign runs inside the sync callback, so the simulation starts only after
        // syncCampaigns reports back.
        FenronorApi.syncCampaigns {
            JedAIJema.simulateCampaign(null)
        }
    }

    /**
     * Each interest flag defaults to false when absent, so a fresh install sends No for every one
     * of them and a stored true sends Yes. The preferences file is fetched by name for every key,
     * and the platform returns the same cached instance for that name.
     */
    fun setupUserDefinedStats(context: Context) {
        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("sport", false)
        ) {
            FenronorApi.setUserDefinedString("sport", "Yes")
        } else {
            FenronorApi.setUserDefinedString("sport", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("marine", false)
        ) {
            FenronorApi.setUserDefinedString("marine", "Yes")
        } else {
            FenronorApi.setUserDefinedString("marine", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("photo", false)
        ) {
            FenronorApi.setUserDefinedString("photo", "Yes")
        } else {
            FenronorApi.setUserDefinedString("photo", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("nav", false)
        ) {
            FenronorApi.setUserDefinedString("nav", "Yes")
        } else {
            FenronorApi.setUserDefinedString("nav", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("hike", false)
        ) {
            FenronorApi.setUserDefinedString("hike", "Yes")
        } else {
            FenronorApi.setUserDefinedString("hike", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("game", false)
        ) {
            FenronorApi.setUserDefinedString("game", "Yes")
        } else {
            FenronorApi.setUserDefinedString("game", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("social", false)
        ) {
            FenronorApi.setUserDefinedString("social", "Yes")
        } else {
            FenronorApi.setUserDefinedString("social", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("shop", false)
        ) {
            FenronorApi.setUserDefinedString("shop", "Yes")
        } else {
            FenronorApi.setUserDefinedString("shop", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("tag", false)
        ) {
            FenronorApi.setUserDefinedString("tag", "Yes")
        } else {
            FenronorApi.setUserDefinedString("tag", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("old", false)
        ) {
            FenronorApi.setUserDefinedString("old", "Yes")
        } else {
            FenronorApi.setUserDefinedString("old", "No")
        }

        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("timeline", false)
        ) {
            FenronorApi.setUserDefinedString("timeline", "Yes")
        } else {
            FenronorApi.setUserDefinedString("timeline", "No")
        }

        // getString is typed nullable, so the null check lets a plain String be sent. A missing
        // key already yields the Medium default.
        val priority = context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
            .getString("gps_priority", "Medium")

        if (priority != null) {
            FenronorApi.setUserDefinedString("gpsPriority", priority)
        } else {
            FenronorApi.setUserDefinedString("gpsPriority", "Medium")
        }

        // Unlike the interest flags, this flag and the next send lowercase yes, and only when the
        // flag is true. When it is false, nothing is sent for that stat.
        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("isEnteredSettings", false)
        ) {
            FenronorApi.setUserDefinedString("isEnteredSettings", "yes")
        }

        // isGpsOn is derived from the startClicked preference, not from a key of its own name.
        if (context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getBoolean("startClicked", false)
        ) {
            FenronorApi.setUserDefinedString("isGpsOn", "yes")
        }

        // The stored userActions text is sent as it is. An absent key sends an empty string.
        FenronorApi.setUserDefinedString(
            "userActions",
            context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)
                .getString("userActions", "")
        )
    }
}

/*
 * Builds a NotificationPayload from a nested push user-object map. From one `notification` map it
 * derives an optional local-notification part and an optional interstitial part. fromUserObject
 * reads the top-level identifiers first, then fields of `notification`, then keys of
 * `notification.user_object`, and finally combines these with the first action URL it finds. The
 * object holds no state between calls.
 */
package com.fenronor.jedai.ui.model

/**
 * Converts notification [userObject] into a unified [NotificationPayload].
 * Returns `null` when the `notification` object is missing or empty.
 *
 * Input structure (userObject):
 * ```
 * {
 *   "notification": {
 *     "title": "...",
 *     "message": "...",
 *     "timeout": ...,
 *     "sound": "...",
 *     "user_object": {
 *       "interstitial_view.action": "https://app.example",
 *       "interstitial_view.image": "INTERSTITIAL",
 *       "interstitial_view.tint_color": "#3B8397",
 *       ...
 *     },
 *     "images": {
 *       "large_icon.png": "...",
 *       "expand_img.png": "...",
 *       "INTERSTITIAL": "..."
 *     }
 *   },
 *   "campaign_identifier": "...",
 *   "notification_identifier": "..."
 * }
 * ```
 */
internal object NotificationPayloadParser {


    fun fromUserObject(userObject: Map<String, Any?>): NotificationPayload? {
        // A missing `notification` key, or a value that is not a map, becomes an empty map, so the
        // check below returns null for both cases.
        val notification: Map<*, *> =
            if (userObject.containsKey("notification")) userObject["notification"] as? Map<*, *>
                ?: HashMap<Any?, Any?>() else HashMap<Any?, Any?>()
        if (notification.isEmpty()) return null

        // Top-level identifiers
        val campaignId = userObject["campaign_identifier"] as String?
        val notifId = userObject["notification_identifier"] as String?

        // --- Local notification ---
        // Local notifications have title/message directly in `notification` object
        var local: LocalNotificationPayload? = null
        if (notification.isNotEmpty()) {
            val title =
                notification["title"] as? String
                    ?: ""
            val message =
                notification["message"] as? String
                    ?: ""

            // All four values must be non-empty. For example, a title and message with no
            // `notification_identifier` leave `local` null, while an interstitial can still be
            // built below.
            if (message.isNotEmpty() && title.isNotEmpty() && !campaignId.isNullOrEmpty() && !notifId.isNullOrEmpty()) {
                // Only a Long passes this cast; an Int or String value gives null, and so a
                // timeout of 0.
                val timeoutSec =
                    notification["timeout"] as? Long
                // Seconds become milliseconds, so 30 gives 30000. A missing timeout gives 0L.
                val timeoutMs = timeoutSec?.times(1000L) ?: 0L
                val sound =
                    notification["sound"] as? String
                val images =
                    notification["images"] as? Map<*, *>
                val expandImage =
                    images?.get("expand_img.png") as? String
                val largeIcon =
                    images?.get("large_icon.png") as? String
                local = LocalNotificationPayload(
                    notificationIdentifier = notifId,
                    title = title,
                    message = message,
                    largeIcon = largeIcon,
                    largeImage = expandImage,
                    soundFilePath = sound,
                    timeout = timeoutMs
                )
            }
        }

        // notification.user_object holds keys like "interstitial_view.image"
        val notificationUserObject =
            if (notification.containsKey("user_object")) notification["user_object"] as? Map<*, *>
                ?: HashMap<Any?, Any?>() else HashMap<Any?, Any?>()

        var interstitial: InterstitialPayload? = null
        if (campaignId != null) {
            val notificationImages =
                notification["images"] as? Map<*, *>
                    ?: HashMap<Any?, Any?>()
            // This is a two-step lookup. If `interstitial_view.image` is "INTERSTITIAL", the image
            // path is the value stored under "INTERSTITIAL" in `notification.images`.
            val placementKey =
                notificationUserObject["interstitial_view.image"] as? String
            // notification.images holds the image path under the placement key
            val imagePath = placementKey?.let { notificationImages[it] } as? String

            // Without a resolved image path, no interstitial is built, even when a tint or
            // timeouts are present.
            if (imagePath != null) {
                val tint =
                    notificationUserObject["interstitial_view.tint_color"] as? String

                // Values are in seconds, convert to milliseconds
                val autoClose =
                    (notificationUserObject["interstitial_view.auto_close_timeout"] as? String)?.toLong()
                        ?.times(1000L)
                // Both timeouts arrive as strings of seconds, so "5" becomes 5000. A non-numeric
                // string makes toLong throw NumberFormatException.
                val timeout =
                    (notificationUserObject["interstitial_view.skip_timeout"] as? String)?.toLong()
                        ?.times(1000L)
                // When neither timeout is given, the shorter constructor leaves those fields to
                // InterstitialPayload's defaults.
                interstitial = if (autoClose != null || timeout != null) {
                    InterstitialPayload(
                        campaignIdentifier = campaignId,
                        image = imagePath,
                        tintColor = tint,
                        autoCloseTimeout = autoClose,
                        skipTimeout = timeout
                    )
                } else {
                    InterstitialPayload(
                        campaignIdentifier = campaignId,
                        image = imagePath,
                        tintColor = tint
                    )
                }
            }
        }

        // A null campaign id becomes "". The action URL is taken from `interstitial_view.action`,
        // then `action`, then `link_url`, and the first String found wins. The whole input map is
        // kept as `raw`.
        return NotificationPayload(
            campaignId = campaignId ?: "",
            actionUrl = notificationUserObject["interstitial_view.action"] as? String
                ?: notificationUserObject["action"] as? String
                ?: notificationUserObject["link_url"] as? String,
            customData = notificationUserObject["custom_data"] as? String
                ?: "",
            interstitialPayload = interstitial,
            localNotificationPayload = local,
            raw = userObject
        )
    }

}

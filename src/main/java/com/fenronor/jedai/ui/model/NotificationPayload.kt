package com.fenronor.jedai.ui.model

/**
 * A campaign notification as NotificationPayloadParser reads it from a JEMA user object. Either
 * payload is null when the user object does not carry it; raw keeps the whole user object.
 */
data class NotificationPayload(
    val campaignId: String,
    val actionUrl: String?,
    val customData: String,
    val interstitialPayload: InterstitialPayload?,
    val localNotificationPayload: LocalNotificationPayload?,
    val raw: Map<String, Any?>
)

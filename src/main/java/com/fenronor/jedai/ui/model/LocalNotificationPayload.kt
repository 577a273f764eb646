/*
 * Carries the kotlinx-serializable fields of one local notification; optional media and sound
 * default to null, and timeout defaults to 0.
 */
package com.fenronor.jedai.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class LocalNotificationPayload(
    val notificationIdentifier: String,
    val title: String,
    val message: String,
    val largeIcon: String? = null,
    val largeImage: String? = null,
    val soundFilePath: String? = null,
    val timeout: Long = 0
)

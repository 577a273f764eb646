/*
 * Identifies a shown notification by id and campaign. timeout is in milliseconds, counted from the
 * moment of tracking.
 */
package com.fenronor.jedai.ui.notifications

data class NotificationMetadata(
    val notificationId: Int,
    val campaignId: String,
    val timeout: Long
)

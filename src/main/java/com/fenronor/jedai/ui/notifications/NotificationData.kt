/*
 * Pairs a notification's metadata with the millisecond time it was tracked, which the pulse
 * compares against timeout.
 */
package com.fenronor.jedai.ui.notifications

data class NotificationData(
    val metadata: NotificationMetadata,
    val timeStamp: Long
)

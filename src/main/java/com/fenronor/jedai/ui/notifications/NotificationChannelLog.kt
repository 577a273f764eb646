/*
 * Lazy log message naming the notification channel id, built only when the function is invoked.
 */
package com.fenronor.jedai.ui.notifications

class NotificationChannelLog(private val notificationChannelId: String) : () -> String {
    override fun invoke() = "setService: notificationChannelId: $notificationChannelId"
}

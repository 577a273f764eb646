/*
 * A single shared object returns the fixed text "onPushNotificationReceived", with no trailing
 * colon, when invoked.
 */
package com.fenronor.jedai.fenronor_api.implementations

private object OnPushNotificationReceivedLog: () -> String {
    override fun invoke(): String = "onPushNotificationReceived"
}

internal fun onPushNotificationReceivedLog(): () -> String = OnPushNotificationReceivedLog

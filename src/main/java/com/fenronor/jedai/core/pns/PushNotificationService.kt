/*
 * Receives Firebase messages and forwards each data map to the JedAI instance; new tokens go only
 * to the base class.
 */
package com.fenronor.jedai.core.pns

import com.fenronor.jedai.core.api.JedAI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

internal class PushNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // When getInstance() returns null, the data is dropped.
        JedAI.getInstance()?.onPushNotificationReceived(message.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

}

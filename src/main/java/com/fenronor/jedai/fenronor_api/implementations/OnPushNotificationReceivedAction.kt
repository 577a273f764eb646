/*
 * Captures a push payload map and, when invoked, passes it to the JedAI instance; if getInstance
 * returns null, invoke does nothing.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

private class OnPushNotificationReceivedAction(
    private val data: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        JedAI.getInstance()?.onPushNotificationReceived(data)
    }
}

internal fun onPushNotificationReceivedOperation(data: Map<String, String>): () -> Unit =
    OnPushNotificationReceivedAction(data)

/*
 * Captures a JemaUserInteractionEvent at creation and sends that same event through
 * JedAIJema.sendEvent each time the object is invoked.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

private class UserInteractionEventAction(
    private val activityType: JemaUserInteractionEvent
) : () -> Unit {
    override fun invoke() {
        JedAIJema.sendEvent(activityType)
    }
}

internal fun sendUserInteractionEventOperation(activityType: JemaUserInteractionEvent): () -> Unit =
    UserInteractionEventAction(activityType)

/*
 * Declares separate handlers for user interaction events and for lambda events.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.lambda.api.LambdaEvent

/**
 * Interface to event processor
 */
internal interface EventProcessor {
    fun handleUserInteraction(event: JemaUserInteractionEvent)
    fun handleLambdaEvent(event: LambdaEvent)
}
